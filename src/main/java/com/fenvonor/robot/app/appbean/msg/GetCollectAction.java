/*
 * Paged request for collection entries; toString prints userid, type, page index and page size.
 */
package com.fenvonor.robot.app.appbean.msg;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class GetCollectAction extends BaseActionData {
    /**
     * This field is boxed, so it can be left null, unlike the primitive paging fields, which
     * default to 0.
     */
    public Integer type;
    public int pageindex;
    public int pagesize;

    @Override
    public String toString() {
        return "GetCollectAction{" +
            "userid=" + userid +
            ", type=" + type +
            ", pageindex=" + pageindex +
            ", pagesize=" + pagesize +
            '}';
    }
}
