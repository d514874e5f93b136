/*
 * Row holder for TagAdapter that looks up the title TextView once, so each bind reuses it instead
 * of searching the row again.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

class TagViewHolder extends RecyclerView.ViewHolder {
    final TagAdapter adapter;
    TextView titleView;

    public TagViewHolder(TagAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.tv_cartoon_tag_title);
    }

}
