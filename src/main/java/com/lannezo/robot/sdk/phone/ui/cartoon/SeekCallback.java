/*
 * Start listener that seeks the manager's main player to the stored position once playback starts;
 * mediaTricks must be non-null by then.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import com.lannezo.robot.sdk.phone.core.utils.StartListener;

class SeekCallback implements StartListener {
    final CartoonManager2 manager;
    final int position;

    SeekCallback(CartoonManager2 manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void onStarted() {
        manager.mediaTricks.seekTo(position);
    }
}
