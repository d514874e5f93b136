/*
 * Background task for status-5 NetworkTasks: doInBackground runs the task's processData step, and
 * onPostExecute passes the result to the client's loadData, keyed by the task's url. The execute
 * argument is ignored because processData reads the task's data itself. A missing client or a
 * loadData exception is only logged.
 */
package com.fenvonor.robot.phone.engine.core;

import com.fenvonor.common.util.Logger;
import com.fenvonor.robot.phone.util.LocalAsyncTask;

class LocalDataTask extends LocalAsyncTask {

    final NetworkTask owner;
    LocalDataTask(NetworkTask owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Object retVal = owner.processData();
        return retVal;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if(owner.client != null) {
            try {
                owner.client.loadData(owner.url, o);
            }catch (Exception e){
                e.printStackTrace();
                Logger.error(TAG, "taskid:" + owner.url + ";uiListener 's loadData has error:" + e);
            }

        }else{
            Logger.error(TAG, "asyncLocalTask 's uiListener is null..... ");

        }
    }

    private static final String TAG = "task";
}
