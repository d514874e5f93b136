/*
 * Tap handler that builds an intent for ChatDActivity from the adapter's host activity, puts the
 * captured ChatMsg into its extras with IntentExtras, and starts it.
 */
package com.fenvonor.robot.phone.ui.im;

import android.content.Intent;
import android.view.View;

import com.fenvonor.robot.phone.business.data.immessage.ChatMsg;
import com.fenvonor.robot.phone.util.IntentExtras;

class ChatMsgClickListener implements View.OnClickListener {
    final MsgViewHolder holder;
    final ChatMsg msg;

    ChatMsgClickListener(MsgViewHolder holder, ChatMsg msg) {
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.getActivity(), ChatDActivity.class);
        IntentExtras.putChatMsg(intent, msg);
        holder.adapter.getActivity().startActivity(intent);
    }
}
