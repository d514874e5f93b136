/*
 * Forwards each debounced tap on the back view to the medal activity's back method; the view
 * binder creates it with the activity it was bound to.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final MyMedalActivity$$ViewBinder binder;
    final MyMedalActivity activity;

    BackClickListener(MyMedalActivity$$ViewBinder binder, MyMedalActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.back();
    }
}
