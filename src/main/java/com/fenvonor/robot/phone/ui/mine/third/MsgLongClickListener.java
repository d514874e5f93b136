/*
 * Handles a long press on a message row by offering to delete it: outside the comment message type
 * it shows a confirm dialog, and the delete branch removes the entry at the row's position from
 * the activity's push message list, refreshes the adapter, swaps to the empty view when nothing is
 * left and saves the list again.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.text.TextUtils;
import android.view.View;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;

class MsgLongClickListener implements View.OnLongClickListener {
    final MessageViewHolder holder;
    final int position;

    MsgLongClickListener(MessageViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {

        // For the comment type no dialog appears, yet the press is still consumed because true is
        // returned below.
        if (!TextUtils.equals(IntentExtras.getMsgType(holder.adapter.activity), "comment")) {
            DialogHelper.getDialogFactory().showConfirmDialog(holder.adapter.activity, "提示", "取消", "删除", "是否删除这条消息", new ConfirmCallback() {
                @Override
                public void onConfirm(boolean checkBoxChecked) {

                }

                @Override
                public void onCancel(boolean checkBoxChecked) {
                    // The removal runs in onCancel and touches only msgExtras, so rows that come
                    // from chatInfoList are not removed here.
                    if (holder.adapter.activity.msgExtras != null && holder.adapter.activity.msgExtras.getMsgs() != null && !holder.adapter.activity.msgExtras.getMsgs().isEmpty()) {
                        holder.adapter.activity.msgExtras.getMsgs().remove(position);
                        if (holder.adapter.activity.adapter != null) {
                            holder.adapter.activity.adapter.notifyDataSetChanged();

                        }
                        if (holder.adapter.activity.msgExtras.getMsgs().isEmpty()) {
                            holder.adapter.activity.recyclerView.setVisibility(View.GONE);
                            holder.adapter.activity.tvNoMsg.setVisibility(View.VISIBLE);
                            holder.adapter.activity.clearAll.setVisibility(View.GONE);
                        }
                        // Saves the shortened list under the activity's current message type, the
                        // same type checked above.
                        ServiceLocator.getEngine().saveJpushMsg(holder.adapter.activity.msgExtras, IntentExtras.getMsgType(holder.adapter.activity));
                    }
                }
            });
        }
        return true;
    }
}
