/*
 * Tap handler that starts EditBabyActivity from the adapter's host activity, passing null as the
 * last argument.
 */
package com.fenvonor.robot.phone.ui.im;

import android.view.View;

import com.fenvonor.robot.phone.ui.account.addbaby.EditBabyActivity;

class ProfileClickListener implements View.OnClickListener {
    final MsgViewHolder holder;

    ProfileClickListener(MsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        EditBabyActivity.start(holder.adapter.getActivity(), EditBabyActivity.class, null);
    }
}
