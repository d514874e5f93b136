package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

import com.fenvonor.robot.app.appbean.msg.CollectionMsgBean;

/**
 * On long press, bean becomes the message to delete, the delete dialog opens and any playing
 * message is stopped.
 */
class CollectionViewHolder$1 implements View.OnLongClickListener {
    final CollectionViewHolder holder;
    final CollectionMsgBean bean;

    CollectionViewHolder$1(CollectionViewHolder holder, CollectionMsgBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public boolean onLongClick(View paramView) {
        this.holder.adapter.activity.selectedMessage = this.bean;
        this.holder.adapter.activity.deleteDialog.show();
        this.holder.adapter.activity.stopPlayback();
        // Returning true consumes the long press so no click follows it.
        return true;
    }
}
