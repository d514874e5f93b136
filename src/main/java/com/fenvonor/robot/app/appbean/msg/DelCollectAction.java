/*
 * Request naming the collection entries to delete in a single ids string; toString prints the
 * inherited userid and ids.
 */
package com.fenvonor.robot.app.appbean.msg;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class DelCollectAction extends BaseActionData {
    public String ids;

    @Override
    public String toString() {
        return "DelCollectAction{" +
            "userid=" + userid +
            ", ids='" + ids + '\'' +
            '}';
    }
}
