package com.lannezo.robot.sdk;

import com.lannezo.robot.sdk.phone.ui.capture.view.CVCameraTricks;

/**
 * Runnable that clears the OK state of the captured camera tricks object when it runs.
 */
final class ReadBookInterface2$10
        implements Runnable {
    final CVCameraTricks tricks;

    ReadBookInterface2$10(CVCameraTricks tricks) {
        this.tricks = tricks;
    }

    @Override
    public void run() {
        this.tricks.setOK(false);
    }
}
