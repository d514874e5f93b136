/*
 * Opens the chat screen for one chat row: a click passes the row's ChatInfo friend name, id, group
 * id and head to IMActivity, with the adapter's activity as context.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;

import com.fenvonor.robot.phone.db.model.ChatInfo;
import com.fenvonor.robot.phone.ui.im.IMActivity;

class ChatClickListener implements View.OnClickListener {
    final MessageViewHolder holder;
    final ChatInfo info;

    ChatClickListener(MessageViewHolder holder, ChatInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The friend id goes through its string form to Integer.valueOf, which throws
        // NumberFormatException if that form is not a plain integer.
        IMActivity.startWithExtras(holder.adapter.activity, info.getFriend_name(), Integer.valueOf(String.valueOf(info.getFriend_id())), info.getFriend_group_id(), info.getFriend_head());
    }
}
