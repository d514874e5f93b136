package com.fenvonor.robot.phone.business.data.push;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Robot 状态控制
 */
public class ControlBody implements Serializable {

    @Expose
    private ControlBody$ControlType controlType;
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

    public ControlBody(ControlBody$ControlType controlType, Integer data) {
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
     * In this form data stays null.
     */
    public ControlBody(ControlBody$ControlType controlType, String msg) {
        this.controlType = controlType;
        this.msg = msg;
    }

    /**
     * The cast chooses the Integer constructor; a bare null would be ambiguous between the Integer
     * and String overloads.
     */
    public ControlBody(ControlBody$ControlType controlType) {
        this(controlType, (Integer) null);
    }

    public ControlBody$ControlType getControlType() {
        return controlType;
    }

    public void setControlType(ControlBody$ControlType controlType) {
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

}
