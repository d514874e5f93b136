package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * root holds the item view itself and is set after binding. ButterKnife.bind fills the other
 * fields.
 */
class ReportListFragment$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(2131690409) ImageView ivImgItem;
    View root;
    @Bind(2131690560) TextView tvDuration;
    @Bind(2131690410) TextView tvNameItem;
    @Bind(2131690434) TextView tvNameItem1;
    @Bind(2131690439) TextView tvUpdateTime;

    ReportListFragment$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.root = itemView;
    }
}
