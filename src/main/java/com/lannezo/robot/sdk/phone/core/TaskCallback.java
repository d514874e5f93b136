package com.lannezo.robot.sdk.phone.core;

/**
 * Both outcomes carry the tag, so one callback can serve several tasks.
 */
public interface TaskCallback<T> {

    /**
     * 任务执行成功回调
     *
     * @param tag    任务标识
     * @param result 结果
     */
    void taskOk(String tag, T result);

    /**
     * 任务执行失败
     *
     * @param tag  任务标识
     * @param code 错误码
     * @param msg  错误信息
     */
    void taskFail(String tag, int code, Object msg);
}
