package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Post-button handler, debounced like the back button so a quick double tap calls pushComment
 * once.
 */
class PersonalShareActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final PersonalShareActivity$$ViewBinder binder;
    final PersonalShareActivity target;

    PersonalShareActivity$$ViewBinder$2(PersonalShareActivity$$ViewBinder binder, PersonalShareActivity activity) {
        this.binder = binder;
        this.target = activity;
    }

    @Override
    public void doClick(View p1) {
        this.target.pushComment();
    }
}
