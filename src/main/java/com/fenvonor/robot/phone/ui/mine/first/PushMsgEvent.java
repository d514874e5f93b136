package com.fenvonor.robot.phone.ui.mine.first;

/**
 * Bus event telling the screens that a shelf operation finished: type says which, msg may carry a
 * text.
 */
public class PushMsgEvent {
    public static final int DELETEBOOKSUCESS = 1;
    public static final int OPERATOR_ERROR = 2;
    public static final int DIYCARTOONMSG = 3;

    public final int type;
    public final String msg;

    public PushMsgEvent(int type) {
        this(type, null);
    }

    public PushMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
