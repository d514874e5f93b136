package com.lannezo.robot.sdk.phone.core.task;

/**
 * Reports a result to the callback and the error listener, whichever are set. With the
 * three-argument constructor, extra stays null.
 */
class SuccessNotifier implements Runnable
{
    private Object extra;
    private Object result;
    private String taskId;
    final RequestTask task;
    
    public SuccessNotifier(RequestTask task, String s, Object obj)
    {
        this.task = task;
        taskId = s;
        result = obj;
    }
    
    public SuccessNotifier(RequestTask task, String s, Object obj, Object obj1)
    {
        this.task = task;
        taskId = s;
        result = obj;
        extra = obj1;
    }
    
    @Override
    public void run()
    {
        // Listener exceptions are printed and swallowed, so they never reach the executor.
        try
        {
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
