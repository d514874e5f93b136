package com.fenvonor.robot.phone.ui.mine.second;

import android.view.View;

/**
 * Play button for one row. It hands the activity the position captured when the listener was
 * created, plus the row's play icon.
 */
class CollectionViewHolder$3
        implements View.OnClickListener {

    final CollectionViewHolder holder;
    final int position;

    CollectionViewHolder$3(CollectionViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View paramView) {
        holder.adapter.activity.playMessage(this.position, holder.playIcon);
    }
}
