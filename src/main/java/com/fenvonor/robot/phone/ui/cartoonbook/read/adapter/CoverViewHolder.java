/*
 * Looks up the cover image and title views of one cover cell once, so CoverAdapter can fill them
 * on each bind without searching the layout again.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

class CoverViewHolder extends RecyclerView.ViewHolder {
    final CoverAdapter adapter;
    ImageView cover;
    TextView title;

    public CoverViewHolder(final CoverAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        cover = (ImageView) itemView.findViewById(R.id.v_cover_image);
        title = (TextView) itemView.findViewById(R.id.v_item_title);
    }
}
