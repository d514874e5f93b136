/*
 * When run, and only if the manager reports that its page has ended, pauses the main and finger
 * players that exist and marks the read page as ended.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

class DelayedRestoreTask implements Runnable {
    final CartoonManager2 manager;

    DelayedRestoreTask(CartoonManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.isEnd()) {
            if (manager.mediaTricks != null) {
                manager.mediaTricks.pause();
            }
            if (manager.fingerMediaTricks != null) {
                manager.fingerMediaTricks.pause();
            }
            CartoonManager2.setReadPageEnd(true);
        }
    }
}
