package com.fenvonor.robot.phone.ui.cartoonbook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on the back icon to goBack, with the same debouncing of rapid repeat clicks.
 */
class BaseItemListFragment$$ViewBinder$2 extends DebouncingOnClickListener {
    final BaseItemListFragment$$ViewBinder binder;
    final BaseItemListFragment target;

    BaseItemListFragment$$ViewBinder$2(BaseItemListFragment$$ViewBinder binder, BaseItemListFragment baseItemListFragment) {
        super();
        this.binder = binder;
        target = baseItemListFragment;
    }

    @Override
    public void doClick(View p0) {
        this.target.goBack(p0);
    }
}
