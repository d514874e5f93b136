package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the send button that calls share(). The debouncing base class drops rapid
 * repeat clicks.
 */
class ShareMomentsActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final ShareMomentsActivity$$ViewBinder binder;
    final ShareMomentsActivity target;

    ShareMomentsActivity$$ViewBinder$2(ShareMomentsActivity$$ViewBinder binder, ShareMomentsActivity shareMomentsActivity) {
        this.binder = binder;
        this.target = shareMomentsActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.share();
    }
}
