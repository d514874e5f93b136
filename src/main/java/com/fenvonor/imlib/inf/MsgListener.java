/*
 * Receives new messages as a List; register it through IMInterface.regMsgListener.
 */
package com.fenvonor.imlib.inf;

import com.fenvonor.imlib.MsgBean;

import java.util.List;

public interface MsgListener {

    /**
     * 收到新消息
     *
     * @param messages 消息list
     */
    void onMessageReceived(List<MsgBean> messages);

}
