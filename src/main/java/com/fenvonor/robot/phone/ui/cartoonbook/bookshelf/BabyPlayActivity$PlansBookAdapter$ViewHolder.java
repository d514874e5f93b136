package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Holds one book row: cover image, name, "owned" marker and read count.
 */
class BabyPlayActivity$PlansBookAdapter$ViewHolder extends RecyclerView.ViewHolder {
    final BabyPlayActivity$PlansBookAdapter adapter;

    @Bind(2131690409) ImageView image;

    @Bind(2131690410) TextView name;

    @Bind(2131690411) TextView isOwner;

    @Bind(2131690412) TextView readTimes;

    public BabyPlayActivity$PlansBookAdapter$ViewHolder(BabyPlayActivity$PlansBookAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Binding happens here, so the fields are set before bindViewHolder uses them.
        ButterKnife.bind(this, itemView);
    }
}
