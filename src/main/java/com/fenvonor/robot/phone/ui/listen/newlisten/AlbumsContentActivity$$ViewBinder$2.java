package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler on the back arrow. Rapid repeat taps are dropped before back calls finish.
 */
class AlbumsContentActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final AlbumsContentActivity$$ViewBinder binder;
    final AlbumsContentActivity target;

    AlbumsContentActivity$$ViewBinder$2(AlbumsContentActivity$$ViewBinder binder, AlbumsContentActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        this.target.back();
    }
}
