package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back-button handler. DebouncingOnClickListener drops clicks that follow too closely on one
 * another.
 */
class PersonalShareActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final PersonalShareActivity$$ViewBinder binder;
    final PersonalShareActivity target;

    PersonalShareActivity$$ViewBinder$1(PersonalShareActivity$$ViewBinder binder, PersonalShareActivity activity) {
        this.binder = binder;
        this.target = activity;
    }

    @Override
    public void doClick(View p1) {
        this.target.back();
    }
}
