package com.lannezo.robot.sdk.phone.core;

/**
 *  任务执行成功预处理
 * @param <T>
 */
public interface PreTaskCallback<T> {

    /**
     * 任务执行成功预处理回调
     *
     * @param tag    任务标识
     * @param result 任务结果
     * @return 回调结果
     */
    Object taskPreOk(String tag, T result);
}
