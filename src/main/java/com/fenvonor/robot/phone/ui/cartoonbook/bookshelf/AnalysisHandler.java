/*
 * Forwards every message it receives, whatever its content, to the owning activity's
 * updateProgress, so any posted message triggers a progress refresh.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.os.Handler;
import android.os.Message;

class AnalysisHandler extends Handler {
    final BookAnalysisActivity activity;

    AnalysisHandler(BookAnalysisActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.updateProgress();
    }
}
