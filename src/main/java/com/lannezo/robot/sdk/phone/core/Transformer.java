package com.lannezo.robot.sdk.phone.core;

/**
 * Input and output share type T, so transforms can be chained.
 */
public interface Transformer<T> {

    /**
     * 结果处理接口
     *
     * @param tag    任务标识
     * @param result 任务数据
     * @return 处理后的数据
     */
    T transform(String tag, T result);
}
