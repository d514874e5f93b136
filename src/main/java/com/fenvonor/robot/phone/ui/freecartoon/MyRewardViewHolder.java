/*
 * Caches the views of one reward row, looked up by id once in the constructor, for MyRewardAdapter
 * to fill on each bind.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

class MyRewardViewHolder extends RecyclerView.ViewHolder {

    final MyRewardAdapter adapter;

    TextView titleText;
    TextView mobileText;
    TextView statusText;
    ImageView statusIcon;
    /**
     * The row view whose background colour MyRewardAdapter switches between white and the
     * unclaimed tint.
     */
    View container;

    public MyRewardViewHolder(final MyRewardAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;

        statusText = (TextView) itemView.findViewById(R.id.status_text);
        titleText = (TextView) itemView.findViewById(R.id.title_text);
        mobileText = (TextView) itemView.findViewById(R.id.mobile_text);
        statusIcon = (ImageView) itemView.findViewById(R.id.status_icon);
        container = itemView.findViewById(R.id.container);
    }
}
