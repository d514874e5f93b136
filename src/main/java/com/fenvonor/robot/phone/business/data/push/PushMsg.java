/*
 * Envelope for push messages: a numeric type from the TYPE_PUSH constants, a message string that
 * holds the payload's own JSON, sender and recipient names, and a version. getPushMsg builds this
 * two-level JSON from any object, so receivers have to parse message a second time to get the
 * payload.
 */
package com.fenvonor.robot.phone.business.data.push;

import com.fenvonor.robot.phone.util.GsonHelper;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/*
 * 推送结构
 */
public class PushMsg implements Serializable {

    /**
     * 绑定机器人 pushMsg
     */
    public static final int TYPE_PUSH_BIND_ROBOT = 1;
    /**
     * 警报 pushMsg
     */
    public static final int TYPE_PUSH_ALERT = 2;
    /**
     * 内容
     */
    public static final int TYPE_PUSH_CONTENT = 3;
    /**
     * 状态控制 pushMsg
     */
    public static final int TYPE_PUSH_CONTROL = 4;
    /**
     * 表情 pushMsg
     */
    public static final int TYPE_PUSH_FACE = 5;
    /**
     * 动作命令
     */
    public static final int TYPE_PUSH_ROBOT_ACTION = 6;
    /**
     * 录音数据
     */
    public static final int TYPE_PUSH_RECORD = 7;
    /**
     * 状态改变
     */
    public static final int TYPE_PUSH_STATUS = 8;
    /**
     * 闹钟更改
     */
    public static final int TYPE_PUSH_ALARM_CHANGED = 9;
    /**
     * 动画推荐
     */
    public static final int TYPE_PUSH_CARTOON = 10;
    public static final int TYPE_PUSH_HARDWARE_LOGIN = 11;

    /**
     * All five fields are boxed, so they are null until set or deserialized.
     */
    @Expose
    private String user_name;
    @Expose
    private String from_name;
    @Expose
    private Integer type;
    @Expose
    private String message;
    @Expose
    private Integer version;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * type is unboxed on return, so a message whose type was never set throws NullPointerException
     * here.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Like getType, this throws NullPointerException when version is null, which is the case for
     * envelopes built by getPushMsg.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Serializes o first, then stores that string as message and serializes the envelope. The
     * payload therefore appears as an escaped JSON string inside the outer JSON. For example, a
     * ControlBody with type 4 gives an envelope whose message field is that ControlBody's JSON
     * text. Names and version stay unset.
     */
    public static String getPushMsg(Object o, int type) {

        PushMsg pushMsg = new PushMsg();
        pushMsg.setMessage(GsonHelper.toJson(o));
        pushMsg.setType(type);
        return GsonHelper.toJson(pushMsg);
    }

    @Override
    public String toString() {
        return "PushMsg{" +
                "user_name='" + user_name + '\'' +
                ", from_name='" + from_name + '\'' +
                ", type=" + type +
                ", message='" + message + '\'' +
                ", version=" + version +
                '}';
    }
}
