package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the back button that calls back(). The debouncing base class drops rapid
 * repeat clicks.
 */
class ShareMomentsActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final ShareMomentsActivity$$ViewBinder binder;
    final ShareMomentsActivity target;

    ShareMomentsActivity$$ViewBinder$1(ShareMomentsActivity$$ViewBinder binder, ShareMomentsActivity shareMomentsActivity) {
        this.binder = binder;
        this.target = shareMomentsActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.back();
    }
}
