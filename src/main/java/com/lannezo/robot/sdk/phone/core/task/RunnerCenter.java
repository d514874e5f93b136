package com.lannezo.robot.sdk.phone.core.task;

import android.os.Handler;
import android.os.Message;

import com.lannezo.robot.utils.Log;
import com.lannezo.robot.sdk.phone.core.CoreServices;

/**
 * Runs posted tasks on a dedicated background looper thread. There is a primary instance and a
 * separate backup instance.
 */
public class RunnerCenter {

    //实例
    private static RunnerCenter instance = new RunnerCenter();
    private static RunnerCenter backupInstance = new RunnerCenter();
    private LooperThread thread;
    private volatile Handler handler;
    volatile boolean running;//这个状态是用来标记这个线程是否能用

    public static RunnerCenter getInstance() {
        // running is set only by the looper thread. A new instance with its own thread is built
        // only when the current one is not running and its thread is no longer alive.
        if (null == instance || (!instance.running && !instance.thread.isAlive())) {
            instance = new RunnerCenter();
        }
        return instance;
    }

    public static RunnerCenter getBackupInstance() {
        if (null == backupInstance || (!backupInstance.running && !backupInstance.thread.isAlive())) {
            backupInstance = new RunnerCenter();
        }
        return backupInstance;
    }

    /**
     * running stays false until LooperThread has prepared its looper and created the handler.
     */
    private RunnerCenter() {
        running = false;
        startThread();
    }

    private void startThread() {
        thread = new LooperThread(this);
        thread.setName("Lannezo_RunnerCenter");
        thread.start();
    }

    /**
     * 创建handler
     */
    final void createHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TaskCode.TASK_SYNC.code) {

                }
            }
        };
    }

    /***
     * 投递任务
     */
    public void post(Runnable runnable) {
        // Until the looper thread has built its handler, tasks go to the store's runAsync instead
        // of being dropped.
        if (handler == null) {
            Log.e("center", "runner center 's handle is null ... ");
            CoreServices.getStore().runAsync(runnable);
        } else {
            handler.post(runnable);
        }
    }

}
