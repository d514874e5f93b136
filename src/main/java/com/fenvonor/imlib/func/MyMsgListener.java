/*
 * Turns Hyphenate message events into MsgBean lists for the app. Received messages go to the
 * MsgListener given at construction, delivery receipts go to HXFunction.msgArrivedListener when it
 * is set, and the other events are only logged or ignored.
 */
package com.fenvonor.imlib.func;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.MsgListener;
import com.fenvonor.imlib.util.Util;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

class MyMsgListener implements EMMessageListener {


    final HXFunction function;
    /**
     * Called without a null check on every received batch, so it must be non-null.
     */
    private final MsgListener msgListener;

    public MyMsgListener(HXFunction hxFunction, MsgListener listener) {
        function = hxFunction;
        msgListener = listener;
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        function.logD("onMessageReceived");
        Util.saveInfo2File("DocHX", "HXLog", "onMessageReceived！", true);
        // 收到消息
        msgListener.onMessageReceived(transform(list));
    }

    /**
     * Builds one MsgBean per EMMessage in list order; an empty input gives an empty list.
     */
    private ArrayList<MsgBean> transform(List<EMMessage> list) {
        ArrayList<MsgBean> beans = new ArrayList<>();
        for (EMMessage l : list) {
            function.logD("Time:" + l.getMsgTime() + "\nContent:" + l.toString());
            beans.add(new MsgBean(l));
        }
        return beans;
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        function.logD("onCmdMessageReceived");
        // 收到透传消息
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        // 收到已读回执
        function.logD("onMessageReadAckReceived");
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        // 收到已送达回执
        function.logD("onMessageDeliveryAckReceived");
        // The field is read on each event, so registering or clearing it in HXFunction applies to
        // the next receipt.
        if (function.msgArrivedListener != null) {
            function.msgArrivedListener.msgArrived(transform(list));
        }
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        // 消息被撤回
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        // 消息状态变动
        function.logD("onMessageChanged");
    }
}
