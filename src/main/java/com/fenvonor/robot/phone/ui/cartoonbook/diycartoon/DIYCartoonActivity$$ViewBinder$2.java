package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes debounced clicks on back_btn to back(). Rapid repeat taps are dropped before the book is
 * saved and the activity finishes.
 */
class DIYCartoonActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final DIYCartoonActivity$$ViewBinder binder;
    final DIYCartoonActivity target;

    DIYCartoonActivity$$ViewBinder$2(DIYCartoonActivity$$ViewBinder binder, DIYCartoonActivity target) {
        super();
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.back();
    }
}
