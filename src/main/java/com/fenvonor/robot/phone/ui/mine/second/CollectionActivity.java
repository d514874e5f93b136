/*
 * Shows a paged list of the user's collected messages, plays their audio and deletes a selected
 * one. onCreate binds views, builds the dialogs, the list and an endless-scroll listener, then
 * requests the first page. Each page reply arrives through taskOk or taskFail and is routed to
 * handleSuccess or handleFailure, which append results to messages and keep loadedCount as the
 * next request offset. Playback goes through one SoundPlayer whose ready and completion callbacks
 * start and stop the animation of the current AnimImageView. Relations are fetched from the engine
 * on first lookup.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.appbean.msg.CollectionMsgBean;
import com.fenvonor.robot.app.appbean.msg.RegCollectResult;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.CompletionCallback;
import com.fenvonor.robot.phone.util.ReadyCallback;
import com.fenvonor.robot.phone.util.SoundPlayer;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.booklist.divider.BookListDivider;
import com.fenvonor.robot.phone.ui.im.ImLogger;
import com.fenvonor.robot.phone.ui.im.view.AnimImageView;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mine.view.DialogFactory;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @descrite 收藏
 */
public class CollectionActivity extends StatActivity implements TaskCallback, CompletionCallback, ReadyCallback {

    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.rv_msg_container)
    RecyclerView rvMsgContainer;
    /**
     * Backing list for the adapter; pages are appended here and deletions removed, and loadedCount
     * is reset to its size after each change.
     */
    List<CollectionMsgBean> messages;
    CollectionAdapter adapter;
    /**
     * Whether the item at playingUrl should be playing; flipped on every tap and cleared when
     * playback completes.
     */
    private boolean playToggle;
    private String playingUrl;      //播放的路径
    /**
     * View whose animation follows the current clip; replaced on each new play after the old one's
     * animation is stopped.
     */
    private AnimImageView playingView;
    /**
     * Start offset for getMsgCollection, set to messages.size() after every successful page or
     * delete so the next page begins after the rows already shown.
     */
    private int loadedCount;        //加载个数
    private SoundPlayer player;

    private View inputConfirm;
    private EditText inputField;
    private Dialog inputDialog;
    Dialog deleteDialog;
    /**
     * Message the delete dialog acts on; it is passed to delMsgCollection and removed from
     * messages on success.
     */
    CollectionMsgBean selectedMessage;
    BabyInfo tempModel;
    int defaultIconRes;

    /**
     * logError and logInfo write only while this is true.
     */
    private boolean logEnabled = true;
    private String tag = "Collection";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        initViews();
        initData();
        loadMessages();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops audio once the activity is no longer visible; the null check makes this harmless
        // if no player exists.
        stopPlayback();
    }

    final void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }

    @OnClick(R.id.ib_title)
    public void back() {
        finish();
    }

    @Override
    public void taskOk(String action, Object object) {
        // The cast is unchecked, so any object delivered here must be a Response or a
        // ClassCastException follows.
        handleResult(action, (Response) object);
    }

    public void handleResult(String action, Response<?> response) {
        // Splits on the server's own success flag; network-level failures arrive through taskFail
        // instead.
        if (response.isSuccess()) {
            handleSuccess(action, response);
        } else {
            handleFailure(action, response);
        }
    }

    private void initData() {
        player = SoundPlayer.init(this);
        // The activity registers itself for both callbacks, which drive the playing animation.
        player.setCompletionCallback(this);
        player.setReadyCallback(this);
        messages = new ArrayList<>();
        loadedCount = 0;
        tempModel = ServiceLocator.getAccountManager().getBabyInfo();
        initDefaultIcon();
    }

    private void initViews() {
        initDialogs();

        tvTitleName.setText("收藏的消息");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMsgContainer.setLayoutManager(layoutManager);
        rvMsgContainer.addItemDecoration(new BookListDivider(this, layoutManager.getOrientation()));
        // Each onLoadMore ignores page and calls loadMessages, which pages by loadedCount.
        rvMsgContainer.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                loadMessages();
            }
        });
        adapter = new CollectionAdapter(this, this);
        rvMsgContainer.setAdapter(adapter);
    }

    private void initDialogs() {
        inputDialog = DialogFactory.createInputDialog(this);
        inputField = (EditText) inputDialog.findViewById(R.id.input_field);
        inputConfirm = inputDialog.findViewById(R.id.confirm);

        // The dialog's click runs the deletion with its own callback: it shows loading, sends
        // selectedMessage to delMsgCollection, and the reply never reaches the activity's taskOk.
        deleteDialog = DialogFactory.createListDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getDialogFactory().showLoading(CollectionActivity.this);
                ServiceLocator.getContentManager().delMsgCollection(
                        new TaskCallback() {
                            @Override
                            public void taskOk(String action, Object data) {
                                handleDeleteResult(action, (Response) data);
                            }

                            public void handleDeleteResult(String action, Response<?> response) {
                                DialogHelper.getDialogFactory().dismissLoading();
                                // On success the message is removed from the local list via equals
                                // and loadedCount is resynced; for example 20 loaded and one
                                // deleted makes the next request start at 19.
                                if (response.isSuccess()) {
                                    messages.remove(selectedMessage);
                                    loadedCount = messages.size();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.show(response.desc);
                                }
                                // The dialog is dismissed on success, on a business failure and,
                                // in taskFail, on a network failure.
                                deleteDialog.dismiss();
                            }

                            @Override
                            public void taskFail(String action, int errorCode, Object errorDesc) {
                                DialogHelper.getDialogFactory().dismissLoading();
                                ToastUtil.show("网络错误");
                                deleteDialog.dismiss();
                            }
                        }, selectedMessage
                );
            }
        });
    }

    final int getIconRes(String path) {
        return R.drawable.icon_message_default;
    }

    private void initDefaultIcon() {
        defaultIconRes = R.drawable.icon_message_default;
    }

    final void loadMessages() {
        // The loading indicator is dismissed only by replies whose action is the GetMsgCollect
        // url.
        DialogHelper.getDialogFactory().showLoading(this);
        // Passes loadedCount as the start and 20 as the page size; after two full pages
        // loadedCount is 40, so the next call starts there.
        ServiceLocator.getContentManager().getMsgCollection(loadedCount, 20, this);
    }

    /**
     * 刷新list
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void taskFail(String action, int errorCode, Object errorDesc) {
        // Only replies for the collection endpoint are handled here; failures for any other action
        // are ignored.
        if (TextUtils.equals(action, ApiEndpoint.GetMsgCollect.getUrl())) {
            DialogHelper.getDialogFactory().dismissLoading();
            logError(action + "获取收藏信息失败，网络出错：" + errorCode);
            ToastUtil.show("获取收藏信息失败，网络出错：" + errorCode);
        }
    }

    private void handleSuccess(String action, Response<?> response) {
        if (TextUtils.equals(action, ApiEndpoint.GetMsgCollect.getUrl())) {
            DialogHelper.getDialogFactory().dismissLoading();
            logInfo(action + "获取闹钟信息成功");
            RegCollectResult resultList = (RegCollectResult) response.result;
            // The empty hint shows only when nothing has been loaded yet and the reply carries no
            // result; a null result after earlier pages is silent.
            if (messages.size() == 0 && resultList == null) {
                ToastUtil.show("您还没有收藏消息，可以在对话页长按消息来收藏");
            }
            if (resultList != null) {
                // Appending and then resyncing keeps the next offset equal to rows shown; for
                // example 20 held plus 7 returned gives 27.
                messages.addAll(resultList.collections);
                loadedCount = messages.size();
                refreshList();
            }
        }
    }

    private void handleFailure(String action, Response<?> response) {
        // Same endpoint filter as taskFail; the server's desc is shown unchanged.
        if (TextUtils.equals(action, ApiEndpoint.GetMsgCollect.getUrl())) {
            DialogHelper.getDialogFactory().dismissLoading();
            logError(action + "获取收藏信息失败，业务出错：" + response.desc);
            ToastUtil.show(response.desc);
        }
    }

    /**
     * 消息播放的位置
     */
    void playItem(int position, AnimImageView animView) {
        // A tap on a different message stops the current clip, plays the new one and forces
        // playToggle true; repeated taps on the same message alternate between replaying and
        // stopping. Trace from idle: tap A flips playToggle to true and plays A; tap A again flips
        // it to false and stops; tap B plays B with playToggle true.
        CollectionMsgBean msg = messages.get(position);
        playToggle = !playToggle;
        if (!TextUtils.equals(playingUrl, msg.url)) {
            player.stop();
            playMessage(msg, animView);
            playToggle = true;
        } else {
            if (playToggle) {
                playMessage(msg, animView);
            } else {
                player.stop();
                stopAnimation();
            }
        }
    }

    private void playMessage(CollectionMsgBean msg, AnimImageView animView) {
        // Paths under /storage/ are checked as local files first; when missing, a warning shows
        // and playingUrl stays unchanged, so the next tap on that item is treated as a different
        // message.
        if (!TextUtils.isEmpty(msg.url) && msg.url.startsWith("/storage/")) {
            File file = new File(msg.url);
            if (!file.exists()) {
                ToastUtil.showWarning("很抱歉,本地文件不存在,无法播放");
                stopAnimation();
                return;
            }
        }
        ToastUtil.showDebug(msg.url);
        // The animation is not started here; onReady starts it on playingView once the player
        // reports ready.
        player.play(msg.url);
        playingUrl = msg.url;
        setPlayingView(animView);
    }

    private void stopAnimation() {
        if (playingView != null) {
            playingView.stopAnimation();
        }
    }

    private void startAnimation() {
        if (playingView != null) {
            playingView.playAnimation();
        }
    }

    /**
     * 正在播放的view,控制播放动画
     */
    private void setPlayingView(AnimImageView animView) {
        // Stopping the old view's animation keeps only one item animating at a time.
        if (playingView != null) {
            playingView.stopAnimation();
        }
        playingView = animView;
    }

    @Override
    public void onComplete() {
        // With playToggle cleared, the next tap on the finished item flips it back to true and
        // replays it.
        playToggle = false;
        stopAnimation();
    }

    @Override
    public void onReady() {
        startAnimation();
    }

    /**
     * 根据用户id查找关系,未加载时先加载
     */
    public RelationBean findRelation(String robot_account_id) {
        // Loading is lazy; if the engine returns null, relations stays null and every later call
        // tries again.
        if (relations == null) {
            loadRelations();
        }
        if (relations != null) {
            for (RelationBean relation : relations) {
                // userid is turned into text with String.valueOf before comparing with
                // robot_account_id; when nothing matches the method returns null.
                if (TextUtils.equals(String.valueOf(relation.userid), robot_account_id)) {
                    return relation;
                }
            }
        } else {
            ImLogger.getInstance().warn("群组获取失败");
        }
        return null;
    }

    /**
     * 初始化关系
     */
    private List<RelationBean> relations;

    public void loadRelations() {
        relations = ServiceLocator.getEngine().getRelationGroup();
    }

    protected void logError(String msg) {
        // Null or empty messages are skipped; logInfo below writes at debug level.
        if (logEnabled && !TextUtils.isEmpty(msg)) {
            Logger.logError(tag, msg);
        }
    }

    protected void logInfo(String msg) {
        if (logEnabled && !TextUtils.isEmpty(msg)) {
            Logger.logDebug(tag, msg);
        }
    }
}
