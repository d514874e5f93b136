/*
 * Names each pool thread "CoreTask #n", counting from 1 atomically, so threads created at the same
 * time get distinct numbers.
 */
package com.lannezo.robot.sdk.phone.core.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class CoreThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "CoreTask #" + threadNumber.getAndIncrement());
    }
}
