/*
 * Runnable that defers a page change: when run, it passes the stored position to the manager's
 * handlePageChangeInner.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

class DelayedSeekTask implements Runnable {
    final CartoonManager2 manager;
    final int position;

    DelayedSeekTask(CartoonManager2 manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        manager.handlePageChangeInner(position);
    }
}
