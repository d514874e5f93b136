/*
 * Fills an album row holder's five view fields from the row layout by resource ID, and nulls them
 * again on unbind. The track and album sections stay plain Views because only their visibility is
 * changed. The image and text views are type-checked by castView, and any missing ID fails the
 * bind.
 */
package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvonor.robot.phone.R;

public class AlbumsContentActivity$ALbumsAdapter$AlbumViewHolder$$ViewBinder<T extends AlbumsContentActivity.ALbumsAdapter.AlbumViewHolder> implements ViewBinder<T> {
    public AlbumsContentActivity$ALbumsAdapter$AlbumViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, T target, Object source) {
        target.trackLayout = (View) finder.findRequiredView(source, R.id.track_layout, "field 'trackLayout'");
        target.albumLayout = (View) finder.findRequiredView(source, R.id.album_layout, "field 'albumLayout'");
        target.albbumImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.albbum_image, "field 'albbumImage'"), R.id.albbum_image, "field 'albbumImage'");
        target.albumName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.album_name, "field 'albumName'"), R.id.album_name, "field 'albumName'");
        target.intro = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.intro, "field 'intro'"), R.id.intro, "field 'intro'");
    }

    @Override
    public void unbind(T target) {
        // Drops only the holder's view references.
        target.trackLayout = null;
        target.albumLayout = null;
        target.albbumImage = null;
        target.albumName = null;
        target.intro = null;
    }
}
