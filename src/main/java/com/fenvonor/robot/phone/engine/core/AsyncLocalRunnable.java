/*
 * Runnable that NetworkTask posts to the main thread to start its local data task through
 * executeAsyncLocal.
 */
package com.fenvonor.robot.phone.engine.core;

class AsyncLocalRunnable implements Runnable {

    final NetworkTask owner;
    AsyncLocalRunnable(NetworkTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.executeAsyncLocal();
    }
}
