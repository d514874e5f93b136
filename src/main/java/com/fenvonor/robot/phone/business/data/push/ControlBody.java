/*
 * Command sent to steer the robot: a ControlType naming the action, an optional integer value, a
 * second integer and a text message, all marked for Gson. The constructors set either the integer
 * or the message payload; the other fields stay null until a setter is called.
 */
package com.fenvonor.robot.phone.business.data.push;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Robot 状态控制
 */
public class ControlBody implements Serializable {

    @Expose
    private ControlType controlType;
    @Expose
    private Integer data;
    @Expose
    private Integer exData;
    @Expose
    private String msg;

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }

    /**
     * Used for commands that need a number, such as a direction or speed value; msg and exData
     * stay null.
     */
    public ControlBody(ControlType controlType, Integer data) {
        this.controlType = controlType;
        this.data = data;
    }

    public Integer getExData() {
        return exData;
    }

    public void setExData(Integer exData) {
        this.exData = exData;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Used for commands that carry text; data and exData stay null.
     */
    public ControlBody(ControlType controlType, String msg) {
        this.controlType = controlType;
        this.msg = msg;
    }

    public ControlBody(ControlType controlType) {
        // The cast is needed because a bare null would match both the Integer and the String
        // constructor and fail to compile.
        this(controlType, (Integer) null);
    }

    public ControlType getControlType() {
        return controlType;
    }

    public void setControlType(ControlType controlType) {
        this.controlType = controlType;
    }


    /**
     * Prints only controlType and data; exData and msg are left out.
     */
    @Override
    public String toString() {
        return "ControlBody{" +
                "controlType=" + controlType +
                ", data=" + data +
                '}';
    }

    /**
     * Gson writes enum constants by their names by default, so renaming a constant changes the
     * value sent on the wire.
     */
    public enum ControlType {

        /**
         * 建立连接
         */
        connect_init,

        /**
         * 头部控制
         */
        head_turn_up, head_turn_down, head_turn_left, head_turn_right, head_turn_stop, head_turn_x_stop, head_turn_y_stop,


        /**
         * 躯体转向
         */
        body_turn_left, body_turn_right, body_turn_stop,

        /**
         * 底盘转向
         */
        foot_turn_left, foot_turn_right, foot_turn_stop,

        /**
         * 底盘移动
         */
        move_stop, move_with,

        /**
         * 重置
         */
        reset,

        /**
         * 打开摄像头
         */
        face_on, face_off,

        /**
         * 发出声音
         */
        talk_on, talk_off, head_turn_up_with


    }
}
