package com.fenvonor.robot.phone.business.data.push;

/**
 * These constants are serialised by name through the exposed controlType field, so renaming one
 * changes the message that is sent.
 */
public enum ControlBody$ControlType {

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
