/*
 * Looks up the twelve views of a track row by id and stores them on a TrackViewHolder, in
 * ButterKnife's ViewBinder form, and unbind nulls the same twelve fields. No click handlers are
 * set here; TrackAdapter and AlbumDetailActivity attach them each time a row is bound.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class TrackViewHolder$$ViewBinder<T extends TrackViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a row layout missing any of these ids fails while the
        // holder is being built.
        view = finder.findRequiredView(source, R.id.trackname, "field 'trackname'");
        target.trackname = finder.castView(view, R.id.trackname, "field 'trackname'");
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tv_position'");
        target.tv_position = finder.castView(view, R.id.tv_position, "field 'tv_position'");
        view = finder.findRequiredView(source, R.id.trackcurrent, "field 'trackcurrent'");
        target.trackcurrent = finder.castView(view, R.id.trackcurrent, "field 'trackcurrent'");
        view = finder.findRequiredView(source, R.id.trackduration, "field 'trackduration'");
        target.trackduration = finder.castView(view, R.id.trackduration, "field 'trackduration'");
        view = finder.findRequiredView(source, R.id.playlayout, "field 'playlayout'");
        // playlayout and tracklayout are plain View fields, so they are stored without a cast.
        target.playlayout = view;
        view = finder.findRequiredView(source, R.id.tracklayout, "field 'tracklayout'");
        target.tracklayout = view;
        view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
        target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
        view = finder.findRequiredView(source, R.id.tvtotal, "field 'tvtotal'");
        target.tvtotal = finder.castView(view, R.id.tvtotal, "field 'tvtotal'");
        view = finder.findRequiredView(source, R.id.btnPlayorPause, "field 'btnPlayorPause'");
        target.btnPlayorPause = finder.castView(view, R.id.btnPlayorPause, "field 'btnPlayorPause'");
        // The resource ids use underscores while the fields are camel case; the description
        // strings name the fields.
        view = finder.findRequiredView(source, R.id.btn_push, "field 'btnPush'");
        target.btnPush = finder.castView(view, R.id.btn_push, "field 'btnPush'");
        view = finder.findRequiredView(source, R.id.btn_collection, "field 'btnCollection'");
        target.btnCollection = finder.castView(view, R.id.btn_collection, "field 'btnCollection'");
        view = finder.findRequiredView(source, R.id.btn_listen_now, "field 'btnListenNow'");
        target.btnListenNow = finder.castView(view, R.id.btn_listen_now, "field 'btnListenNow'");
    }

    @Override
    public void unbind(T target) {
        target.trackname = null;
        target.tv_position = null;
        target.trackcurrent = null;
        target.trackduration = null;
        target.playlayout = null;
        target.tracklayout = null;
        target.seekbar = null;
        target.tvtotal = null;
        target.btnPlayorPause = null;
        target.btnPush = null;
        target.btnCollection = null;
        target.btnListenNow = null;
    }

}
