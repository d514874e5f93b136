package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.os.Handler;
import android.os.Message;

/**
 * Steps the attention-index bar of ReadHabitAnalysisActivity: message 1 advances it once.
 */
class ProgressHandler extends Handler {
    final ReadHabitAnalysisActivity activity;

    ProgressHandler(ReadHabitAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.updateProgress();
        }
    }
}
