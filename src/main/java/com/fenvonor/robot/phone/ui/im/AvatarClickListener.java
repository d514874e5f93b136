/*
 * Tap handler for a message avatar: it opens ShowMemberActivity for the relation captured when the
 * row was bound, using the adapter's host activity.
 */
package com.fenvonor.robot.phone.ui.im;

import android.view.View;

import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.phone.ui.account.addbaby.ShowMemberActivity;

class AvatarClickListener implements View.OnClickListener {
    final MsgViewHolder holder;
    final RelationBean relation;

    AvatarClickListener(MsgViewHolder holder, RelationBean relation) {
        this.holder = holder;
        this.relation = relation;
    }

    @Override
    public void onClick(View v) {
        ShowMemberActivity.open(holder.adapter.getActivity(), relation);
    }
}
