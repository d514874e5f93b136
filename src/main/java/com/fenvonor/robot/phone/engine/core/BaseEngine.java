/*
 * Holds the app context and a Handler, and runs work on the main thread, on a shared background
 * pool or after a delay. It also stores the user's phone and password in SharedPreferences, which
 * come from either an app-wide file or a file per phone number. init must run first, because
 * context and handler stay null until then and the thread and preference methods use them. The
 * pool is static, so all instances share two to four worker threads and one queue of 128 tasks.
 */
package com.fenvonor.robot.phone.engine.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.debug.DocSysLog;
import com.lannezo.robot.sdk.phone.core.utils.PreferencesWrapper;
import com.fenvonor.robot.phone.util.PreloadManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseEngine {

    Context context;
    private String userPhone;
    Handler handler;
    private Runnable pendingRunnable;

    public String getUserPhone(){
        // The phone is read from the app-wide file once and then cached; an empty stored value is
        // re-read on every call.
        if(TextUtils.isEmpty(userPhone)){
            userPhone=getDefaultPreferences().getString("sp_user_phone","");
        }
        return userPhone;
    }

    public void setUserPhone(String userPhone){
        // Empty values are ignored, so this cannot clear the stored phone.
        if(!TextUtils.isEmpty(userPhone)){
            getDefaultPreferences().edit().putString("sp_user_phone",userPhone).apply();
            this.userPhone=userPhone;
        }
    }

    public void setPassword(String userPassword){
        if(!TextUtils.isEmpty(userPassword)){
            getDefaultPreferences().edit().putString("sp_user_pass",userPassword).apply();
        }
    }

    public void clearUserPassword(){
        // Writes an empty string rather than removing the key, so getPassword returns "" in both
        // cases.
        getDefaultPreferences().edit().putString("sp_user_pass","").apply();
    }

    public String getPassword(){
        return getDefaultPreferences().getString("sp_user_pass","");
    }

    public void init(Context context) {
        this.context = context;
        // new Handler() binds to the calling thread's Looper, so init must run on the main thread
        // for postToMain and postDelayed to land there.
        handler = new Handler();
        PreloadManager.getInstance().setContext(context);
    }

    public void logFinished() {
        Logger.info("engine", "engine is finish...");
    }

    public Context getContext() {
        return context;
    }

    public void postToMain(Runnable runnable) {

        // Runs inline when already on the main thread, so the work happens at once instead of
        // after queued messages.
        if (Thread.currentThread().equals(context.getMainLooper().getThread())) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public void removeCallback(Runnable r) {
        if (r != null) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * Bounded at 128: once four threads are busy and the queue is full, execute throws
     * RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(128);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "CoreTask #" + counter.getAndIncrement());
        }
    };
    /**
     * Core 2, max 4: a third or fourth thread is created only when the queue is full, and extra
     * threads end after 1 second idle.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 1, TimeUnit.SECONDS, taskQueue, threadFactory);

    public void executeDelayed(final Runnable runnable, final long delayMillis) {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    PreloadManager.getInstance().setContext(context);
                    // The sleep runs inside a pool thread, so a delayed task holds one worker for
                    // its whole delay.
                    if (delayMillis > 0) {
                        Thread.sleep(delayMillis);
                    }
                    runnable.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    DocSysLog.logError("engin runAsnyThreadDelay...:" + e);
                }
            }
        };

        executor.execute(r);
    }

    public void executeInBackground(final Runnable runnable) {
        if (Thread.currentThread().equals(context.getMainLooper().getThread())) {//主线程添加任务
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    PreloadManager.getInstance().setContext(context);
                    Thread.currentThread().setName("doobaWorker" + System.currentTimeMillis());
                    runnable.run();
                }
            };

            executor.execute(r);
        } else {
            // Callers already off the main thread run the task inline and block until it returns.
            runnable.run();
        }
    }

    // 1 selects the app-wide file instead of the per-user one
    public SharedPreferences getDefaultPreferences() {
        return getPreferences(1);
    }

    public SharedPreferences getPreferences(int mode) {
        // Mode 1 uses the cached field as is, while other modes call getUserPhone, which may load
        // it first; for example, mode 0 with phone "X" opens "txrobot_X".
        return openPreferences(mode, mode == 1 ? userPhone : getUserPhone());
    }

    private SharedPreferences openPreferences(int mode,String userPhone) {

        // The shared "txrobot" file is used for mode 1 and whenever no phone is known.
        if (mode == 1 || TextUtils.isEmpty(userPhone) || context==null) {
            return new PreferencesWrapper(context.getSharedPreferences("txrobot", Context.MODE_PRIVATE));
        }
        return new PreferencesWrapper(context.getSharedPreferences("txrobot_" + userPhone, Context.MODE_PRIVATE));

    }

    public void setAuthFailAction(Runnable pendingRunnable) {
        // Only one action is held; setting another replaces it.
        this.pendingRunnable = pendingRunnable;
    }

    public Runnable getAuthFailAction() {
        return this.pendingRunnable;
    }
}
