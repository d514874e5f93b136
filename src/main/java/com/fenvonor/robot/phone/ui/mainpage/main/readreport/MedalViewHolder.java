package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

/**
 * 勋章墙中的一枚勋章：名称和图片。
 */
class MedalViewHolder extends RecyclerView.ViewHolder {
    final MedalAdapter adapter;
    TextView tvItemName;
    ImageView ivImgItem;

    MedalViewHolder(MedalAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        tvItemName = (TextView) itemView.findViewById(R.id.tv_name_item);
        ivImgItem = (ImageView) itemView.findViewById(R.id.iv_img_item);
    }
}
