package com.lannezo.robot.sdk.phone.core;

/**
 * Like TaskCallback, but ext, the object passed with the task, comes back on both success and
 * failure.
 */
public interface TypedTaskCallback<T, R> {

    /**
     * 任务执行成功回调
     *
     * @param tag  任务标识
     * @param ext  传递的数据对象
     * @param result 结果
     */
    void taskOk(String tag, T ext, R result);

    /**
     * 任务执行失败
     *
     * @param tag  任务标识
     * @param ext  传递的数据对象
     * @param code 错误码
     * @param msg  错误信息
     */
    void taskFail(String tag, T ext, int code, Object msg);
}
