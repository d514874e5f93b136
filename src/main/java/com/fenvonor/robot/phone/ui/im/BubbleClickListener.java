/*
 * Tap handler for a message bubble: it marks the message read and, depending on its type, plays
 * the audio or hands a class story to the fragment to play.
 */
package com.fenvonor.robot.phone.ui.im;

import android.view.View;

import com.fenvonor.imlib.MsgBean;

class BubbleClickListener implements View.OnClickListener {
    final MsgViewHolder holder;
    final MsgBean bean;

    BubbleClickListener(MsgViewHolder holder, MsgBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ImLogger.getInstance().debug("click");
        // The unread dot is cleared before the type check, so a tap on any bubble type clears it.
        holder.readIcon.setVisibility(View.GONE);
        bean.setRead(true);
        if (bean.isAudioType()) {
            // The footer is hidden before audio playback begins.
            holder.adapter.fragment.hideFooter();
            holder.adapter.getChatManager().playMessage(bean, holder.animView);
        }
        else if (bean.getType() == MsgBean.Type.ClassStory) {
            holder.adapter.fragment.playStory(bean);
        }
    }
}
