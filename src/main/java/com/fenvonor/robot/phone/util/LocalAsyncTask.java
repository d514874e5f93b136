package com.fenvonor.robot.phone.util;

import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A background task in the manner of android.os.AsyncTask: doInBackground runs on a pool thread,
 * onPostExecute on the main thread. execute runs the tasks one after another (ChainedExecutor
 * over threadPoolExecutor); results reach the main thread through ResultHandler as TaskMessages.
 */
public abstract class LocalAsyncTask<Params, Progress, Result> {

    private static final int MESSAGE_POST_RESULT = 1;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "LocalAsyncTask #" + count.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

    static final Executor threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
            poolWorkQueue, threadFactory);

    private static final Executor serialExecutor = new ChainedExecutor();

    private static ResultHandler handler;

    private final TaskWithParams<Params, Result> worker;

    private final FutureTask<Result> future;

    private volatile TaskStatus2 status = TaskStatus2.PENDING;

    public LocalAsyncTask() {
        worker = new TaskWithParams<Params, Result>() {
            public Result call() {
                return doInBackground(params);
            }
        };
        future = new FutureTask<Result>(worker) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    result = get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    result = null;
                }
                postResult(result);
            }
        };
    }

    private static synchronized ResultHandler getHandler() {
        if (handler == null) {
            handler = new ResultHandler(Looper.getMainLooper());
        }
        return handler;
    }

    @SuppressWarnings("unchecked")
    private void postResult(Result result) {
        Message message = getHandler().obtainMessage(MESSAGE_POST_RESULT, new TaskMessage<Result>(this, result));
        message.sendToTarget();
    }

    /**
     * Runs the task once; a task that was already started throws IllegalStateException.
     */
    public final LocalAsyncTask<Params, Progress, Result> execute(Params... params) {
        if (status != TaskStatus2.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = TaskStatus2.RUNNING;
        onPreExecute();
        worker.params = params;
        serialExecutor.execute(future);
        return this;
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * On the main thread, from ResultHandler.
     */
    void finish(Result result) {
        onPostExecute(result);
        status = TaskStatus2.FINISHED;
    }
}
