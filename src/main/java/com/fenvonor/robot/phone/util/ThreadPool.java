package com.fenvonor.robot.phone.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared background threads of the util package: a growing pool (SerialExecutor waits on one of
 * its threads for another) and a timer for delayed runnables.
 */
class ThreadPool {

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadPool #" + count.getAndIncrement());
        }
    };

    static final ExecutorService executor = Executors.newCachedThreadPool(threadFactory);

    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(threadFactory);

    /**
     * Runs the runnable on a background thread after delayMillis.
     */
    static void runDelayed(Runnable runnable, long delayMillis) {
        scheduler.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
