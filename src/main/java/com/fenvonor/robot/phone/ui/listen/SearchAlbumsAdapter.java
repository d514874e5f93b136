/*
 * Binds search results into rows that show either an album card or a single track with player
 * controls, chosen by the tab name. The listener classes in this package handle row clicks and
 * reach the shared album manager and media player through this adapter. Each track row gets a
 * ProgressTimerTask on one shared Timer; holderTasks ties each task to its holder so rebinding
 * cancels the old one, and progressTask keeps the latest task for seek-bar pausing. onDestroyView
 * ends all of this and must come last.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.app.biz.AlbumMangger.SearchTab;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.xmlylib.bean.AlbumBean;
import com.fenvonor.xmlylib.bean.TrackBean;

import java.util.Map;
import java.util.Timer;
import java.util.WeakHashMap;

public class SearchAlbumsAdapter extends RecyclerViewWrapper<AlbumBean> {
    /**
     * The singleton from AlbumMangger.getInstance(); its current URL marks which track row shows
     * as playing.
     */
    AlbumMangger albumManager;
    /**
     * AlbumClickListener compares this with the global-search category code to pick the provider.
     */
    String source;
    String tab = SearchTab.album.name();
    /**
     * A java.util.Timer cannot schedule again after cancel, so binding a track row after
     * onDestroyView would throw IllegalStateException.
     */
    Timer timer = new Timer();
    View selectedView;
    /**
     * Holds only the most recently bound task; SeekBarListener pauses this one whichever row is
     * dragged.
     */
    ProgressTimerTask progressTask;
    /**
     * Weak keys let a discarded holder's entry disappear along with the holder.
     */
    private final Map<RecyclerView.ViewHolder, ProgressTimerTask> holderTasks = new WeakHashMap<>();

    public SearchAlbumsAdapter(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, String tab) {
        super(context, recyclerView, layoutManager);
        this.albumManager = AlbumMangger.getInstance();
        // Null or empty keeps the album default; setTab and setSource likewise ignore empty input
        // and keep the previous value.
        if (!TextUtils.isEmpty(tab)) {
            this.tab = tab;
        }
    }

    public String initAdapter() {
        return this.tab;
    }

    public void setTab(String tab) {
        if (!TextUtils.isEmpty(tab)) {
            this.tab = tab;
        }
    }

    public void setSource(String source) {
        if (!TextUtils.isEmpty(source)) {
            this.source = source;
        }
    }

    /**
     * Cancelling the timer stops every progress task; the URL is cleared and the player paused
     * before release.
     */
    public void onDestroyView() {
        this.timer.cancel();
        this.albumManager.setUrl(null);
        if (this.albumManager.getMediaTricks().isPlaying()) {
            this.albumManager.getMediaTricks().pause();
        }
        this.albumManager.getMediaTricks().release();
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new AlbumViewHolder(this, View.inflate(this.context, R.layout.item_search_album, null));
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, AlbumBean album) {
        // Any tab other than album binds the single-track block.
        if (TextUtils.equals(this.tab, SearchTab.album.name())) {
            Logger.debug("SearchAlbumsAdapter", "will return album viewholder ");
            bindAlbum((AlbumViewHolder) viewHolder, album);
            return;
        }
        Logger.debug("SearchAlbumsAdapter", "will fill track data " + this.tab);
        bindTrack((AlbumViewHolder) viewHolder, album);
    }

    private void bindTrack(AlbumViewHolder holder, AlbumBean album) {
        // Cancel first so a rebound holder keeps at most one task.
        cancelHolderTask(holder);
        holder.playingLayout.setVisibility(View.GONE);
        holder.albumLayout.setVisibility(View.GONE);
        holder.trackLayout.setVisibility(View.VISIBLE);
        // With no tracks the method returns after the layout switch and schedules no timer task.
        if (album == null || album.tracks == null || album.tracks.isEmpty()) {
            Logger.error("SearchAlbumsAdapter", " album is null " + album);
            return;
        }
        Logger.debug("SearchAlbumsAdapter", album.tracks.get(0).toString());
        // Only the album's first track is shown.
        TrackBean track = album.tracks.get(0);
        holder.durationView.setText(track.getDuration());
        holder.trackName.setText(track.getName());
        holder.playLayout.setTag(track);
        holder.playingLayout.setVisibility(TextUtils.equals(this.albumManager.getCurUrl(), track.getPlayUrl()) ? View.VISIBLE : View.GONE);
        holder.pushIcon.setImageResource(track.isPushed ? R.drawable.icon_ds_pushed : R.drawable.icon_ds_push);
        holder.pushIcon.setOnClickListener(new PushClickListener(this, track));
        bindTrackClick(holder);
        // Refresh the seek bar and elapsed time once a second
        ProgressTimerTask timerTask = new ProgressTimerTask(holder.progressBar, this.albumManager, holder.progressTimeView);
        // A delay of 0 runs the first update at once, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
        holderTasks.put(holder, timerTask);
        progressTask = timerTask;
        holder.totalTimeView.setText(track.getDuration() + "");
    }

    private void cancelHolderTask(RecyclerView.ViewHolder holder) {
        ProgressTimerTask oldTask = holderTasks.remove(holder);
        if (oldTask != null) {
            oldTask.cancel();
            timer.purge();
        }
    }

    private void bindTrackClick(AlbumViewHolder holder) {
        holder.playLayout.setOnClickListener(new PlayClickListener(this, holder));
    }

    private void bindAlbum(AlbumViewHolder holder, AlbumBean albumBean) {
        holder.albumLayout.setVisibility(View.VISIBLE);
        holder.trackLayout.setVisibility(View.GONE);
        Logger.debug("SearchAlbumsAdapter", albumBean + "");
        bindAlbumClick(holder);
        holder.albumTitle.setText(albumBean.getAlbumTitle());
        holder.trackCount.setText("共 " + albumBean.getTotalSum() + " 首");
        ServiceLocator.getImageManager(context).load(albumBean.getIcon()).centerCrop().error(R.drawable.pic_dl_default).into(holder.coverImage);
        holder.albumLayout.setTag(albumBean);
    }

    private void bindAlbumClick(AlbumViewHolder holder) {
        holder.albumLayout.setOnClickListener(new AlbumClickListener(this));
    }
}
