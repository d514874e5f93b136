package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

/**
 * root holds the item view itself and is set after binding. ButterKnife.bind fills the other
 * fields.
 */
class ReportListFragment$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_img_item) ImageView ivImgItem;
    View root;
    @Bind(R.id.tv_duration) TextView tvDuration;
    @Bind(R.id.tv_name_item) TextView tvNameItem;
    @Bind(R.id.tv_name_item1) TextView tvNameItem1;
    @Bind(R.id.tv_update_time) TextView tvUpdateTime;

    ReportListFragment$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.root = itemView;
    }
}
