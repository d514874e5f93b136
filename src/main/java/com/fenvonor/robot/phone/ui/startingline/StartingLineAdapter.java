/*
 * Binds audio list entries into rows and turns row taps into playback control on the owning
 * activity. Binding and clicks share the activity's playback state (autoPlay, currentUrl,
 * currentIndex, result and the media player reached through albumManager). Binding reads that
 * state to highlight the current track, and clicks change it to pause, resume or switch tracks.
 * Each row also shows the entry's date and duration and has two buttons, one opening a detail
 * dialog and one sharing the entry.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvonor.robot.app.appbean.cartoon.StartingLineResult;
import com.fenvonor.robot.app.endpoints.ServerUrls;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

class StartingLineAdapter extends RecyclerViewWrapper<StartingLineResult.AudiolInfo> {


    /**
     * Owner of the shared playback state that both binding and click handling read and write.
     */
    final StartingLineListActivity activity;

    public StartingLineAdapter(StartingLineListActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_starting_line, parent, false);
        // The adapter is passed along so each holder keeps a reference to it.
        return new StartingLineViewHolder(this, view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, final StartingLineResult.AudiolInfo info) {
        // The cast holds because createViewHolder only ever returns StartingLineViewHolder
        // instances.
        final StartingLineViewHolder holder = (StartingLineViewHolder) viewHolder;

        // Title combines the entry id and name around fixed text and a separator.
        holder.title.setText("第" + info.id + "期" + " 丨 " + info.name);
        // Colours and icons are only changed once autoPlay is true, and the click handler below
        // sets that flag.
        if (activity.autoPlay) {
            // The current row is matched by URL rather than position, and TextUtils.equals treats
            // two nulls as equal.
            if (TextUtils.equals(activity.currentUrl, info.url)) {
                if (activity.albumManager.getMediaTricks().isPlaying()) {
                    // The animated icon is loaded only while playing; when paused, the current row
                    // keeps whatever icon its view already shows, such as play_small set by the
                    // pause branch.
                    Glide.with(context).load(Integer.valueOf(R.mipmap.play_large))
                            .asGif()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(holder.stateIcon);
                }
                holder.title.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.commonText));
                holder.stateIcon.setImageResource(R.mipmap.play_small);
            }
        }
        holder.itemView.setTag(info.url);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Set before any branch so that rows bound after this click apply the highlight
                // logic.
                activity.autoPlay = true;
                // clicking the current item toggles pause/resume, any other item starts playing
                if (activity.albumManager.getMediaTricks().isPlaying()) {

                    if (TextUtils.equals(activity.currentUrl, info.url)) {
                        // The icon is swapped on the clicked view itself instead of waiting for a
                        // rebind.
                        activity.albumManager.getMediaTricks().pause();
                        ((ImageView) view.findViewById(R.id.stateIcon)).setImageResource(R.mipmap.play_small);
                    } else {
                        playSelected();
                    }
                } else {
                    if (TextUtils.equals(activity.currentUrl, info.url)) {
                        // Same item, not playing: play is called without setDataSource, so the
                        // source already loaded is kept.
                        activity.albumManager.getMediaTricks().play(info.url);
                    } else {
                        playSelected();
                    }
                }
                // Runs after every branch, once currentUrl and currentIndex may have changed.
                appendItems(null);
            }

            private void playSelected() {
                // The position is read before setDataSource() replaces the track. It is capped at the
                // duration in ms of the item that played (this item when none is current). For
                // example, with duration 180 the cap is 180000, so a position of 200000 is stored as
                // 180000.
                StartingLineResult.AudiolInfo played = activity.currentIndex >= 0 ? activity.result.audiolist.get(activity.currentIndex) : info;
                activity.updateLastDuration(activity.albumManager.getMediaTricks().getCurrentPosition() > played.duration * 1000L ? (int) (played.duration * 1000L) : activity.albumManager.getMediaTricks().getCurrentPosition());
                activity.albumManager.getMediaTricks().setDataSource(info.url);
                activity.albumManager.getMediaTricks().play(info.url);
                activity.addPlayRecord(info);
                // These fields are updated last, so the next click compares against the newly
                // started item.
                activity.currentUrl = info.url;
                // getAdapterPosition can return -1 (NO_POSITION), and the >= 0 check above then
                // falls back to the tapped item on the next switch.
                activity.currentIndex = holder.getAdapterPosition();
            }
        });
        // A yyyy-MM-dd day that is today shows the "today" label; any other day is parsed to
        // millis and shown as month.day.
        holder.dateText.setText(DateUtils.isTodayWithPattern(info.day, "yyyy-MM-dd") ? "今日" : DateUtils.formatMillis(DateUtils.parseDayMillis(info.day), "MM.dd"));
        // Duration is in seconds (it is multiplied by 1000 to get milliseconds above), and the
        // cast drops any fraction before formatting.
        holder.durationText.setText(DateUtils.formatDuration((int) info.duration));
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail dialog with a page path formed by appending the entry id to
                // planPagePath.
                activity.showDetailDialog(v, null, ServerUrls.planPagePath + info.id, info, null);
            }
        });
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button shares the entry by id, name and URL rather than playing it.
                activity.shareAudio(info.id, info.name, info.url);
            }
        });
    }

}
