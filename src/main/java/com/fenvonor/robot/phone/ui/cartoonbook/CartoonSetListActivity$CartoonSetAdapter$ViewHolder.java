package com.fenvonor.robot.phone.ui.cartoonbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

/**
 * Row views, filled by ButterKnife.bind in the constructor, so these ids must exist in
 * cartoon_set_item_content.
 */
class CartoonSetListActivity$CartoonSetAdapter$ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView image;

        @Bind(R.id.title)
        TextView name;

        /**
         * The recommend badge is the ImageView with the bottomLayout id.
         */
        @Bind(R.id.bottomLayout)
        ImageView recommend;

        @Bind(R.id.readTimes)
        TextView readTimes;

        @Bind(R.id.desc)
        TextView desc;

    final CartoonSetListActivity$CartoonSetAdapter adapter;

    CartoonSetListActivity$CartoonSetAdapter$ViewHolder(CartoonSetListActivity$CartoonSetAdapter adapter, View itemView) {
            super(itemView);
        this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

    }
