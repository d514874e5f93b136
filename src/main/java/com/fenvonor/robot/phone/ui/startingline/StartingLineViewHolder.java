/*
 * Looks up a row's child views once when the row is inflated so the adapter can bind text, icons
 * and listeners without searching again. It also keeps the adapter that created it.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

class StartingLineViewHolder extends RecyclerView.ViewHolder {
    final StartingLineAdapter adapter;

    TextView title;
    ImageView downloadButton;
    ImageView playButton;
    ImageView stateIcon;
    TextView dateText;
    TextView durationText;

    /**
     * Shadows ViewHolder.itemView and points at the item_layout child, so the adapter's tag and
     * click listener land on that child, not on the row root.
     */
    View itemView;
    public StartingLineViewHolder(StartingLineAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        title = (TextView) view.findViewById(R.id.title);
        downloadButton = (ImageView) view.findViewById(R.id.downloadButton);
        playButton = (ImageView) view.findViewById(R.id.playButton);
        stateIcon = (ImageView) view.findViewById(R.id.stateIcon);
        dateText = (TextView) view.findViewById(R.id.dateText);
        durationText = (TextView) view.findViewById(R.id.durationText);
        itemView = view.findViewById(R.id.item_layout);
    }
}
