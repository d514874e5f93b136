package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes debounced clicks on rightI_btn to showGuide. Rapid repeat taps are dropped before another
 * popup is built.
 */
class DIYCartoonActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final DIYCartoonActivity$$ViewBinder binder;
    final DIYCartoonActivity target;

    DIYCartoonActivity$$ViewBinder$1(DIYCartoonActivity$$ViewBinder binder, DIYCartoonActivity target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.showGuide(view);
    }
}
