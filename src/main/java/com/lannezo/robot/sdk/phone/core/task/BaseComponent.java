/*
 * Base class for SDK components that run work on the main thread, on a shared thread pool or after
 * a delay, and that read the SDK's preferences. init must run first: it keeps the Context and
 * builds the Handler that runOnMain, postDelayed and removeCallback rely on. Background work goes
 * to one executor shared by all instances, and each pooled task initializes RunnableDispatcher
 * with the context before it runs. The class also stores a single StringListener for callers to
 * set and read back.
 */
package com.lannezo.robot.sdk.phone.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.app.doclog.DocSysLog;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.PreferencesWrapper;
import com.lannezo.robot.sdk.phone.core.utils.RunnableDispatcher;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BaseComponent {

    Context context;
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(128);
    private static final ThreadFactory threadFactory = new CoreThreadFactory();
    /**
     * The executor is static, so every component shares it: 5 core threads, at most 8, and threads
     * above the core count end after 10 ms idle. With the bounded 128-slot queue, threads 6 to 8
     * start only once the queue is full. A task that arrives while 8 threads are busy and 128
     * tasks wait is rejected with RejectedExecutionException.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 8, 10, TimeUnit.MILLISECONDS, taskQueue, threadFactory);
    private StringListener listener;

    Handler handler;

    public void init(Context context) {
        this.context = context;
        // The no-argument Handler binds to the Looper of the thread that calls init, so posts run
        // on that thread; init throws if that thread has no Looper.
        handler = new Handler();
        RunnableDispatcher.getInstance().init(context);
    }

    public Context getContext() {
        // When init has not set a context, this falls back to the static context in
        // ReadBookInterface2 and keeps it.
        if (context == null) {
            context = ReadBookInterface2.context;
        }
        return context;
    }

    public void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs inline, with no post and no queue delay; otherwise
        // it is queued on the handler from init. context is read directly here, so init must have
        // run.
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

    public void removeAllCallbacks() {
        // A null token removes every pending callback and message, and the handler check lets this
        // be called before init.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void runAsyncDelayed(final Runnable runnable, final long delayMillis) {
        Runnable t = new Runnable() {
            @Override
            public void run() {
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    RunnableDispatcher.getInstance().init(context);
                    // The delay is slept on a pool thread, so one worker stays busy for the whole
                    // delay. If the sleep is interrupted, the error is logged and the runnable
                    // does not run.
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
        if (!executor.isShutdown()) {
            executor.execute(t);
        }
    }

    public void runAsync(final Runnable runnable) {
        // Called off the main thread, the runnable runs inline on the caller and lowers the
        // caller's own priority to background while it runs.
        if (Thread.currentThread().equals(context.getMainLooper().getThread())) {
            // On the main thread the work is wrapped to run on a pool thread at background
            // priority, and that thread is renamed with the current time in milliseconds.
            Runnable t = new Runnable() {
                @Override
                public void run() {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    RunnableDispatcher.getInstance().init(context);
                    Thread.currentThread().setName("doobaWorker" + System.currentTimeMillis());
                    runnable.run();
                }
            };
            if (!executor.isShutdown()) {
                executor.execute(t);
            }
        } else {
            // The caller's priority is saved first so that the finally block restores it even if
            // the runnable throws.
            int priority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            try {
                runnable.run();
            } finally {
                android.os.Process.setThreadPriority(priority);
            }
        }
    }

    public SharedPreferences getPreferences() {
        return createPreferences();
    }

    private SharedPreferences createPreferences() {
        // This returns null when the store has no context; otherwise each call wraps the private
        // preferences file txrobot in a new PreferencesWrapper.
        return CoreServices.getStore().getContext() != null ?
                new PreferencesWrapper(CoreServices.getStore()
                        .getContext()
                        .getSharedPreferences("txrobot", Context.MODE_PRIVATE)) : null;
    }

    public void setListener(StringListener listener) {
        this.listener = listener;
    }

    public StringListener getListener() {
        return this.listener;
    }
}
