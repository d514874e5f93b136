/*
 * Shows one album's tracks in a paged list and lets the user collect or uncollect single tracks or
 * the whole album, push the album or one track, and choose the track to listen from. onCreate
 * reads the album and flags from the intent; TrackAdapter then asks for pages through loadTracks,
 * which picks the xmly path, the collected-tracks query or the server query. Network callbacks
 * dismiss the loading dialog, feed pages to the adapter and set allCollected, pushed and
 * pendingCollectRefresh, which TrackAdapter reads while binding rows. Button redraws are posted to
 * the main thread and skipped once onDestroy sets destroyed.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.account.PushStoryMsg;
import com.fenvonor.robot.app.appbean.album.FavTrackList;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.app.biz.AlbumMangger.AlbumType;
import com.fenvonor.robot.app.biz.ListenManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.listen.newlisten.CollectionContentActivity;
import com.fenvonor.robot.phone.ui.listen.newlisten.PushStoryHolder;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.dialog.LayoutAlertDialog;
import com.fenvonor.robot.phone.ui.dialog.OnDialogShownListener;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.fenvonor.xmlylib.api.ResultCallback;
import com.fenvonor.xmlylib.bean.AlbumBean;
import com.fenvonor.xmlylib.bean.MyTrackList;
import com.fenvonor.xmlylib.bean.TrackBean;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 专辑详情页
 */
public class AlbumDetailActivity extends StatActivity implements ResultCallback {
    /**
     * Created in initViews, after the views are bound, because it needs the RecyclerView; every
     * load and collect callback uses it without a null check.
     */
    TrackAdapter trackAdapter;
    @Bind(R.id.ablumcover)
    View ablumcover;
    AlbumMangger albumManager;
    /**
     * Set only when the intent's album extra is an AlbumBean; the load, collect and push paths
     * dereference it without a null check.
     */
    AlbumBean albumBean;

    /**
     * Category id from the intent. Several places parse it with Integer.valueOf, including every
     * TrackAdapter bind, so a missing or non-numeric value throws there.
     */
    String albumTypeId;
    /**
     * True when the page was opened for a collected album: the right icon is hidden, non-xmly
     * albums load through loadCollectedTracks, category choice is skipped and single-track removal
     * is allowed.
     */
    boolean isCollectType;

    /**
     * 保存专辑的songlistcode
     */
    String albumTypeCode;
    /**
     * 保存专辑的songlistkey
     */
    String albumTypeKey;
    @Bind(R.id.img_ablum)
    ImageView img_ablum;
    @Bind(R.id.rightIcon)
    ImageView rightIcon;

    @Bind(R.id.tv_ablum_name)
    TextView tv_ablum_name;
    @Bind(R.id.tb_ablum_desc)
    TextView tb_ablum_desc;
    @Bind(R.id.tvtitleName)
    TextView tvTitleName;
    @Bind(R.id.rv_ablum_container)
    RecyclerView rvAdlumContainer;
    @Bind(R.id.pushAll)
    TextView pushAll;
    @Bind(R.id.collectAll)
    TextView collectAll;
    @Bind(R.id.collectLayout)
    LinearLayout collectLayout;
    @Bind(R.id.pushLayout)
    LinearLayout pushLayout;

    /**
     * 已播放时长timer
     */
    Timer progressTimer=new Timer();
    /**
     * Set in onDestroy before unbinding; posted button updates check it and do nothing afterwards,
     * and deleteCollection checks it before calling finish.
     */
    boolean destroyed=false;
    /**
     * 当前曲目
     */
    String playingTrackId = ServiceLocator.getEngine().getPlayingTrackId();
    /**
     * 整个专辑是否已经收藏
     */
    boolean allCollected=false;
    /**
     * 专辑是否已经推
     */
    boolean pushed=false;
    /**
     * 是否使用第一首曲目作为当前曲目
     */
    boolean usingFirstTrack=false;
    /**
     * 当前曲目ID
     */
    String currentTrackId;
    /**
     * Id and name of the row bound at adapter position 0, written by TrackAdapter; pushAlbums and
     * listenNow use them when no track is given. Both stay null until the first row is bound.
     */
    String firstTrackId;
    String firstTrackName;

    /**
     * Starts true and turns false for good once the server returns no list for an xmly album;
     * after that pages come from albumManager.getTracks and onCollectionClick refuses single-track
     * collection.
     */
    boolean useXmlyPaging = true;

    /**
     * 待删除的收藏单曲ID，以逗号分隔
     */
    StringBuffer collectedTrackIds = new StringBuffer();

