/*
 * Feeds the message list screen to a RecyclerView: each row is inflated from item_message into a
 * MessageViewHolder that keeps this adapter, and binding is left to the holder, which reaches back
 * through adapter.activity for its data.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.phone.R;

class MsgAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    final MsgListActivity activity;
    final Context context;

    public MsgAdapter(MsgListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(MessageViewHolder holder, int position) {
        // Only the position is handed on; the holder works out from it which chat or push item to
        // show.
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        // The chat list wins when it has items, as in MessageViewHolder.bindItem; else the push messages.
        if (activity.chatInfoList != null && !activity.chatInfoList.isEmpty()) {
            return activity.chatInfoList.size();
        } else if (activity.msgExtras != null && activity.msgExtras.getMsgs() != null && !activity.msgExtras.getMsgs().isEmpty()) {
            return activity.msgExtras.getMsgs().size();
        }
        return 0;
    }
}
