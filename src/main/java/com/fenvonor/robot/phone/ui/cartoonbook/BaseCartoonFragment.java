/*
 * Shared base for fragments that page through a picture book. onCreateView inflates the container
 * layout and binds its views; a subclass then calls loadBook, which creates the CartoonBookPlayer
 * and a fresh RefreshEngine. Each page change reported by the player goes through refreshPageInfo,
 * which redraws the counter, the next and play buttons and the page text, then calls the subclass
 * hook onPageChanged. A lock toggle hides the bottom bar and the side panel and reports the new
 * state to an optional CartoonStateListener. startProgressUpdate and stopProgressUpdate drive a
 * time label on the same progressTimer that loadBook builds and onDestroyView cancels.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.CartoonBookPlayer;
import com.fenvonor.robot.phone.business.PageRefreshListener;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.lannezo.robot.sdk.phone.core.utils.RefreshEngine;
import com.fenvonor.robot.phone.util.SoundPlayer;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatFragment;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;

/**
 * 绘本播放的公共部分
 */
public abstract class BaseCartoonFragment extends StatFragment {
    /**
     * Returns the index last passed to loadBook, or 0 before any load.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Null until loadBook creates it, either at once or after the reading warning is confirmed, so
     * refreshPageInfo does nothing before then.
     */
    protected CartoonBookPlayer player;
    private int currentIndex;
    /**
     * Passed both when starting and when cancelling the time refresh task, so both calls use the
     * same value.
     */
    private static int tickInterval = 2;
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("basecartoon", "onCreateView");
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.cartoon_book_container, container, false);
        bindViews(root);
        rootView = root;
        return root;
    }

    /**
     * Returns the current player, or null before loadBook has made one.
     */
    public CartoonBookPlayer getCartoonSet(){
        if (player != null){
            return player;
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        Logger.debug("basecartoon", "onDestroyView");
        super.onDestroyView();
        // Both objects are created in loadBook, so either may still be null if the view goes away
        // before a load.
        if (player != null) {
            player.release();
        }
        if (progressTimer != null){
            progressTimer.cancelAll();
        }
    }

    /**
     * 界面控件
     */
    TextView titleView;
    ImageView backImage;
    TextView progressText;
    TextView contentText;
    ImageView playIcon;
    RelativeLayout topBar;
    RelativeLayout bottomBar;
    RelativeLayout pageListPanel;
    RelativeLayout sidePanel;
    ImageView prevButton;
    ImageView toggleIcon;
    TextView timeText;
    TextView pageText;
    ImageView nextIcon;

    ImageView lockIcon;
    TextView titleLabel;
    ImageView zoomInIcon;
    ImageView zoomOutIcon;
    ImageView rotateIcon;
    TextView durationText;
    TextView speedText;
    ImageView volumeIcon;
    ImageView shareIcon;
    ImageView favIcon;
    ImageView moreIcon;
    /**
     * Replaced on every loadBook call after the previous engine's tasks are cancelled.
     */
    protected RefreshEngine progressTimer;


    /**
     * While false, hideControls hides the zoom, rotate and speed controls on every page refresh;
     * subclasses set it to keep them.
     */
    protected boolean isProgressEnabled = false;

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.title_view);
        pageText = (TextView) view.findViewById(R.id.page_text);
        backImage = (ImageView) view.findViewById(R.id.back_icon);
        progressText = (TextView) view.findViewById(R.id.progress_text);
        contentText = (TextView) view.findViewById(R.id.content_text);
        playIcon = (ImageView) view.findViewById(R.id.play_icon);
        topBar = (RelativeLayout) view.findViewById(R.id.top_bar);
        bottomBar = (RelativeLayout) view.findViewById(R.id.bottom_bar);
        pageListPanel = (RelativeLayout) view.findViewById(R.id.page_list_panel);
        sidePanel = (RelativeLayout) view.findViewById(R.id.side_panel);
        prevButton = (ImageView) view.findViewById(R.id.prev_button);
        toggleIcon = (ImageView) view.findViewById(R.id.toggle_icon);

        timeText = (TextView) view.findViewById(R.id.time_text);
        pageText = (TextView) view.findViewById(R.id.page_text);

        nextIcon = (ImageView) view.findViewById(R.id.next_icon);

        lockIcon = (ImageView) view.findViewById(R.id.lock_icon);
        titleLabel = (TextView) view.findViewById(R.id.title_label);
        zoomInIcon = (ImageView) view.findViewById(R.id.zoom_in_icon);
        zoomOutIcon = (ImageView) view.findViewById(R.id.zoom_out_icon);
        rotateIcon = (ImageView) view.findViewById(R.id.rotate_icon);
        durationText = (TextView) view.findViewById(R.id.duration_text);
        speedText = (TextView) view.findViewById(R.id.speed_text);
        volumeIcon = (ImageView) view.findViewById(R.id.volume_icon);
        shareIcon = (ImageView) view.findViewById(R.id.share_icon);
        favIcon = (ImageView) view.findViewById(R.id.fav_icon);
        moreIcon = (ImageView) view.findViewById(R.id.more_icon);

        // A click on toggle_icon shows or hides the page list, and a click on prev_button toggles
        // the lock.
        view.findViewById(R.id.toggle_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListToggleClick(v);
            }
        });

        view.findViewById(R.id.prev_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLockClick(v);
            }
        });
    }

    /**
     * Flips the page list panel between visible and gone and swaps the toggle icon with it, so the
     * icon always matches the panel.
     */
    public void onListToggleClick(View view) {
        if (pageListPanel.getVisibility() == View.VISIBLE) {
            pageListPanel.setVisibility(View.GONE);
            toggleIcon.setImageResource(R.drawable.ic_list_collapsed);
        } else {
            pageListPanel.setVisibility(View.VISIBLE);
            toggleIcon.setImageResource(R.drawable.ic_list_expanded);
        }
    }

    private boolean isLocked = false;
    private boolean showPageText = true;

    /**
     * Inverts the current state through setLocked, so the bars and the listener are updated as
     * well.
     */
    public void onLockClick(View view) {
        if (isLocked) {
            setLocked(false);
        } else {
            setLocked(true);
        }
    }

    protected boolean isLocked() {
        return isLocked;
    }

    /**
     * Optional; subclasses set it, and it is told of every lock change.
     */
    private CartoonStateListener stateListener;

    protected void setStateListener(CartoonStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The field is set before the listener runs, so isLocked() already returns the new value
     * inside the callback.
     */
    protected void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
        if (isLocked) {
            bottomBar.setVisibility(View.GONE);
            sidePanel.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            sidePanel.setVisibility(View.VISIBLE);
        }

        if (stateListener != null) {
            stateListener.onLockChanged(isLocked);
        }
    }

    /**
     * Needs an attached activity; after starting, it plays a slide-in-from-right enter animation
     * and no exit animation.
     */
    public void startCartoonActivity(Class klass, String setId, String readFrom, int mode, int totalPage) {
        Intent intent = new Intent(getActivity(), klass);
        IntentExtras.putBookId(intent, setId);
        IntentExtras.putReadFrom(intent, readFrom);
        IntentExtras.putMode(intent, mode);
        IntentExtras.putTotalPage(intent, totalPage);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.base_slide_right_in, 0);
    }

    public void loadBook(final CartoonBookEntity entity, int currentIndex) {
        // The old engine is cancelled before it is replaced, so a second load does not leave
        // earlier refresh tasks running.
        this.currentIndex = currentIndex;
        if (progressTimer != null) {
            progressTimer.cancelAll();
        }
        progressTimer = new RefreshEngine(getActivity(), 1000L);
        if (entity.getTitle() != null) {
            titleView.setText(entity.getTitle());
        }

        CartoonBookPlayer.setImageWidth(R.drawable.ic_default_whitepage);
        // An index of -1 or an earlier confirmation skips the reading warning; otherwise no player
        // exists until the user confirms the dialog.
        if (currentIndex == -1 || hasShownWarning){
            // A player from an earlier call is kept, so entity is used here only when no player
            // exists yet; this path passes false as the last constructor argument.
            if (player == null) {
                player = new CartoonBookPlayer(prevButton, entity, getActivity(), null, 0, false);
            }
            player.setPageChangeListener(new PageRefreshListener() {
                @Override
                public void onPageChanged() {
                    refreshPageInfo();
                }
            });
            // The subclass setup hook runs first, then the page info is drawn for the starting
            // page.
            onPlayerReady();
            refreshPageInfo();
        }else {
            DialogHelper.getDialogFactory().showConfirmDialog(getActivity(), "提示", "确认",
                    String.format("此功能仅用于预览，使用电子屏幕阅读绘本会损伤孩子视力，建议到书城购买纸质绘本，让%s陪宝宝阅读。", ServiceLocator.getEngine().getDisplayName()),
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm(boolean isConfirmed) {
                            // Marks the warning as shown so later loads on this fragment take the
                            // first branch, and always builds a new player with true as the last
                            // argument.
                            hasShownWarning = true;
                            player = new CartoonBookPlayer(prevButton, entity, getActivity(), null, 0, true);
                            player.setPageChangeListener(new PageRefreshListener() {
                                @Override
                                public void onPageChanged() {
                                    refreshPageInfo();
                                }
                            });
                            onPlayerReady();
                            refreshPageInfo();
                        }

                        @Override
                        public void onCancel(boolean isCanceled) {
                            // Declining the warning closes the whole host activity.
                            getActivity().finish();
                        }
                    });
        }
    }

    /**
     * Belongs to the instance, so a new fragment shows the warning again.
     */
    boolean hasShownWarning = false;

    /**
     * Called once the player exists and its page listener is set, just before the first
     * refreshPageInfo.
     */
    abstract protected void onPlayerReady();

    /**
     * Called at the end of each refreshPageInfo, before hideControls.
     */
    abstract protected void onPageChanged();

    public void refreshPageInfo() {
        // Does nothing while detached or before a player exists, so page callbacks that arrive
        // then are dropped.
        if (getActivity() != null) {
            if (player != null) {
                int pageSize = player.getBookManager().getPageCount();
                // Turns the zero-based index into a one-based page number: index 0 of a 12-page
                // book passes 1 and 12 to the pageratiotext format.
                int curPage = player.getBookManager().getCurrentPageIndex() + 1;
                String showSize = getResources().getString(R.string.pageratiotext);
                progressText.setText(String.format(showSize, curPage, pageSize));

                if (showPageText){
                    // The last-page check comes first, so a page that passes both checks shows
                    // play and hides next; the first page shows next and hides play, and a middle
                    // page shows both.
                    if (player.getBookManager().isLastPage()) {
                        playIcon.setVisibility(View.VISIBLE);
                        nextIcon.setVisibility(View.GONE);
                    } else if (player.getBookManager().isFirstPage()) {
                        nextIcon.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.GONE);
                    } else {
                        playIcon.setVisibility(View.VISIBLE);
                        nextIcon.setVisibility(View.VISIBLE);
                    }
                }

                // Null or empty page text is replaced by a fixed no-text message.
                if (TextUtils.isEmpty(player.getBookManager().getPageText())) {
                    contentText.setText("暂无绘本文本");
                } else {
                    contentText.setText(player.getBookManager().getPageText());
                }

                onPageChanged();
                // Runs after the subclass hook, so while isProgressEnabled is false these controls
                // end up hidden even if onPageChanged showed them.
                hideControls();
            }
        }
    }

    /**
     * 隐藏部分控件
     */
    private void hideControls(){
        if (!isProgressEnabled){
            zoomInIcon.setVisibility(View.GONE);
            zoomOutIcon.setVisibility(View.GONE);
            rotateIcon.setVisibility(View.GONE);
            speedText.setVisibility(View.GONE);
        }
    }

    /**
     * 把时间格式化为00:00:00
     */
    protected String formatTime(int totalSeconds) {
        // Hours appear only when non-zero: 3725 seconds gives 62 minutes, 1 hour, 5 seconds and 2
        // minutes, so 01:02:05, while 125 seconds gives 02:05.
        int totalMinutes = totalSeconds / 60;
        int totalHours = totalMinutes / 60;
        int seconds = totalSeconds % 60;
        int minutes = totalMinutes % 60;

        if (totalHours > 0) {
            return String.format("%02d:%02d:%02d", totalHours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * 更新播放时间。定时器中执行
     */
    protected void startProgressUpdate(final SoundPlayer soundPlayer) {
        // Each tick formats the sound player's current position through formatTimeMillis and
        // writes it to timeText.
        Runnable refreshTimeTask = new Runnable() {
            @Override
            public void run() {
                timeText.setText(formatTimeMillis(soundPlayer.getCurrentPosition()));
            }
        };
        // loadBook must have run first, because progressTimer is created there.
        progressTimer.start(refreshTimeTask, tickInterval);
    }

    protected void stopProgressUpdate() {
        progressTimer.cancel(tickInterval);
    }

    /**
     * 把时间转成00:00:00的格式
     */
    protected String formatTimeMillis(long milliseconds) {
        // Caps the position at the player's book length, so the label never passes the end; the
        // player must already exist. For example, 65500 becomes 65 whole seconds and shows as
        // 01:05.
        if (milliseconds > player.getBookLength()) {
            milliseconds = player.getBookLength();
        }
        return formatTime((int) (milliseconds / 1000));
    }
}