    /**
     * Order matters: views are bound before initAlbumState writes to them, albumManager is set
     * before initAlbumState reads its player, and initViews creates the adapter that loading
     * callbacks use. The bus registration here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_albumsdetail_view);
        ButterKnife.bind(this);
        ServiceLocator.getEngine().getBus().register(this);
        albumManager = AlbumMangger.getInstance();
        initAlbumState();
        initViews();
    }


    /**
     * updateCollection(null, null, false) sends any single-track deletions queued while a
     * collected album was open; on a normal page, or with nothing queued, it returns without a
     * request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed=true;
        updateCollection(null,null,false);
        ButterKnife.unbind(this);
        ServiceLocator.getEngine().getBus().unregister(this);
        if (albumManager != null) {
            // The URL is cleared and the player released here, while onPause only stops it.
            albumManager.setUrl(null);
            albumManager.getMediaTricks().release();
        }
        // Timer.cancel discards every progress task TrackAdapter scheduled on this timer.
        if(progressTimer!=null){
            progressTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the page leaves the foreground; onDestroy does the fuller
        // release.
        if (albumManager != null) {
            albumManager.getMediaTricks().stop();
        }
    }

    /**
     * Otto delivers PushStoryHolder events posted on the engine bus, including the one
     * deleteCollection posts. A message carrying storyMsg moves the highlighted row to its
     * trackId; appendItems(null) follows, as other row-state changes in this class are.
     */
    @Subscribe
    public void refreshView(PushStoryHolder event) {
        if(event.storyMsg!=null){
            currentTrackId= event.storyMsg.trackId;
            trackAdapter.appendItems(null);
        }
        Logger.debug("AlbumDetailActivity","refreshView...event:"+event);

    }


