/*
 * Delivers task callbacks on the given Looper's thread. What 1 passes the TaskMessage's first data
 * item to finish, what 2 passes the whole data array to onProgressUpdate, and any other code is
 * ignored.
 */
package com.fenvonor.robot.phone.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler
{

    ResultHandler(Looper looper)
    {
        super(looper);
    }

    @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
    @Override
    public void handleMessage(Message msg)
    {
        TaskMessage message = (TaskMessage) msg.obj;
        switch (msg.what)
        {
            case 1:
                message.task.finish(message.data[0]);
                break;
            case 2:
                message.task.onProgressUpdate(message.data);
                break;
            default:
                break;
        }
    }

}
