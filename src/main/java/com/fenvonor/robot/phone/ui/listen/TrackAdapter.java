/*
 * Binds TrackBean rows for AlbumDetailActivity and plays a tapped track inline. Each bind reads
 * the activity's allCollected, pendingCollectRefresh, albumTypeId, currentTrackId and
 * playingTrackId and the player's current URL to set icons, highlight and play-bar visibility. It
 * then hands the row's buttons to the activity's bind helpers. While the player is playing, a bind
 * also schedules a progress task for the row on the activity's timer, kept in progressTasks so a
 * rebind replaces it.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.PlayerState;
import com.fenvonor.xmlylib.bean.TrackBean;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

class TrackAdapter extends RecyclerViewWrapper<TrackBean> {
    /**
     * Row layout tapped last; it is never cleared, so after the first tap the check in
     * bindTrackClick depends only on the URL comparison.
     */
    View playingView;
    final AlbumDetailActivity  activity;
    /**
     * When true, progress tasks skip their updates.
     */
    boolean paused=false;
    /**
     * Keyed by holder, so each recycled row has at most one live progress task.
     */
    private final Map<TrackViewHolder, TimerTask> progressTasks = new HashMap<TrackViewHolder, TimerTask>();

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new TrackViewHolder(this,View.inflate(context, R.layout.store_activity_item, null));
    }

    public TrackAdapter(AlbumDetailActivity  activity,Context context, RecyclerView iv, RecyclerView.LayoutManager lim) {
        super(context, iv, lim);
        this.activity=activity;

    }


    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final TrackBean content) {
        // A null item gets no binding; only its position is logged.
        if(content==null){
            Logger.info("AlbumDetailActivity",holder.getAdapterPosition()+"pos");
            return;
        }
        // Position 0 supplies the activity's fallback first track for pushAlbums and listenNow.
        if(holder.getAdapterPosition()==0){
            activity.firstTrackId=""+content.getId();
            activity.firstTrackName=""+content.getName();
        }
        Logger.debug("AlbumDetailActivity","isCollectAll  "+ activity.allCollected +"  content.iscollected "+content.iscollected);
		final TrackViewHolder trackHolder= (TrackViewHolder) holder;
        // allCollected forces every bound row to collected; otherwise pendingCollectRefresh first
        // clears the bean's flag, then the icon follows the bean.
        if(!activity.allCollected){
            if(activity.pendingCollectRefresh){
                content.iscollected=false;
            }
            trackHolder.btnCollection.setImageResource(content.iscollected? R.drawable.collected_try_pressed:R.drawable.collection_btn_normal);
        }else {
            content.iscollected=true;
            trackHolder.btnCollection.setImageResource(R.drawable.collected_try_pressed);
        }

        // An albumTypeId below 900 marks every row collected, hides push and shows listen-now; 900
        // and above show push instead. A non-numeric id throws here.
        if(Integer.valueOf(activity.albumTypeId)<900){
            content.iscollected=true;
            trackHolder.btnCollection.setImageResource(R.drawable.collected_try_pressed);
            trackHolder.btnPush.setVisibility(View.GONE);
            trackHolder.btnListenNow.setVisibility(View.VISIBLE);
            if(TextUtils.equals(content.getId(),activity.playingTrackId)){
                content.isPlaying=true;
            }else{
                content.isPlaying=false;
            }

            trackHolder.btnListenNow.setImageResource(content.isPlaying?R.drawable.pushbtn_normal:R.drawable.pushbtn_normal);
        }else{
            trackHolder.btnPush.setVisibility(View.VISIBLE);
            trackHolder.btnListenNow.setVisibility(View.GONE);
        }
        if(TextUtils.equals(activity.currentTrackId,content.getId())){
            trackHolder.trackname.setTextColor(activity.getResources().getColor(R.color.item_text_highlight));
        }else{
            trackHolder.trackname.setTextColor(activity.getResources().getColor(R.color.item_text_normal));
        }
        // The row whose URL is the player's current one scrolls its name; other rows are cut in
        // the middle.
        if(TextUtils.equals(content.getPlayUrl(),activity.albumManager.getCurUrl())){
        	trackHolder.trackname.setEllipsize(TextUtils.TruncateAt.MARQUEE);  
        }else{
            trackHolder.trackname.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
		// Stores the adapter position on the bean so listenNow can send it as the start index.
		content.setPos(trackHolder.getAdapterPosition());
        activity.bindListenNow(trackHolder, content);
		bindTrackClick(trackHolder, content);
        activity.bindCollectionClick(content, trackHolder);
        trackHolder.btnPush.setImageResource(R.drawable.pushbtn_normal);
		trackHolder.playlayout.setVisibility( TextUtils.equals(activity.albumManager.getCurUrl(), content.getPlayUrl())?View.VISIBLE:View.GONE);
		if(trackHolder.playlayout.getVisibility() == View.VISIBLE){
			trackHolder.trackname.setSelected(true);
		}else{
			trackHolder.trackname.setSelected(false);
		}
		trackHolder.trackname.setText(content.getName());
		trackHolder.trackduration.setText("时长 : " + content.getDuration());
		// Numbering shown to the user is 1-based: position 0 shows "1 .".
		trackHolder.tv_position.setText(trackHolder.getAdapterPosition() + 1+" .");
		trackHolder.tvtotal.setText(content.getDuration());
		
		trackHolder.seekbar.setOnSeekBarChangeListener(new ProgressSeekListener(this,trackHolder.trackcurrent));
		trackHolder.btnPlayorPause.setOnClickListener(new PlayToggleListener(this));
        activity.bindPushClick(trackHolder, content);
	    // Each bind during playback schedules a 1000 ms task on the shared activity timer;
	    // a rebind of the same row cancels its previous task, and onDestroy cancels the rest.
	    TimerTask oldTask = progressTasks.remove(trackHolder);
	    if(oldTask != null){
	        oldTask.cancel();
	    }
	    if(activity.albumManager.getMediaTricks().isPlaying())
        {
			TimerTask task = new TimerTask() {  
		    	@Override  
		        public void run() {
	                if(!paused)
                    {
						// Runs on the timer thread; the seek bar gets a 0 to 100 percentage, for
						// example 30000 of 120000 gives 25, and is not updated while either value
						// is -1.
						float postion = activity.albumManager.getMediaTricks().getCurrentPosition();
						final float duration =activity.albumManager. getMediaTricks().getDuration();
						float value = postion/duration;
						if(postion !=-1&& duration != -1){
							trackHolder.seekbar.setProgress((int)(value*100));
						}

						// The elapsed time is converted to whole seconds and set on the main
						// thread.
						ServiceLocator.getEngine().postToMain(new Runnable() {

							@Override
							public void run() {
								int pro = activity.albumManager.getMediaTricks().getCurrentPosition()/1000;
								trackHolder.trackcurrent.setText(DateUtils.formatDuration(pro));
							}
						});
	
					}

                }

		    };  
		        
		    activity.progressTimer.schedule(task, 0, 1000); 
		    progressTasks.put(trackHolder, task);
        }
       
		
    }

	


	/**
	 * While playing: pause, then clear the URL if this row's URL is the current one and a row has
	 * been tapped before, otherwise start this row. While paused with this row's play bar showing:
	 * clear the URL and hide the bar. Otherwise start this row. Every case redraws the list.
	 */
	private void bindTrackClick(final TrackViewHolder holder, final TrackBean content) {
		holder.tracklayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if (activity.albumManager.getMediaTricks().isPlaying())
                {
					activity.albumManager.getMediaTricks().pause();
					if(playingView != null 
							&& TextUtils.equals(activity.albumManager.getCurUrl(), content.getPlayUrl())){
						activity.albumManager.setUrl(null);
					}else{
						activity.albumManager.playSound(content.getPlayUrl());
					}
					appendItems(null);
				}else {
					// 暂停中且播放栏可见时，停止播放并收起播放栏
					if (activity.albumManager.getMediaTricks().getState()
							== PlayerState.pauseing
							&& holder.playlayout
									.getVisibility() == View.VISIBLE) {
						activity.albumManager.setUrl(null);
						appendItems(null);
						holder.playlayout.setVisibility(View.GONE);
					} else {
						activity.albumManager.playSound(content.getPlayUrl());
						appendItems(null);
					}
				}
				// Kept for the next tap's check.
				playingView=v;
			}
		});
	}


}
