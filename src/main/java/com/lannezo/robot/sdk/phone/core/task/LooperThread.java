/*
 * Background thread that runs a RunnerCenter's message loop. It prepares a Looper, has the
 * RunnerCenter create its Handler on it, marks it running, and then blocks in Looper.loop.
 */
package com.lannezo.robot.sdk.phone.core.task;

import android.os.Looper;

import com.lannezo.robot.sdk.app.doclog.DocSysLog;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.RunnableDispatcher;

class LooperThread extends Thread {

    final RunnerCenter runnerCenter;

    LooperThread(RunnerCenter runnerCenter) {
        this.runnerCenter = runnerCenter;
    }

    @Override
    public void run() {
        try {
            RunnableDispatcher.getInstance().init(CoreServices.getStore().getContext());
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            Looper.prepare();
            runnerCenter.createHandler();
            runnerCenter.running = true;
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
            DocSysLog.logError("LooperThread is :"+ e);
            // Once running is false and this thread has ended, the RunnerCenter getters build a
            // replacement.
            runnerCenter.running = false;
        }
    }
}
