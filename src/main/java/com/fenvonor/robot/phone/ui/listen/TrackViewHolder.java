/*
 * Holds one track row's views, which ButterKnife fills from the row layout, together with the
 * TrackAdapter that created the holder.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class TrackViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.trackname)
    TextView trackname;
    @Bind(R.id.tv_position)
    TextView tv_position;
    @Bind(R.id.trackcurrent)
    TextView trackcurrent;
    @Bind(R.id.trackduration)
    TextView trackduration;
    @Bind(R.id.playlayout)
    View playlayout;
    @Bind(R.id.tracklayout)
    View tracklayout;
    @Bind(R.id.seekbar)
    SeekBar seekbar;
    @Bind(R.id.tvtotal)
    TextView tvtotal;
    @Bind(R.id.btnPlayorPause)
    ImageButton btnPlayorPause;
    @Bind(R.id.btn_push)
    ImageView btnPush;
    @Bind(R.id.btn_collection)
    ImageView btnCollection;
    @Bind(R.id.btn_listen_now)
    ImageView btnListenNow;
    /**
     * holder绑定的adapter
     */
    final TrackAdapter adapter;


    /**
     * Binding in the constructor means every view field is set before TrackAdapter binds data, and
     * a row layout missing a view fails here.
     */
    public TrackViewHolder(TrackAdapter ta,View itemView) {
        super(itemView);
        adapter=ta;
        ButterKnife.bind(this, itemView);
    }


}
