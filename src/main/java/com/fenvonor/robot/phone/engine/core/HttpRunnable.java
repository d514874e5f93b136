/*
 * Runs on the secondary runner center. It prepares the task's data through processData, then
 * builds and enqueues the HTTP request, logging any exception from that step.
 */
package com.fenvonor.robot.phone.engine.core;

class HttpRunnable implements Runnable {
    final NetworkTask owner;

    HttpRunnable(NetworkTask networkTask) {
        this.owner = networkTask;
    }

    @Override
    public void run() {
        owner.processData();
        try {
            owner.doHttpRequest();
        } catch (Exception e) {
            owner.logHttpError("http task :" + owner.url + ",has error:" + e);
            e.printStackTrace();
        }
    }
}
