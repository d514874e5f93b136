package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

/**
 * 勋章墙中一组勋章的标题行。
 */
class MedalTitleViewHolder extends RecyclerView.ViewHolder {
    final MedalAdapter adapter;
    TextView tvItemTitle;

    MedalTitleViewHolder(MedalAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        tvItemTitle = (TextView) itemView.findViewById(R.id.tv_name_item);
    }
}
