/*
 * Forwards each debounced tap on the share view to the medal activity's share method, which
 * snapshots the page and starts an image share.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareClickListener extends DebouncingOnClickListener {
    final MyMedalActivity$$ViewBinder binder;
    final MyMedalActivity activity;

    ShareClickListener(MyMedalActivity$$ViewBinder binder, MyMedalActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.share();
    }
}
