/*
 * Runnable that carries one success result and delivers it to the task's callback and then to its
 * errorListener, which also receives the extra.
 */
package com.lannezo.robot.sdk.phone.core.task;

class SuccessNotifier implements Runnable
{
    private Object extra;
    private Object result;
    private String taskId;
    final RequestTask task;
    
    public SuccessNotifier(RequestTask task, String taskId, Object result)
    {
        this.task = task;
        this.taskId = taskId;
        this.result = result;
    }
    
    public SuccessNotifier(RequestTask task, String taskId, Object result, Object extra)
    {
        this.task = task;
        this.taskId = taskId;
        this.result = result;
        this.extra = extra;
    }
    
    @Override
    public void run()
    {
        try
        {
            // Listeners are read at run time, and a null one is skipped.
            if (task.callback != null)
            {
                task.callback.taskOk(taskId, result);
            }
            if (task.errorListener != null)
            {
                task.errorListener.taskOk(taskId, extra, result);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
