/*
 * Runs the picture-book reader screen on top of the player from BaseCartoonFragment. Once the
 * player is ready, it wires the next, close, stop, play/pause and feedback controls, and on each
 * page change it copies the audio state into the play icon, the title and the progress text.
 * Leaving through the close button or the last page finishing reports the current index with the
 * play time gathered so far to CartoonManager; the back key sends the same report. onStop pauses
 * playback and remembers whether audio was playing, and every onStart after the first resumes only
 * in that case.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AudioCountAction;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.CompletionCallback;
import com.fenvonor.robot.phone.util.PlayerState;
import com.fenvonor.robot.phone.util.ReadyCallback;
import com.fenvonor.robot.phone.ui.mine.second.ProductFeedbackActivity;
import com.fenvonor.robot.phone.ui.util.DialogCallback;
import com.fenvonor.robot.phone.ui.util.DialogUtil;
import com.fenvonor.util.log.Logger;

import java.util.ArrayList;

public class CartoonReaderActivityFragment extends BaseCartoonFragment {

    private boolean firstStart = true;


    /**
     * Toggles playback by audio state: playing pauses and paused resumes. Any other state, such as
     * stopped, leaves the audio alone, but the page info is still refreshed.
     */
    public void bindViews(View view) {
        PlayerState state = player.getAudioPlayer().getState();
        if (state == PlayerState.playing) {// 播放状态
            player.pausePlayback();// 暂停
        } else if (state == PlayerState.pauseing) {//暂停转态
            player.playCurrentAudio();// 重新开始
        }
        refreshPageInfo();
    }

    // 停止
    public void stopPlayback(View view) {
        // The page info is refreshed after stopping so the icon and title show the stopped state.
        player.getAudioPlayer().stop();
        refreshPageInfo();
    }

    public void exitReader(View view) {
        // An index of -1 means there is no current item, so nothing is reported, but the activity
        // is finished either way.
        int index = getCurrentIndex();   //获取当前索引
        if (index != -1) {
            reportAudioPlay(index);
        }
        Logger.logDebug("CartoonBook", "" + getActivity());
        getActivity().finish();
    }



    /**
     * 按下返回键时，上报当前的播放信息。
     */
    public void handleKeyDown(int keyCode, KeyEvent event) {
        Logger.logDebug("CartoonBook", "OK");
        // Only the back key triggers a report; this method neither consumes the event nor finishes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int index = getCurrentIndex();
            Logger.logDebug("CartoonBook", index + "");
            if (index != -1) {
                Logger.logDebug("CartoonBook", "OK");
                reportAudioPlay(index);
            }
        }
    }


    /**
     * The play time is read and reset before the index check, so a call with -1 still clears the
     * time gathered so far. For example, index 3 with a play time of 42000 becomes one Audio entry
     * {audioid 3, time 42000, times 1} sent as a one-element list. The server reply is only
     * logged.
     */
    private void reportAudioPlay(int index) {  // 上传
        if (getCartoonSet() == null || getCartoonSet().getBookManager() == null) {
            return;
        }

        long time = getCartoonSet().getBookManager().getPlayTime();//播放时长
        getCartoonSet().getBookManager().resetPlayTime();
        if (index == -1) {
            return;
        }
        AudioCountAction.Audio audio = new AudioCountAction.Audio();
        audio.audioid = index;   //当前索引
        audio.time = time;
        audio.times = 1;

        ArrayList<AudioCountAction.Audio> list = new ArrayList<>();
        list.add(audio);
        CartoonManager.getInstance().countAudio(list, new TaskCallback() {
            @Override
            public void taskOk(String taskId, Object msg) {
                // The callback result is treated as a Response; success logs one play, otherwise
                // its desc is logged.
                Response<?> response = (Response<?>) msg;
                if (response.isSuccess()) {
                    Logger.logDebug("CartoonBook", "成功播放了一次");
                } else {
                    Logger.logDebug("CartoonBook", response.desc);
                }
            }

            @Override
            public void taskFail(String taskId, int errorCode, Object msg) {
                Logger.logDebug("CartoonBook", "taskId=" + taskId + "  httpStatus=" + errorCode + " msg=" + msg.toString());
            }
        });
    }

    public void playNext(View view) {  //下一页
        player.playNext();
        refreshPageInfo();
    }


    /**
     * Attaches click listeners to the next, close, stop and play buttons, and shows the more icon
     * as the entry to the feedback screen.
     */
    private void hideControls() {

        rootView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext(v);
            }
        });
        rootView.findViewById(R.id.reader_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitReader(v);    //结束播放页
            }
        });

        rootView.findViewById(R.id.button_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback(v);   //停止
            }
        });

        rootView.findViewById(R.id.button_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindViews(v);   //播放/暂停
            }
        });

        moreIcon.setVisibility(View.VISIBLE);
        // Feedback gets the book index and a 1-based page number, so page index 0 is sent as 1.
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳入问题反馈
                startCartoonActivity(ProductFeedbackActivity.class, "问题反馈", "reader", getCurrentIndex(), player.getBookManager().getCurrentPageIndex() + 1);
            }
        });
    }

    /**
     * Sets the total duration text, then adds the completion listener, and only then wires the
     * controls, so no button acts before the player is ready.
     */
    @Override
    protected void onPlayerReady() {
        Logger.logDebug("CartoonBook", "subInit");
        durationText.setText(formatTimeMillis(player.getBookLength()));//总时长
        player.addListener(new CompletionCallback() {
            @Override
            public void onComplete() {
                // Completion on any page but the last does nothing here; on the last page the
                // reader reports and closes as if the close button were pressed.
                if (player.getBookManager().isLastPage()) {
                    //页面播放完毕
                    exitReader(null);
                }
            }
        });
        hideControls();
    }

    /**
     * Written only by the stop path of syncPlayback and read by its start path.
     */
    boolean wasPlayingOnStop = false;

    @Override
    public void onStop() {
        super.onStop();
        Logger.logDebug("CartoonBook", "onStop");
        syncPlayback(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logDebug("CartoonBook", "onStart");
        // The first onStart only clears the flag, so opening the screen does not resume anything
        // from here.
        if (firstStart) {
            //首次进入时不恢复播放
            firstStart = false;
        } else {
            syncPlayback(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the DialogUtil popup, the same call the preview popup's button makes, so it
        // does not stay up after the fragment is gone.
        DialogUtil.getInstance().dismissSilentAlertPopup();
    }

    /**
     * false (onStop) saves isPlaying and pauses if playing; true (onStart) resumes only when
     * nothing is playing and audio was playing at the last stop. With no player it does nothing.
     */
    private void syncPlayback(boolean isStart) {
        if (player != null) {
            if (!isStart) {
                wasPlayingOnStop = player.isPlaying();
            }
            //隐藏时不在播放
            if (!isStart) {
                if (player.isPlaying()) {
                    //如果正在播放，暂停
                    player.pausePlayback();
                }

            }
            //显示时播放
            if (isStart) {
                if (!player.isPlaying() && wasPlayingOnStop) {
                    //停止前在播放，重新播放
                    player.playCurrentAudio();
                }
            }
        }
    }

    @Override
    protected void onPageChanged() { //页面变换
        // While playing, the icon shows pause, progress updates run and the title reads as
        // playing. Otherwise progress updates stop, and a stopped player shows the full book
        // length as the elapsed time.
        if (player.getAudioPlayer().isPlaying()) {  //如果正在播放
            playIcon.setImageResource(R.mipmap.ic_detail_page_pause);//按钮换成暂停
            startProgressUpdate(player.getAudioPlayer());//更新时间
            titleLabel.setText(R.string.cartoon_playing);//文本显示正在播放
        } else {
            playIcon.setImageResource(R.mipmap.ic_detail_page_start);//按钮换成播放
            titleLabel.setText(R.string.cartoon_read);
            stopProgressUpdate();
            if (player.getAudioPlayer().getState() == PlayerState.stoping) {  //播放完毕
                timeText.setText(formatTimeMillis(player.getBookLength()));
            }
        }

        if (checkRecordMode()) {//检查录制模式
            showPreviewLimitDialog();
        }
    }

    /**
     * 播放进度超过30%时，暂停并提示只能预览。
     */
    private void showPreviewLimitDialog() {
        int pageCount = player.getBookManager().getBook().getPageInfo().size();
        // The check uses the 1-based page against 30% of the page count: with 10 pages the limit
        // is 3.0, so page index 2 (page 3) passes and page index 3 (page 4) triggers the popup.
        if ((player.getBookManager().getCurrentPageIndex() + 1) > pageCount * 0.3) {//如果播放进度大于30%
            // Pauses the next audio as soon as it becomes ready, so the page past the limit does
            // not keep playing under the popup.
            player.getAudioPlayer().setReadyCallback(new ReadyCallback() {

                @Override
                public void onReady() {
                    player.pausePlayback();//暂停
                }
            });
            DialogUtil.getInstance().showOkPopup(rootView, "提示", "目前只能预览前30%内容", "确定",
                    new DialogCallback() {
                        @Override
                        public void onYes() {

                        }

                        // The one button closes the popup and the reader.
                        @Override
                        public void onNo() {
                            DialogUtil.getInstance().dismissSilentAlertPopup();
                            getActivity().finish();//结束Activity
                        }
                    });
        }
    }

    private boolean checkRecordMode() {
        if (player.getBookManager().getBook().isRecordCartoon) {
            //录制模式
        }
        return false;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
