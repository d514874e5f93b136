/*
 * Wraps RequestTask.notifyResult in a Runnable so the call can be handed to an executor or
 * handler.
 */
package com.lannezo.robot.sdk.phone.core.task;

class ExecuteTask implements Runnable
{
    final RequestTask task;
    
    ExecuteTask(RequestTask task)
    {
        this.task = task;
    }
    
    @Override
    public void run()
    {
        task.notifyResult();
    }
}
