package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on the title-bar right icon to gotoSearch. The debouncing base drops clicks that
 * follow too closely.
 */
class BaseItemListFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final BaseItemListFragment$$ViewBinder binder;
    final BaseItemListFragment target;

    BaseItemListFragment$$ViewBinder$1(BaseItemListFragment$$ViewBinder binder, BaseItemListFragment baseItemListFragment) {
        super();
        this.binder = binder;
        target = baseItemListFragment;
    }

    @Override
    public void doClick(View p0) {
        this.target.gotoSearch(p0);
    }
}
