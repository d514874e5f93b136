package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.album.FavAlbumList.Recommend;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;

class AlbumsContentActivity$ALbumsAdapter extends RecyclerViewWrapper<Recommend> {
    final AlbumsContentActivity activity;

    public AlbumsContentActivity$ALbumsAdapter(AlbumsContentActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The row is inflated into the RecyclerView, so it spans the list.
        return new AlbumsContentActivity$ALbumsAdapter$AlbumViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.layout_album_holder, parent, false));
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Recommend managerResult) {
        AlbumsContentActivity$ALbumsAdapter$AlbumViewHolder holder = (AlbumsContentActivity$ALbumsAdapter$AlbumViewHolder) viewHolder;
        // Rows are recycled, so visibility is reset on every bind. This screen only ever shows the
        // album layout.
        holder.trackLayout.setVisibility(View.GONE);
        holder.albumLayout.setVisibility(View.VISIBLE);
        loadSmallRoundedImage(managerResult.image, holder.albbumImage, R.drawable.grey_default);
        holder.albumName.setText(managerResult.name);
        holder.intro.setText("共 " + managerResult.sum + " 首");
        // A new listener per bind captures this row's Recommend, so a recycled view opens the
        // album it now shows.
        holder.albumLayout.setOnClickListener(new AlbumsContentActivity$ALbumsAdapter$1(this, managerResult));
    }
}
