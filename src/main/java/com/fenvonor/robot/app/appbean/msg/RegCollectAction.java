/*
 * Request that uploads a list of collection records for the inherited userid; toString prints the
 * userid and the list.
 */
package com.fenvonor.robot.app.appbean.msg;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.util.List;

public class RegCollectAction extends BaseActionData {
    public List<CollectionMsgBean> collections;

    @Override
    public String toString() {
        return "RegCollectAction{" +
            "userid=" + userid +
            ", collections=" + collections +
            '}';
    }
}
