/*
 * Runnable that carries one failure (taskId, error code, payload and an optional extra) and
 * delivers it to the task's callback and then to its errorListener.
 */
package com.lannezo.robot.sdk.phone.core.task;

class FailureNotifier implements Runnable
{
    private int errorCode;
    private Object extra;
    private Object payload;
    private String taskId;
    final RequestTask task;
    
    public FailureNotifier(RequestTask task, String taskId, int errorCode, Object payload)
    {
        this.task = task;
        this.taskId = taskId;
        this.payload = payload;
        this.errorCode = errorCode;
    }
    
    public FailureNotifier(RequestTask task, String taskId, int errorCode, Object payload, Object extra)
    {
        this.task = task;
        this.taskId = taskId;
        this.payload = payload;
        this.errorCode = errorCode;
        this.extra = extra;
    }
    
    @Override
    public void run()
    {
        try
        {
            if (task.callback != null)
            {
                // Both listeners are read when run() executes, not when the notifier is built, so
                // a listener cleared in between is skipped.
                task.callback.taskFail(taskId, errorCode, payload);
            }
            if (task.errorListener != null)
            {
                task.errorListener.taskFail(taskId, extra, errorCode, payload);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
