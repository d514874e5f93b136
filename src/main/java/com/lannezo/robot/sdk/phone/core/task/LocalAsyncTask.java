/*
 * Runs the task's processor through BaseAsyncTask and passes its return value, along with baseUrl,
 * to finishListener.accept.
 */
package com.lannezo.robot.sdk.phone.core.task;

import com.lannezo.robot.sdk.phone.core.utils.BaseAsyncTask;
import com.lannezo.robot.utils.Log;

class LocalAsyncTask extends BaseAsyncTask
{
    final RequestTask task;
    
    LocalAsyncTask(RequestTask task)
    {
        super();
        this.task = task;
    }
    
    @Override
    protected Object doInBackground(Object[] params)
    {
        // Whatever applyProcessor returns, including null, becomes the result handed to
        // onPostExecute.
        return task.applyProcessor();
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        if (task.finishListener != null)
        {
            try
            {
                task.finishListener.accept(task.baseUrl, result);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                Log.e("task", (new StringBuilder()).append("taskid:").append(task.baseUrl).append(";uiListener 's loadData has error:").append(exception).toString());
            }
        }
        else
        {
            Log.e("task", "asyncLocalTask 's uiListener is null..... ");
        }
    }
}
