/*
 * Request body asking the server to push a message to a robot for a user: the two ids, the message
 * text and a push type, all marked for Gson.
 */
package com.fenvonor.robot.phone.business.data.push;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PushMsgResquest implements Serializable {
    @Expose
    private long user_id;
    @Expose
    private long robot_id;
    @Expose
    private String message;
    /**
     * Gson uses the field name, so this is sent under the key pushtype, even though the accessors
     * are called getPushType and setPushType.
     */
    @Expose
    private int pushtype;


    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getRobot_id() {
        return robot_id;
    }

    public void setRobot_id(long robot_id) {
        this.robot_id = robot_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPushType() {
        return pushtype;
    }

    public void setPushType(int pushType) {
        this.pushtype = pushType;
    }

    @Override
    public String toString() {
        return "PushMsgResquest{" +
                "user_id=" + user_id +
                ", robot_id=" + robot_id +
                ", message='" + message + '\'' +
                '}';
    }
}
