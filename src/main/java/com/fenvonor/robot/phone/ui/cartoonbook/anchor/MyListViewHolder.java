/*
 * Holds the views of one recording row, bound by ButterKnife when the holder is created.
 * MyListView's bindViewHolder fills these fields and sets the click on otherAnchor.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.anchor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

class MyListViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_anchor_name) TextView tvanchorname;
    @Bind(R.id.tv_listen_times) TextView tvlistentimes;
    @Bind(R.id.tv_record_time) TextView tvrecordtime;


    @Bind(R.id.rl_other_author) View otherAnchor;

    @Bind(R.id.iv_anchor_head) ImageView anchorHead;
    @Bind(R.id.iv_anchor_head_v) ImageView anchorHeadV;


    /**
     * Back reference to the wrapper that created this holder.
     */
    final MyListView listView;

    MyListViewHolder(MyListView listView, View itemView) {
        super(itemView);
        this.listView = listView;
        ButterKnife.bind(this, itemView);
    }
}
