/*
 * Connects each inflated row of the collection list to the fields of AlbumViewHolder, and clears
 * them again on unbind. The holder's constructor triggers bind with the row view as source. No
 * listeners are attached here; all click handling is set up by the adapter's bindViewHolder.
 */
package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class CollectionContentActivity$CollectionAdapter$AlbumViewHolder$$ViewBinder<T extends com.fenvonor.robot.phone.ui.listen.newlisten.CollectionContentActivity.CollectionAdapter.AlbumViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * If a row layout lacks any of these ids, findRequiredView fails at that step, so every
     * inflated row must carry all eight.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.track_layout, "field 'trackLayout'");
        target.trackLayout = view;
        view = finder.findRequiredView(source, R.id.album_layout, "field 'albumLayout'");
        target.albumLayout = view;
        view = finder.findRequiredView(source, R.id.albbumimage, "field 'albbumImage'");
        target.albbumImage = finder.castView(view, R.id.albbumimage, "field 'albbumImage'");
        view = finder.findRequiredView(source, R.id.albumName, "field 'albumName'");
        target.albumName = finder.castView(view, R.id.albumName, "field 'albumName'");
        // The ablum_type view fills the field named intro, which the adapter uses for the track
        // count text.
        view = finder.findRequiredView(source, R.id.ablum_type, "field 'intro'");
        target.intro = finder.castView(view, R.id.ablum_type, "field 'intro'");
        view = finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete'");
        target.ivDelete = finder.castView(view, R.id.ivDelete, "field 'ivDelete'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view = finder.findRequiredView(source, R.id.playingnow, "field 'playingNow'");
        target.playingNow = finder.castView(view, R.id.playingnow, "field 'playingNow'");
    }

    /**
     * Clears the same eight fields that bind set, in the same order.
     */
    @Override
    public void unbind(T target) {
        target.trackLayout = null;
        target.albumLayout = null;
        target.albbumImage = null;
        target.albumName = null;
        target.intro = null;
        target.ivDelete = null;
        target.tvDelete = null;
        target.playingNow = null;
    }
}
