/*
 * Holds a plain response whose code and description come from JSON fields marked @Expose,
 * alongside a task ID kept only on the object. getDesc returns the res field, and isSuccessful
 * compares the code to IError.CODE_OK.
 */
package com.fenvonor.robot.phone.business.data.base;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 普通Resp
 */
public class SimpleResponse implements IError, Serializable {
    private static final long serialVersionUID = -2345321060379745489L;
    /**
     * 错误码 ， 0 正常
     */
    @Expose
    private String code;

    /**
     * 错误描述
     */
    @Expose
    private String res;

    /**
     * 记录当前任务ID
     */
    private String lastTask;

    @Override
    public String toString() {
        // Leaves lastTask out of the text.
        return "SimpleResponse [code=" + code + ", res=" + res + "]";
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns lastTask; the getter and setter names differ.
     */
    public String getTask() {
        return lastTask;
    }

    public void setLastTask(String lastTask) {
        this.lastTask = lastTask;
    }


    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return res;
    }

    /**
     * Compares code to "0" by string equality, so "00" or " 0" counts as failure; a null code
     * makes the call throw.
     */
    public boolean isSuccessful() {
        return code.equals(CODE_OK);
    }
}
