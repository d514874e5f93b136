/*
 * Lists the three execution states of an asynchronous task.
 */
package com.fenvonor.robot.phone.util;

/**
 * 异步任务执行状态
 */
public enum TaskStatus2
{

    PENDING, RUNNING, FINISHED;
}
