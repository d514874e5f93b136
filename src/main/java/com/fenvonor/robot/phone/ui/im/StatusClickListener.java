/*
 * Tap handler that passes the captured message and its list position to the chat manager's
 * sendVoice.
 */
package com.fenvonor.robot.phone.ui.im;

import android.view.View;

import com.fenvonor.imlib.MsgBean;

class StatusClickListener implements View.OnClickListener {
    final MsgViewHolder holder;
    final MsgBean bean;
    final int position;

    StatusClickListener(MsgViewHolder holder, MsgBean bean, int position) {
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.getChatManager().sendVoice(bean, position);
    }
}
