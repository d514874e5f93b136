/*
 * Pairs a LocalAsyncTask with its data array for delivery through ResultHandler.
 */
package com.fenvonor.robot.phone.util;

/**
 * 异步任务消息
 */
class TaskMessage<Data>
{
    final LocalAsyncTask task;

    final Data[] data;

    TaskMessage(LocalAsyncTask task, Data... data)
    {
        this.task = task;
        this.data = data;
    }
}
