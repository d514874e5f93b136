/*
 * Callback pair marking when a task starts and when it finishes.
 */
package com.fenvonor.robot.phone.util;

public interface StatusCallback
{

    /**
     * 表明任务开始执行
     */
    public void onStart();

    /**
     * 表明任务结束了
     */
    public void onFinish();

}
