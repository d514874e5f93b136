package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Row holder for layout_album_holder. Fields are bound in the constructor, so the views are usable
 * as soon as the holder exists.
 */
class AlbumsContentActivity$ALbumsAdapter$AlbumViewHolder extends RecyclerView.ViewHolder {
    @Bind({2131690076})
    ImageView albbumImage;
    @Bind({2131690075})
    View albumLayout;
    @Bind({2131690079})
    TextView albumName;
    final AlbumsContentActivity.ALbumsAdapter adapter;
    @Bind({2131690080})
    TextView intro;
    @Bind({2131690065})
    View trackLayout;

    public AlbumsContentActivity$ALbumsAdapter$AlbumViewHolder(AlbumsContentActivity.ALbumsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }
}
