package com.fenvonor.robot.phone.ui;

import com.yanzhenjie.permission.Action;

import java.util.List;

class MainActivity$2 implements Action<List<String>> {
    final MainActivity activity;

    MainActivity$2(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Intentionally empty; nothing happens for this result.
     */
    @Override
    public void onAction(final List<String> permissions) {
    }
}
