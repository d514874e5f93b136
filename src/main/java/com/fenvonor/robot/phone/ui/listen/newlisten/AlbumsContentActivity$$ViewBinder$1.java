package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler on the search button. The debouncing base class drops rapid repeat taps before
 * goSearch runs.
 */
class AlbumsContentActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final AlbumsContentActivity$$ViewBinder binder;
    final AlbumsContentActivity target;

    AlbumsContentActivity$$ViewBinder$1(AlbumsContentActivity$$ViewBinder binder, AlbumsContentActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        this.target.goSearch();
    }
}
