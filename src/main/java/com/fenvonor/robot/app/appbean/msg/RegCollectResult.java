/*
 * Result returning a list of collection records; toString prints the list through each bean's own
 * toString.
 */
package com.fenvonor.robot.app.appbean.msg;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

public class RegCollectResult extends Result {
    public List<CollectionMsgBean> collections;

    @Override
    public String toString() {
        return "RegCollectResult{" +
            "collections=" + collections +
            '}';
    }
}
