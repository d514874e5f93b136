package com.fenvonor.robot.phone.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnables run one after another on the main thread, each after its own delay counted from the
 * end of the previous one. cancel stops the chain where it is.
 */
public class DelayedTaskChain {

    private final List<Runnable> tasks = new ArrayList<Runnable>();
    private final List<Long> delays = new ArrayList<Long>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int next;
    private boolean cancelled;

    public DelayedTaskChain then(Runnable task, long delayMillis) {
        tasks.add(task);
        delays.add(delayMillis);
        return this;
    }

    public void start() {
        handler.removeCallbacksAndMessages(null);
        cancelled = false;
        next = 0;
        scheduleNext();
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void scheduleNext() {
        if (cancelled || next >= tasks.size()) {
            return;
        }
        final Runnable task = tasks.get(next);
        long delay = delays.get(next);
        next++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                task.run();
                scheduleNext();
            }
        }, delay);
    }
}
