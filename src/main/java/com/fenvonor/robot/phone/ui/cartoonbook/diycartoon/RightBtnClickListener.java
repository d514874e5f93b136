/*
 * Routes clicks on the activity's right button to submitCartoon, which validates the form and
 * starts the name check.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.view.View;

class RightBtnClickListener implements View.OnClickListener {
    final DIYCartoonSelectFragment fragment;

    RightBtnClickListener(DIYCartoonSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitCartoon();
    }
}