    /**
     * Marquee scrolling needs the title view to be focusable, which the two setFocusable calls
     * provide; the repeat limit of 1 scrolls it once.
     */
    private void initViews() {
        tvTitleName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTitleName.setMarqueeRepeatLimit(1);
        tvTitleName.setFocusable(true);
        tvTitleName.setFocusableInTouchMode(true);
        ablumcover.setVisibility(View.VISIBLE);
        tvTitleName.setText("专辑");


        // On a normal album page the right icon is shown and, through goCollection, opens the
        // collection list; collected albums hide it.
        if (isCollectType) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setImageResource(R.drawable.listen_more_icon);
            rightIcon.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAdlumContainer.setLayoutManager(layoutManager);

        trackAdapter = new TrackAdapter(this, this, rvAdlumContainer, layoutManager);
        // The adapter reports the page index and page size through onLoadMore, and both go
        // unchanged to loadTracks.
        trackAdapter.setLoadListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(int total, int page) {
                Logger.debug("RecyclerViewWraper", "page" + page);
                loadTracks(page, total);
            }
        });
    }

    @OnClick(R.id.rightIcon)
    public void goCollection() {
        CollectionContentActivity.start(this);
    }


    /**
     * Reads the album and flags from the intent and fills the header. When albumTypeId is set,
     * currentTrackId starts from the pushed-story message the engine keeps for that category, if
     * any. When the album extra is not an AlbumBean, albumBean stays null and the header stays
     * empty.
     */
    public void initAlbumState() {
        AlbumMangger.getInstance().regCallStopPlay(this, albumManager.getMediaTricks());
        Serializable value = IntentExtras.getAlbum(this);
        albumTypeId = IntentExtras.getAlbumTypeId(this);
        if(!TextUtils.isEmpty(albumTypeId)){
            PushStoryMsg msg= ServiceLocator.getEngine().getPushStoryMsg(albumTypeId);
            if(msg!=null){
                currentTrackId = msg.trackId;
            }
        }
        isCollectType = IntentExtras.isCollectType(this);
        allCollected=IntentExtras.isAllCollected(this);
        if (value instanceof AlbumBean) {
            DialogHelper.getDialogFactory().showProgress(this);
            albumBean = (AlbumBean) value;
            // An album without an icon gets its cover later: the xmly and server callbacks load
            // the list's image when getIcon is empty.
            if (!TextUtils.isEmpty(albumBean.getIcon())) {
                ServiceLocator.getImageManager(this)
                        .load(albumBean.getIcon())
                        .centerCrop()
                        .error(R.drawable.default_illustration)
                        .into(img_ablum);
            }
            tv_ablum_name.setText(albumBean.getAlbumTitle());
            tb_ablum_desc.setText(albumBean.getAlbumDesc());
        }
        // Shows the allCollected value from the intent at once; xmly and server pages may later
        // overwrite it with the list's iscollected.
        updateCollectAll();
    }


    /**
     * Chooses the page source. An xmly album with useXmlyPaging true goes to loadTracksFromXmly;
     * after that path has once found no list, the page goes to albumManager.getTracks as page + 1,
     * so adapter page 0 is requested as 1. Non-xmly albums use loadCollectedTracks on collected
     * pages and loadTracksFromServer otherwise.
     */
    private void loadTracks(int page, int total) {
        Logger.debug("AlbumDetailActivity", "getData");
        if (albumBean.IsXmlyProvider()) {
            if (useXmlyPaging) {
                loadTracksFromXmly(page, total);
            } else {
                albumManager.getTracks(albumBean.getAlbumID(), (page + 1), total, this);
            }

        } else if (isCollectType) {
            loadCollectedTracks(page, total);
        } else {
            loadTracksFromServer(page, total);
        }
    }

    /**
     * The first request still goes through getTrackFromServer. A success with no list switches
     * this page and all later ones to the album's own paging through getTracks, with this activity
     * as the ResultCallback, so results come back in getOK and getFail.
     */
    private void loadTracksFromXmly(final int page, final int total) {
        loadTracksWithCallback(page, total, new TaskCallback<Response<FavTrackList>>() {
            @Override
            public void taskOk(String code, Response<FavTrackList> result) {
                DialogHelper.getDialogFactory().dismissLoading();
                if (result.isSuccess()) {

                    final FavTrackList storyList = result.result;
                    if (storyList != null) {
                        if(TextUtils.isEmpty(albumBean.getIcon()))
                        {
                            ServiceLocator.getImageManager(AlbumDetailActivity.this)
                                    .load(storyList.image)
                                    .centerCrop()
                                    .error(R.drawable.default_illustration)
                                    .into(img_ablum);
                        }
                        // The server's flag replaces whatever the intent said about the whole
                        // album being collected.
                        allCollected=storyList.iscollected;
                        updateCollectAll();
                        List<TrackBean> content = storyList.storys;
                        trackAdapter.addPage(content);
                    } else {
                        // 服务器没有数据时改用专辑自身的分页获取
                        useXmlyPaging=false;
                        albumManager.getTracks(albumBean.getAlbumID(), (page + 1), total, AlbumDetailActivity.this);
                    }
                } else {
                    // A failed response ends the footer quietly so no more pages are requested; a
                    // transport failure in taskFail only shows the message and leaves the footer
                    // as it was.
                    ToastUtil.show("" + result.desc);
                    trackAdapter.setFooterEndSilently();

                }
            }

            @Override
            public void taskFail(String code, int id, Object extra) {
                DialogHelper.getDialogFactory().dismissLoading();
                ToastUtil.show("" + extra);
            }
        });
    }

    /**
     * Asks only for the tracks collected under albumTypeId for this album. Unlike the other
     * sources it never changes allCollected, and a success without a list ends the footer.
     */
    public void loadCollectedTracks(int page, final int total) {
        albumManager.getTrackByCollectedFromServer(albumTypeId,
                albumBean.getAlbumID(), page, total, new TaskCallback<Response<FavTrackList>>() {
            @Override
            public void taskOk(String code, Response<FavTrackList> result) {
                DialogHelper.getDialogFactory().dismissLoading();
                if (result.isSuccess()) {
                    final FavTrackList storyList = result.result;
                    if (storyList != null) {
                        // Only redraws the button; allCollected keeps the value from the intent or
                        // the last collect or delete.
                        updateCollectAll();
                        List<TrackBean> content = storyList.storys;
                        trackAdapter.addPage(content);
                    } else {
                        trackAdapter.setFooterEndSilently();
                    }
                } else {
                    ToastUtil.show("" + result.desc);
                    trackAdapter.setFooterEndSilently();
                }
            }

            @Override
            public void taskFail(String code, int id, Object extra) {
                DialogHelper.getDialogFactory().dismissLoading();
                ToastUtil.show("" + extra);

            }
        });
    }

    /**
     * Results arrive in dataCallback, shared by every server page request from this method.
     */
    private void loadTracksFromServer(int page, final int total) {
        albumManager.getTrackFromServer(albumTypeId, albumBean.getAlbumID(),
                page, total, dataCallback);

    }

    /**
     * Raw TaskCallback whose taskOk casts extra to Response, so a result of any other type throws
     * ClassCastException there.
     */
    TaskCallback dataCallback = new TaskCallback() {
        @Override
        public void taskOk(String code, Object extra) {
            handleResult(code, (Response) extra);
        }

        public void handleResult(String code, Response<FavTrackList> result) {
            DialogHelper.getDialogFactory().dismissLoading();
            if (result.isSuccess()) {
                FavTrackList storyList = result.result;
                if (storyList != null) {
                    if(TextUtils.isEmpty(albumBean.getIcon()))
                    {
                        ServiceLocator.getImageManager(AlbumDetailActivity.this)
                                .load(storyList.image)
                                .centerCrop()
                                .error(R.drawable.default_illustration)
                                .into(img_ablum);
                    }
                    allCollected=storyList.iscollected;
                    updateCollectAll();
                    List<TrackBean> content = storyList.storys;
                    trackAdapter.addPage(content);
                } else {
                    // An empty list ends the footer with setFooterEnd(false), where the other
                    // sources use setFooterEndSilently.
                    trackAdapter.setFooterEnd(false);
                }
            } else {
                ToastUtil.show("" + result.desc);
                trackAdapter.setFooterEndSilently();
            }
        }

        @Override
        public void taskFail(String code, int id, Object extra) {
            DialogHelper.getDialogFactory().dismissLoading();
            ToastUtil.show("" + extra);
        }
    };

    /**
     * Same request as loadTracksFromServer, but with a typed callback supplied by the caller.
     */
    private void loadTracksWithCallback(int page, int total, TaskCallback<Response<FavTrackList>> callback) {
        albumManager.getTrackFromServer(albumTypeId, albumBean.getAlbumID(), page, total, callback);
    }

    /**
     * Set after the whole album is uncollected on a normal page; while it is true and allCollected
     * is false, TrackAdapter clears each row's iscollected as it binds. A successful collect
     * resets it.
     */
    boolean pendingCollectRefresh=false;

    /**
     * 刷新推送按钮状态
     */
    final void updatePushButton(){
        // Posts to the main thread so network callbacks can call it; the runnable does nothing
        // once the page is destroyed.
        ServiceLocator.getEngine().postToMain(
                new Runnable() {
                    @Override
                    public void run() {
                        if(destroyed){
                            return;
                        }
                        styleButton(pushed,
                                pushAll,
                                pushLayout,
                                R.drawable.background_roundrect_shadow_yellow,
                                R.drawable.background_roundrect_shadow_yellow,
                                R.drawable.background_roundrect_shadow_yellow,
                                R.drawable.background_roundrect_shadow_yellow);
                    }
                });
    }
    /**
     * Used by listenNow's posted runnable to redraw the collect button after a start track is set.
     */
    final void refreshCollectState(){
        updateCollectAll();
    }
    /**
     * 更新全部已收藏状态
     */
    final void updateCollectAll(){
        // Posted like updatePushButton; collectAll is checked too because ButterKnife.unbind nulls
        // it in onDestroy.
        ServiceLocator.getEngine().postToMain(
                new Runnable() {
                    @Override
                    public void run() {
                        if(destroyed){
                            return ;
                        }
                        if(collectAll==null)return;
                        // The label follows allCollected: collected shows the cancel text,
                        // otherwise the collect-whole-album text.
                        collectAll.setText(allCollected ? "取消收藏" : "收藏整个专辑");
                        styleButton(allCollected,
                                collectAll,
                                collectLayout,
                                R.drawable.background_roundrect_shadow_yellow,
                                R.drawable.background_roundrect_shadow_yellow,
                                R.drawable.collected_try_pressed,
                                R.drawable.collection_btn_normal);
                    }
                });
    }
    /**
     * Sets the text white and the layout background to selBg when filled, otherwise selFrameBg;
     * returns early if either view is null.
     */
    final void styleButton(boolean filled,TextView tv,ViewGroup layout,int selBg,int selFrameBg,int unselBg,int unselFrameBg){
        if(tv==null||layout==null)return;
        tv.setTextColor(getResources().getColor(R.color.white));
        layout.setBackgroundResource(filled?selBg:selFrameBg);
    }

    /**
     * Toggles on allCollected: when not collected it starts the whole-album collect (content
     * null), when collected it sends a whole-album delete with collectAll true.
     */
    @OnClick(R.id.collectAll)
    public void collectOrDeleteAll(View view) {
       if(!allCollected) {
            onCollectionClick(null, null);
        }else{
            updateCollection(null,null,true);
        }

    }
    /**
     * Builds a play-all message that starts from the row at position 0; firstTrackId and
     * firstTrackName are null if no row has been bound yet. The do-not-disturb check comes after
     * building, and while it is on nothing is sent.
     */
    @OnClick(R.id.pushLayout)
    public void pushAlbums(View view){
        final PushStoryMsg msg = new PushStoryMsg();
        // The category is always the Story key, whatever albumTypeId holds.
        msg.setCategoryid(AlbumType.Story.key);
        msg.setAblumid(albumBean.getAlbumID());
        msg.albumName = albumBean.getAlbumTitle();
        msg.trackName = firstTrackName;
        msg.trackId = firstTrackId;
        msg.setPlayall(true);
        if (ServiceLocator.getEngine().isDoNotDisturb()) {
            DialogHelper.getDialogFactory().showAlert(this, "提示", "我知道了", "免打扰期间，无法推送听听音频内容，如需推送请重新设置免打扰。",null);
            return;
        }
        // pushDooba receives the message's toString() form, not the object.
        AlbumMangger.getInstance().pushDooba(msg.toString(), new TaskCallback<Response<?>>() {
            @Override
            public void taskOk(String code, Response<?> result) {
                DialogHelper.getDialogFactory().dismissLoading();
                if (result.isSuccess()) {
                    Logger.info("AlbumDetailActivity", "Push Ok " + result.desc);
                    ToastUtil.show(String.format("%s即将临时播放此专辑", ServiceLocator.getEngine().getDisplayName()));
                    // pushed is written on the callback's thread; updatePushButton then posts its
                    // own redraw, so the outer post adds one more hop to the main thread.
                    pushed=true;
                    ServiceLocator.getEngine().postToMain(
                            new Runnable() {
                                @Override
                                public void run() {
                                    updatePushButton();
                                }
                            });
                } else {
                    Logger.info("AlbumDetailActivity", "Push Fail :" + result.desc);
                    ToastUtil.show("推送失败请稍后重试..");
                }
            }

            @Override
            public void taskFail(String code, int id, Object extra) {
                ToastUtil.show("推送失败请稍后重试..");
                DialogHelper.getDialogFactory().dismissLoading();
            }
        });

    }

    /**
     * Stops playback before finishing; onKeyDown sends the hardware back key here too.
     */
    @OnClick(R.id.back)
    public void back() {
        if (albumManager != null) {
            albumManager.getMediaTricks().stop();
        }
        finish();
    }


    /**
     * 监听Back键按下事件，点击Back退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the superclass never sees it.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * ResultCallback for albumManager.getTracks, the fallback paging. Only a MyTrackList result is
     * added as a page; anything else just closes the dialog.
     */
    @Override
    public void getOK(Object info) {
        DialogHelper.getDialogFactory().dismissLoading();
        if (info instanceof MyTrackList) {
            MyTrackList trackList = (MyTrackList) info;
            trackAdapter.addPage(trackList.getTracks());
        }
    }

    /**
     * A failure only closes the dialog; the footer is left as it is.
     */
    @Override
    public void getFail(int errorType, String errorMsg) {
        DialogHelper.getDialogFactory().dismissLoading();
    }

    /**
     * 处理收藏单曲点击事件
     */
    public void onCollectClick(TrackBean content, TrackViewHolder viewHolder) {
        // A collected track goes to updateCollection for removal; an uncollected track, or null
        // for the whole album, goes to collectTrack.
        if (content != null && content.iscollected) {
            updateCollection(content, viewHolder,false);
        } else {
            collectTrack(content);
        }
    }

    /**
     * Sends the collect request for one track or, with content null, the whole album. On a
     * collected page with no category chosen, code and key come from albumTypeId, the key through
     * getKeyByID; for example albumTypeId "3" gives code "3" and key getKeyByID(3). Otherwise the
     * category picked in setupDialog is used. Xmly albums also send provider 1, the icon and the
     * total; others send 0, "" and 0.
     */
    private void collectTrack(final TrackBean content) {
        final String albumTypeKey = isCollectType && TextUtils.isEmpty(this.albumTypeKey) ? //
                AlbumMangger.getKeyByID(Integer.valueOf(albumTypeId)) : this.albumTypeKey;
        DialogHelper.getDialogFactory().showLoading(this, false);
        albumManager.collectData(
                isCollectType && TextUtils.isEmpty(albumTypeCode) ? albumTypeId : this.albumTypeCode,
                albumTypeKey,//
                albumBean.getAlbumID(),
                albumBean.getAlbumTitle(),//
                albumBean.IsXmlyProvider() ? 1 : 0,
                albumBean.IsXmlyProvider() ? albumBean.getIcon() : "",
                albumBean.IsXmlyProvider() ? albumBean.getTotalSum() : 0,
                content, new TaskCallback() {

                    @Override
                    public void taskOk(String code, Object extra) {
                        handleResult(code,  (Response)extra);
                    }

                    @SuppressWarnings("rawtypes")
                    public void handleResult(String code, Response res) {

                        if (res.isSuccess()) {
                            DialogHelper.getDialogFactory().dismissLoading();
                            ToastUtil.show("已加入默认收藏播放列表末尾，可到收藏列表调整播放位置");
                            ListenManager.getInstance().doobaListenNow(1, albumTypeKey);
                            // A single-track success only flips that bean; a whole-album success
                            // sets allCollected, which TrackAdapter then applies to every row it
                            // binds.
                            if(null!=content){
                                content.iscollected = true;
                            }else{
                                allCollected=true;
                                updateCollectAll();
                            }
                            pendingCollectRefresh=false;
                            trackAdapter.appendItems(null);
                        } else {
                            DialogHelper.getDialogFactory().dismissLoading();
                            ToastUtil.show("收藏失败，" + res.desc);
                        }
                        // This reload runs even when the request failed.
                        if (content==null&&isCollectType) {
                            //如果是收藏整个专辑，需要清空原始数据重新获取
                            trackAdapter.clearItems();
                            loadTracks(0, 20);
                        }
                    }

                    @Override
                    public void taskFail(String code, int id, Object extra) {
                        DialogHelper.getDialogFactory().dismissLoading();
                        ToastUtil.show("收藏失败，" + extra);
                    }
                });

    }

    /**
     * Three modes. A single track on a normal page is refused with a toast. A single track on a
     * collected page leaves the list at once and its id is queued, for example "12,34," after two
     * removals, with nothing sent yet. With content null a request goes out only when collectAll
     * is true, or on a collected page with ids queued, which is the onDestroy flush.
     */
    private void updateCollection(TrackBean content,TrackViewHolder viewHolder, boolean collectAll) {
        if (content != null && !isCollectType) {
            ToastUtil.show("请到收藏列表取消收藏单曲");
            return;
        } else if (content != null && isCollectType) {
            // Stops the player first if it is playing this track, before the row disappears.
            stopIfCurrent(content);
            removeCollectedTrack(viewHolder);
            // If removeCollectedTrack just emptied the list it has called finish, but onDestroy
            // runs later, so this id is queued before the flush and still gets sent.
            collectedTrackIds.append(content.getId() + ",");
            allCollected=false;
            updateCollectAll();
            return;
        } else if ((isCollectType && !collectAll
                && TextUtils.isEmpty(collectedTrackIds.toString()))
                || (!isCollectType && !collectAll)) {
            return;
        }
        // Key resolution mirrors collectTrack: a collected page falls back to
        // getKeyByID(albumTypeId) when no key was chosen.
        String albumTypeKey=null;
        if(isCollectType){
            final String albumTypeKey2=this.albumTypeKey;
            if(TextUtils.isEmpty(albumTypeKey2)){
                albumTypeKey=AlbumMangger.getKeyByID(Integer.valueOf(this.albumTypeId));
            }else{
                albumTypeKey=albumTypeKey2;
            }
        }else{
            albumTypeKey=this.albumTypeKey;
        }

        deleteCollection(viewHolder,albumTypeKey,collectAll);

    }

    /**
     * Sends every queued track id in one request, or an empty string for a whole-album delete with
     * nothing queued, under albumTypeId on collected pages or albumTypeCode otherwise. sentIds is
     * captured so a success removes only what was sent: "12," sent, then "34," queued while
     * waiting, leaves "34,".
     */
    private void deleteCollection(final TrackViewHolder viewHolder,  final String key,final boolean deleteAll) {
        Logger.debug("AlbumDetailActivity", "delCollectInner  " + collectedTrackIds);
        final String sentIds = collectedTrackIds.toString();
        albumManager.delCollection(albumBean.getAlbumID(), sentIds,
                isCollectType ? albumTypeId : albumTypeCode, new TaskCallback() {
                    @Override
                    public void taskOk(String code, Object extra) {
                        handleResult(code, (Response)extra);
                    }

                    @SuppressWarnings("rawtypes")
                    public void handleResult(String code, Response res) {

                        if (res.isSuccess()) {
                            ListenManager.getInstance().doobaListenNow(1, key);
                            collectedTrackIds.delete(0, sentIds.length());
                            // The album success toast shows only when no further single-track ids
                            // are queued.
                            if (TextUtils.isEmpty(collectedTrackIds.toString())&&deleteAll) {
                                ToastUtil.show("成功取消收藏此专辑");
                            }
                            Logger.debug("AlbumDetailActivity", "isCollectType :" + isCollectType + "deleteAll :" + deleteAll);
                            // Broadcasts a PushStoryHolder with selected set on the engine bus,
                            // which this activity also subscribes to.
                            PushStoryHolder msg= new PushStoryHolder();
                            msg.selected=true;
                            ServiceLocator.getEngine().postBus(msg);
                            if (isCollectType&& viewHolder==null&&deleteAll) {
                                //收藏整个专辑 从收藏列表删除, 则收藏列表整个删除
                                if(!destroyed){
                                    finish();
                                }

                            }else if(!isCollectType&&deleteAll){
                                // Rows already bound keep their collected icon until they rebind;
                                // this flag makes TrackAdapter clear each one then.
                                pendingCollectRefresh=true;
                            }
                            allCollected=false;
                            updateCollectAll();
                        } else {
                            ToastUtil.show("取消收藏失败，" + res.desc);
                        }
                        // Runs after failed responses too.
                        trackAdapter.appendItems(null);


                    }

                    // A transport failure leaves collectedTrackIds untouched, so those ids go out
                    // again with the next delete.
                    @Override
                    public void taskFail(String code, int id, Object extra) {
                        ToastUtil.show("取消收藏失败，" + extra);
                    }
                });


    }

    /**
     * TextUtils.equals treats two nulls as equal, so a track with no play URL matches when the
     * player has no current URL either.
     */
    private void stopIfCurrent(TrackBean content) {
        if (TextUtils.equals(albumManager.getCurUrl(), content.getPlayUrl())) {
            albumManager.getMediaTricks().stop();
        }
    }

    /**
     * Acts only on collected pages with a holder. When the list is empty afterwards the page
     * closes; the id is queued by the caller after this returns.
     */
    private void removeCollectedTrack(TrackViewHolder viewHolder) {
        if (viewHolder != null && isCollectType) {
            trackAdapter.removeItem(viewHolder.getAdapterPosition());
            trackAdapter.getAdapter().notifyItemRemoved(viewHolder.getAdapterPosition());
            trackAdapter.appendItems(null);
            if (trackAdapter.getAdapter().getItemCount() == 0) {
                //如果是收藏的专辑,则当前专辑的收藏内容都删光了
                ToastUtil.show("此专辑没有收藏的单曲了..");
                finish();
            }

        }
    }

    /**
     * TrackAdapter calls this on every bind, replacing the previous listener, so a recycled row
     * acts on its new track.
     */
    void bindListenNow(TrackViewHolder holder, final TrackBean content) {
        holder.btnListenNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListenNow(content);
            }
        });
    }

    /**
     * 确认是否从专辑中的此曲目开始播放
     */
    final void confirmListenNow(final TrackBean content) {
        // Confirm calls listenNow with true, which starts playing from this track at once, unless
        // do-not-disturb is on; then the alert's confirm calls it with false, which only sets the
        // start point. The dialog's other button also uses false.
        DialogHelper.getDialogFactory().showConfirm(this,
                "提示",
                "现在就听",
                "我知道了",
                String.format("%s的“", ServiceLocator.getEngine().getDisplayName())+AlbumMangger.getKeyByID(Integer.valueOf(albumTypeId))+"”里就是这张专辑里的内容啦！点击“现在就听”让宝宝马上聆听新专辑吧！",

                new ConfirmCallback() {
                    @Override
                    public void onConfirm(boolean cancel) {
                        if (ServiceLocator.getEngine().isDoNotDisturb()) {
                            DialogHelper.getDialogFactory().showAlert(AlbumDetailActivity.this, "提示", "我知道了", "免打扰期间，无法现在就听,您有需要请重新设置免打扰。", new ConfirmCallback() {
                                @Override
                                public void onConfirm(boolean cancel) {
                                    listenNow(content,false);
                                }

                                @Override
                                public void onCancel(boolean key) {
                                }
                            });
                            return;
                        }
                        listenNow(content,true);

                    }

                    @Override
                    public void onCancel(boolean key) {
                        listenNow(content,false);
                    }
                });
    }

    /**
     * Sends the chosen start track; content null means the row at position 0, with index 0 and the
     * first track's id and name. On success the engine's playing id is updated and the collect
     * button and rows redraw on the main thread. A failed response sets playingTrackId to
     * firstTrackId locally without telling the engine.
     */
    private void listenNow(final TrackBean content,final boolean z) {
        ListenManager.getInstance().doobaListenNow(0, z,
                AlbumMangger.getKeyByID(Integer.valueOf(albumTypeId)),
                albumBean.getPosition(), content == null ? 0 : content.getPos(),
                albumBean.getAlbumID(),
                content == null ? firstTrackId : content.getId(),
                albumBean.getAlbumTitle(),
                content == null ? firstTrackName : content.getName(),
                albumBean.getProvider(),
                new TaskCallback<Response<?>>() {

                    @Override
                    public void taskOk(String code, Response<?> result) {
                        if (result.isSuccess()) {
                            if (content != null) {
                                playingTrackId = content.getId();
                                usingFirstTrack = false;
                            } else {
                                usingFirstTrack = true;
                                playingTrackId = firstTrackId;
                            }
                            ServiceLocator.getEngine().setPlayingTrackId(playingTrackId);
                            ServiceLocator.getEngine().postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    refreshCollectState();
                                    trackAdapter.appendItems(null);
                                    ToastUtil.show(z ? String.format("设置成功，%s会立刻从此处开始顺序播放内容。", ServiceLocator.getEngine().getDisplayName()) : String.format("设置成功，%s会默认从此处顺序开始播放内容。", ServiceLocator.getEngine().getDisplayName()));
                                }
                            });

                        } else {
                            usingFirstTrack = true;
                            playingTrackId = firstTrackId;
                            ToastUtil.show("推送失败请稍后重试..");
                        }
                    }

                    // A transport failure leaves playingTrackId and usingFirstTrack unchanged.
                    @Override
                    public void taskFail(String code, int id, Object extra) {
                        ToastUtil.show("由于的未知的问题,设置失败了.");

                    }
                });

    }

    /**
     * The statistics event is recorded before the do-not-disturb check, so blocked pushes are
     * counted too.
     */
    void bindPushClick(final TrackViewHolder viewHolder, final TrackBean content) {
        viewHolder.btnPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String time = DateUtils.getcurrenttime();
                String phoneNum = ServiceLocator.getEngine().getUserPhone();
                // 数据统计
                HashMap<String, String> mymap = new HashMap<String, String>();
                mymap.put("ClickTime", time);
                mymap.put("PhoneNumber", phoneNum);
                mymap.put("BookName", content.getName());
                StatisticsManager.getInstance().onEventWithParams(AlbumDetailActivity.this, "MyListenPush", mymap);

                if (ServiceLocator.getEngine().isDoNotDisturb()) {
                    DialogHelper.getDialogFactory().showAlert(AlbumDetailActivity.this, "提示", "我知道了", "免打扰期间，无法推送听听音频内容，如需推送请重新设置免打扰。", null);
                    return;
                }
                // Only success is reported, through pushOk: it marks the bean pushed, clears the
                // album-level pushed flag and redraws.
                albumManager.pushTrackinner(content, albumBean.getAlbumTitle(), albumBean.getIcon(),
                        new AlbumMangger.onPushOkListener() {

                            @Override
                            public void pushOk(TrackBean content) {
                                pushed=false;
                                updatePushButton();
                                content.isPushed = true;
                                trackAdapter.appendItems(null);
                                ToastUtil.show(String.format("%s即将临时播放此单曲", ServiceLocator.getEngine().getDisplayName()));
                            }
                        });

            }
        });
    }

    /**
     * Rebound on every row bind so the listener holds the current bean and holder.
     */
    void bindCollectionClick(final TrackBean content, final TrackViewHolder viewHolder) {
        viewHolder.btnCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectionClick(content, viewHolder);
            }
        });
    }

    /**
     * After the album has fallen back from xmly paging, single tracks cannot be collected. On a
     * normal page, collecting an uncollected track or the whole album first asks for a category in
     * a bottom dialog. On a collected page, or for an already collected track, the call goes
     * straight to onCollectClick.
     */
    private void onCollectionClick(final TrackBean content, final TrackViewHolder viewHolder) {
        if(!useXmlyPaging&&content!=null){
            ToastUtil.show("该专辑暂时不支持单曲收藏");
        }else	if (content == null || !content.iscollected) {
            if (isCollectType) {
                //收藏的专辑内，单曲收藏不需要选类型
                onCollectClick(content, viewHolder);
            } else {
                DialogHelper.getDialogFactory().showLayoutDialog(this, R.layout.data_type_listview, true, new OnDialogShownListener() {

                    @Override
                    public void onShown(final LayoutAlertDialog dialog) {
                        setupDialog(dialog, content);
                    }
                });
            }
        } else {
            onCollectClick(content, viewHolder);
        }
    }

    /**
     * Each category button stores its code and key, then calls onCollectClick(content, null),
     * dropping the holder. Cancel closes the dialog without a request. The chosen code and key
     * stay set for later collects and deletes on this page.
     */
    private void setupDialog(final LayoutAlertDialog dialog, final TrackBean content) {

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                switch (v.getId()) {
                    case R.id.story:
                        albumTypeCode = "" + AlbumType.Story.type;
                        albumTypeKey = AlbumType.Story.key;
                        break;
                    case R.id.songs:
                        albumTypeCode = "" + AlbumType.Songs.type;
                        albumTypeKey = AlbumType.Songs.key;
                        break;
                    case R.id.chinese:
                        albumTypeCode = "" + AlbumType.Chinese.type;
                        albumTypeKey = AlbumType.Chinese.key;
                        break;
                    case R.id.english:
                        albumTypeCode = "" + AlbumType.English.type;
                        albumTypeKey = AlbumType.English.key;
                        break;
                    case R.id.bedtime:
                        albumTypeCode = "" + AlbumType.bedtime.type;
                        albumTypeKey = AlbumType.bedtime.key;
                        break;
                    case R.id.earlymorning:
                        albumTypeCode = "" + AlbumType.earlymorning.type;
                        albumTypeKey = AlbumType.earlymorning.key;
                        break;
                    case R.id.cancle:
                        return;
                }
                onCollectClick(content, null);
            }
        };
        // Pins the dialog to the bottom at full screen width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        LayoutParams mParams = dialog.getWindow().getAttributes();
        mParams.width = LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(mParams);
        bindDialogButtons(dialog, listener);
    }

    /**
     * All seven ids must exist in R.layout.data_type_listview; a null from findViewById would
     * throw here.
     */
    private void bindDialogButtons(final LayoutAlertDialog dialog, View.OnClickListener listener) {
        dialog.findViewById(R.id.story).setOnClickListener(listener);
        dialog.findViewById(R.id.songs).setOnClickListener(listener);
        dialog.findViewById(R.id.chinese).setOnClickListener(listener);
        dialog.findViewById(R.id.english).setOnClickListener(listener);
        dialog.findViewById(R.id.bedtime).setOnClickListener(listener);
        dialog.findViewById(R.id.earlymorning).setOnClickListener(listener);
        dialog.findViewById(R.id.cancle).setOnClickListener(listener);
    }

    /**
     * Opens the page for a normal album; the collect-type and all-collected extras are not
     * written, so IntentExtras reads them as absent.
     */
    public static void start(Context context, AlbumBean info, String albumTypeId) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        IntentExtras.putAlbum(intent, info);
        IntentExtras.putAlbumTypeId(intent, albumTypeId);
        context.startActivity(intent);
    }

    /**
     * Variant that also passes whether this is a collected album and whether the whole album is
     * already collected.
     */
    public static void startWithFlags(Context context, AlbumBean info, String albumTypeId,
                                      boolean collectAlbumType, boolean collectAlbum) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        IntentExtras.putAlbum(intent, info);
        IntentExtras.putAlbumTypeId(intent, albumTypeId);
        IntentExtras.putCollectType(intent, collectAlbumType);
        IntentExtras.putAllCollected(intent, collectAlbum);
        context.startActivity(intent);
    }

}
