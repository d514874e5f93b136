package com.lannezo.robot.sdk.phone.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of delayed steps on the main thread. start runs the first step after its delay, each
 * step the next one after its own delay; cancel stops the chain and the next start begins again
 * at the first step.
 */
public class DelayTask {
    private final List<Runnable> steps = new ArrayList<>();
    private final List<Long> delays = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;
    private boolean running;

    private final Runnable stepRunner = new Runnable() {
        @Override
        public void run() {
            if (!running || index >= steps.size()) {
                return;
            }
            steps.get(index++).run();
            scheduleNext();
        }
    };

    public DelayTask then(Runnable step, long delayMillis) {
        steps.add(step);
        delays.add(delayMillis);
        return this;
    }

    public void start() {
        handler.removeCallbacks(stepRunner);
        index = 0;
        running = true;
        scheduleNext();
    }

    public void cancel() {
        running = false;
        index = 0;
        handler.removeCallbacks(stepRunner);
    }

    private void scheduleNext() {
        if (running && index < steps.size()) {
            handler.postDelayed(stepRunner, delays.get(index));
        } else {
            running = false;
        }
    }
}
