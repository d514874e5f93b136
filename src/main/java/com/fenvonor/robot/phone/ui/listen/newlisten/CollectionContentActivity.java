/*
 * Shows the user's collected albums for one album type. The four content types get tabs; the
 * morning and bedtime types get a single list and also check the related habit alarms. onCreate
 * binds the views, registers on the event bus and calls initViews, which reads the type from the
 * intent and then either selects a tab through changeType or starts the alarm check. Pages come
 * from loadCollection into CollectionAdapter, and albumType, lastLoadedType and playingAlbumId are
 * shared by the loaders, the bus handler and the adapter's rows. Deleting one row or the whole
 * list goes through deleteCollection, and the empty view follows the adapter's item count.
 */
package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.account.PushStoryMsg;
import com.fenvonor.robot.app.appbean.alarm.AlarmBean;
import com.fenvonor.robot.app.appbean.alarm.GetAlarmResult;
import com.fenvonor.robot.app.appbean.album.FavAlbumList;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.app.biz.ListenManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.listen.AlbumDetailActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mine.third.EditHabitActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.xmlylib.bean.AlbumBean;
import com.squareup.otto.Subscribe;

import java.util.List;

public class CollectionContentActivity extends StatActivity {
    static final String TAG = CollectionContentActivity.class.getSimpleName();
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.rv_adlum_container)
    RecyclerView rvAdlumContainer;
    @Bind(R.id.tab_layout)
    View tabLayout;
    @Bind(R.id.doobalisten_story)
    ImageView doobalisten_story;
    @Bind(R.id.doobalisten_song)
    ImageView doobalisten_song;
    @Bind(R.id.doobalisten_chinese)
    ImageView doobalisten_chinese;
    @Bind(R.id.doobalisten_english)
    ImageView doobalisten_english;
    @Bind(R.id.tvdoobalisten_story)
    TextView tvdoobalisten_story;
    @Bind(R.id.tvdoobalisten_song)
    TextView tvdoobalisten_song;
    @Bind(R.id.tvdoobalisten_chinese)
    TextView tvdoobalisten_chinese;
    @Bind(R.id.tvdoobalisten_english)
    TextView tvdoobalisten_english;
    @Bind(R.id.collect_num)
    TextView collectNum;
    @Bind(R.id.right_tv)
    TextView rightBtn;
    @Bind(R.id.nocontent)
    View nocontent;
    @Bind(R.id.clear_all)
    View clear_all;
    /**
     * Set in initViews before any load; loadCollection and deleteCollection both depend on it.
     */
    AlbumMangger albumManager;
    /**
     * Owns the list rows and their paging. It is created in initViews and used by refreshView and
     * by the load and delete callbacks.
     */
    CollectionAdapter adapter;
    /**
     * Album id from the push message for the current type. Each row compares it with its own
     * albumid to decide whether to show the playing marker. It keeps its old value when a newly
     * chosen type has no message.
     */
    String playingAlbumId;
    /**
     * Set by onPause and cleared only when refreshView reloads the list. So after any pause, the
     * first bus event that is not a message for the current type triggers a full reload.
     */
    boolean paused = false;
    /**
     * The current type. initViews replaces it with the type from the intent, and changeType
     * replaces it with the tapped tab's type. Its type value, as a string, is the key for every
     * server request and engine lookup here.
     */
    AlbumMangger.AlbumType albumType = AlbumMangger.AlbumType.Story;
    /**
     * Filled by checkAlarm from habit entries of type 4 (bedtime) and type 5 (morning). Each stays
     * null until that request succeeds with a matching entry.
     */
    AlarmBean bedtimeAlarm;
    AlarmBean earlyMorningAlarm;
    /**
     * It is final with a constant initializer, so it counts as a constant and can serve as the
     * case label in onActivityResult.
     */
    public final int EDIT_HABIT_REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        // Registering here lets refreshView receive bus events until onDestroy unregisters.
        ServiceLocator.getEngine().getBus().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the view fields, so a load or delete callback that arrives later finds
        // nocontent null in updateEmptyView.
        ButterKnife.unbind(this);
        ServiceLocator.getEngine().getBus().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Handles a bus event in one of two ways. A push message for the current type only moves the
     * playing marker to its album. Any other event reloads page 0, but only if the activity was
     * paused since the last such reload. Example: with Songs selected, a message whose categoryid
     * equals the Songs type string updates playingAlbumId, while a message for Story falls through
     * to the paused branch.
     */
    @Subscribe
    public void refreshView(PushStoryHolder holder) {
        if (holder.storyMsg != null
                && TextUtils.equals(holder.storyMsg.categoryid,
                        albumType.type + "")) {
            playingAlbumId = holder.storyMsg.ablumid;
            adapter.appendItems((List) null);
        } else if (paused) {
            // The list is cleared first, so loadCollection is called with cleanListBeforeLoad
            // false. lastLoadedType keeps its value because the type is unchanged.
            adapter.clearItems();
            paused = false;
            loadCollection(albumType.type + "", 0, 20, false);
        }
        Logger.debug(TAG, "refreshView...event:" + holder);
    }

    /**
     * Order matters: albumManager and adapter must exist before changeType runs, because
     * changeType calls loadCollection, which uses both.
     */
    private void initViews() {
        collectNum.setText(String.format("%s默认播放的就是收藏列表里的内容哦 ", getResources()
                .getString(R.string.robotname)));
        albumManager = AlbumMangger.getInstance();
        adapter = new CollectionAdapter(this, this, rvAdlumContainer,
                new LinearLayoutManager(this));
        // The cast expects the intent to carry an AlbumType, as startWithType puts there.
        albumType = (AlbumMangger.AlbumType) IntentExtras.getAlbumType(this);
        rightBtn.setVisibility(View.GONE);
        adapter.setLoadListener(new LoadMoreListener() {

            @Override
            public void onLoadMore(int size, int currentPage) {
                // The first page of the tab lists is loaded by changeType
                if (currentPage == 0
                        && !albumType
                                .equals(AlbumMangger.AlbumType.earlymorning) && !albumType
                                .equals(AlbumMangger.AlbumType.bedtime)) {
                    return;
                }
                // For earlymorning and bedtime, initViews starts no load, so their pages come
                // through here, page 0 included. size is passed through to the request.
                loadCollection(albumType.type + "", currentPage, size, false);
            }
        });
        // Looked up for the intent's type before the switch but applied after it, so it replaces
        // whatever changeType set for the same type.
        PushStoryMsg msg = ServiceLocator.getEngine().getPushStoryMsg(
                albumType.type + "");
        switch (albumType) {
            case earlymorning:
                rightBtn.setVisibility(View.VISIBLE);
                tvTitleName.setText("清晨时光");
                // The two single-list types show the timer button, hide the tabs and fetch the
                // habit alarms instead of selecting a tab.
                checkAlarm();
                tabLayout.setVisibility(View.GONE);
                rightBtn.setText("定时");
                break;
            case bedtime:
                checkAlarm();
                tabLayout.setVisibility(View.GONE);
                rightBtn.setText("定时");
                rightBtn.setVisibility(View.VISIBLE);
                tvTitleName.setText("睡前时刻");
                break;
            case Story:
                // Passes the text view's parent because changeType switches on the ll_ container
                // ids. If the parent had any other id, no case would match and albumType would
                // stay as read from the intent.
                changeType((View) tvdoobalisten_story.getParent());
                tabLayout.setVisibility(View.VISIBLE);
                tvTitleName.setText("收藏列表");
                break;
            case Songs:
                changeType((View) tvdoobalisten_song.getParent());
                tabLayout.setVisibility(View.VISIBLE);
                tvTitleName.setText("收藏列表");
                break;
            case Chinese:
                changeType((View) tvdoobalisten_chinese.getParent());
                tabLayout.setVisibility(View.VISIBLE);
                tvTitleName.setText("收藏列表");
                break;
            case English:
                changeType((View) tvdoobalisten_english.getParent());
                tabLayout.setVisibility(View.VISIBLE);
                tvTitleName.setText("收藏列表");
                break;
        }
        if (msg != null) {
            playingAlbumId = msg.ablumid;
        }
    }

    /**
     * The window is 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int. Only the
     * onCancel path stores the prompt time, so after the user opens the editor the prompt can
     * appear again on the next check. bean may be null for bedtime when no habit exists, and it is
     * passed on to openHabitEditor as it is.
     */
    private void promptSetAlarm(String msg, final AlarmBean bean) {
        // Ask at most once a week per album type
        if (System.currentTimeMillis()
                - ServiceLocator.getEngine().getLastPromptTime(
                        albumType.type + "") > 1000 * 60 * 60 * 24 * 7) {
            DialogHelper.getDialogFactory().showTitledOptionDialog(this, "提示",
                    "去设置", "暂不", msg, new ConfirmCallback() {

                        @Override
                        public void onConfirm(boolean cancel) {
                            openHabitEditor(bean);
                        }

                        @Override
                        public void onCancel(boolean cancel) {
                            ServiceLocator.getEngine().setLastPromptTime(
                                    albumType.type + "",
                                    System.currentTimeMillis());
                        }
                    });
        }
    }

    /**
     * Puts the alarm under the extra "data" and starts the editor with EDIT_HABIT_REQUEST_CODE, so
     * onActivityResult can recognise its return.
     */
    private void openHabitEditor(AlarmBean tobeEditeddata) {
        Intent intent = new Intent(CollectionContentActivity.this,
                EditHabitActivity.class);
        intent.putExtra("data", tobeEditeddata);
        startActivityForResult(intent, EDIT_HABIT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDIT_HABIT_REQUEST_CODE:
                // resultCode 0 is Activity.RESULT_CANCELED, which is also what the editor returns
                // when left with back. In that case the alarms are fetched again behind a loading
                // dialog, which checkAlarm's callbacks hide.
                if (resultCode == 0) {
                    DialogHelper.getDialogFactory().showLoadingSafely(
                            CollectionContentActivity.this);
                    checkAlarm();
                }
                break;
        }
    }

    /**
     * Every type other than earlymorning edits bedtimeAlarm. Either alarm can still be null if
     * checkAlarm has not succeeded, and the editor then receives a null extra.
     */
    @OnClick(R.id.right_tv)
    public void editHaibt() {
        AlarmBean tobeEditeddata = albumType
                .equals(AlbumMangger.AlbumType.earlymorning) ? earlyMorningAlarm
                : bedtimeAlarm;
        openHabitEditor(tobeEditeddata);
    }

    /**
     * Fetches page 0 with up to 20 habit entries, and both callbacks hide any loading dialog the
     * caller showed. On success it stores the do-not-disturb start and end times on the engine,
     * saves them with the engine's open flag, assigns the alarms by type and then runs
     * registerAlarmIfNeeded. On failure the alarm fields keep their previous values.
     */
    private void checkAlarm() {
        Logger.debug(TAG, "checkAlarm");
        ServiceLocator.getContentManager().getBabyHabitInfo(0, 20,
                new TaskCallback() {
                    @Override
                    public void taskOk(String tag, Object result) {
                        handleAlarmResult(tag, (Response<?>) result);
                    }

                    protected void handleAlarmResult(String tag,
                            Response<?> result) {
                        DialogHelper.getDialogFactory().hideLoadingSafely();
                        if (result.isSuccess()
                                && result.result instanceof GetAlarmResult) {
                            ServiceLocator
                                    .getEngine()
                                    .setDisturbStartTime(
                                            ((GetAlarmResult) result.result).starttime);
                            ServiceLocator
                                    .getEngine()
                                    .setDisturbEndTime(
                                            ((GetAlarmResult) result.result).endtime);
                            // saveNoRingTime reads the times back from the engine right after they
                            // are set, so it receives the values from this result.
                            ServiceLocator.getEngine().saveNoRingTime(
                                    ServiceLocator.getEngine().getDisturbStartTime(),
                                    ServiceLocator.getEngine().getDisturbEndTime(),
                                    ServiceLocator.getEngine().isDisturbOpen());
                            // Type 5 becomes the morning alarm and type 4 the bedtime alarm, and
                            // all other types are ignored. A later entry of the same type replaces
                            // an earlier one.
                            for (AlarmBean bean : ((GetAlarmResult) result.result).clocklist) {
                                if (bean.type == 5) {
                                    earlyMorningAlarm = bean;
                                    Logger.debug(TAG,
                                            "" + earlyMorningAlarm);
                                } else if (bean.type == 4) {
                                    bedtimeAlarm = bean;
                                    Logger.debug(TAG,
                                            "" + bedtimeAlarm);
                                }
                            }
                            registerAlarmIfNeeded();
                        }
                    }

                    @Override
                    public void taskFail(String tag, int errorCode, Object msg) {
                        DialogHelper.getDialogFactory().hideLoadingSafely();
                    }
                });
    }

    /**
     * Acts only for the two single-list types and does nothing for the tab types. For earlymorning
     * the condition holds only when earlyMorningAlarm is null, so a morning habit that exists but
     * has isvalid 0 gets neither a registration nor a prompt. For bedtime, a missing habit or one
     * with isvalid 0 leads straight to the prompt.
     */
    void registerAlarmIfNeeded() {
        String msg = "";
        switch (albumType) {
            case earlymorning:

                // Registers a default morning habit when none exists yet
                if ((earlyMorningAlarm == null || earlyMorningAlarm.isvalid == 0)
                        && earlyMorningAlarm == null) {
                    // Builds a default type 5 habit in memory and sets needReg to true before
                    // sending it with regBabyHabitInfo.
                    earlyMorningAlarm = new AlarmBean("清晨时光", "8:30 AM", "每天",
                            "", 5, 0, "20分钟");
                    earlyMorningAlarm.needReg = true;
                    DialogHelper.getDialogFactory().showLoadingOrView(this,
                            false);
                    ServiceLocator.getContentManager().regBabyHabitInfo(true,
                            new TaskCallback() {
                                @Override
                                public void taskOk(String tag, Object result) {

                                    handleRegisterResult(tag,
                                            (Response<?>) result);
                                }

                                // Success and failure show the same prompt with the same habit.
                                // They differ only in needReg, which is false once the server
                                // accepted the habit and stays true after a failure.
                                private void handleRegisterResult(String tag,
                                        Response<?> result) {
                                    DialogHelper.getDialogFactory()
                                            .hideLoadingSafely();
                                    String msg = "";
                                    earlyMorningAlarm.needReg = false;
                                    msg = "您还没有打开习惯管理里面“清晨时光”的开关，您需要先打开这个开关，请在我的页面——习惯管理里面打开";
                                    promptSetAlarm(msg, earlyMorningAlarm);
                                }

                                @Override
                                public void taskFail(String tag,
                                        int errorCode, Object msg) {
                                    DialogHelper.getDialogFactory()
                                            .hideLoadingSafely();
                                    earlyMorningAlarm.needReg = true;
                                    msg = "您还没有打开习惯管理里面“清晨时光”的开关，您需要先打开这个开关，请在我的页面——习惯管理里面打开";
                                    promptSetAlarm((String) msg, earlyMorningAlarm);
                                }

                            }, earlyMorningAlarm);
                }
                break;
            case bedtime:
                if (bedtimeAlarm == null || bedtimeAlarm.isvalid == 0) {
                    msg = "您还没有打开习惯管理里面“睡前故事”的开关，您需要先打开这个开关，请在我的页面——习惯管理里面打开";
                    promptSetAlarm(msg, bedtimeAlarm);
                }
                break;
        }
    }

    /**
     * Records type in lastLoadedType before the request returns, so a second changeType for the
     * same type does not start a duplicate load while this one is pending. A non-empty page is
     * appended, after clearing the list if requested. The footer is ended when a page after the
     * first has fewer than 20 albums: page 3 with 12 albums ends it, but page 0 with 12 leaves it
     * open. An empty or missing album list ends the footer and shows a toast, and a server error
     * shows its desc.
     */
    public void loadCollection(final String type, final int page,
            final int size, final boolean cleanListBeforeLoad) {
        lastLoadedType = type;
        DialogHelper.getDialogFactory().showLoadingSafely(this);
        albumManager.getCollectionFromServer(type, page, size,
                new TaskCallback() {
                    @Override
                    public void taskOk(String tag, Object result) {
                        handleAlbumList(tag, (Response<FavAlbumList>) result);
                    }

                    public void handleAlbumList(String tag,
                            Response<FavAlbumList> result) {
                        DialogHelper.getDialogFactory().hideLoadingSafely();
                        if (result.isSuccess()) {
                            if (result.result != null
                                    && result.result.albums != null
                                    && !result.result.albums.isEmpty()) {
                                if (cleanListBeforeLoad) {
                                    adapter.clearItems();
                                }
                                adapter.addPageWithHeaders(result.result.albums);
                                updateEmptyView(adapter.getAdapter()
                                        .getItemCount() == 0);
                                // The check uses the literal 20 rather than size, so a caller
                                // passing another size changes the request but not this end check.
                                if (result.result.albums.size() < 20 && page > 0) {
                                    adapter.setFooterEndSilently();
                                }
                            } else {
                                updateEmptyView(adapter.getAdapter()
                                        .getItemCount() == 0);
                                ToastUtil.show("没有收藏");
                                adapter.setFooterEndSilently();
                            }
                        } else {
                            ToastUtil.show(result.desc);
                        }
                    }

                    @Override
                    public void taskFail(String tag, int errorCode, Object msg) {
                        DialogHelper.getDialogFactory().hideLoadingSafely();
                    }

                });
    }

    /**
     * Exactly one of the empty view and the clear-all row is visible at a time. The null check
     * covers calls after ButterKnife.unbind, which nulls nocontent and clear_all together.
     */
    private void updateEmptyView(boolean empty) {
        if (nocontent == null) {
            return;
        }
        if (empty) {
            nocontent.setVisibility(View.VISIBLE);
            clear_all.setVisibility(View.GONE);
        } else {
            nocontent.setVisibility(View.GONE);
            clear_all.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The delete-all call runs from onCancel with a null album and a null holder, and onConfirm
     * does nothing.
     */
    @OnClick(R.id.clear_all_btn)
    public void clearAllCollect() {
        DialogHelper
                .getDialogFactory()
                .showTitledOptionDialog(this, "提示", "取消", "确定",
                        "是否删除当前列表中的所有收藏", new ConfirmCallback() {

                            @Override
                            public void onConfirm(boolean cancel) {

                            }

                            @Override
                            public void onCancel(boolean cancel) {
                                deleteCollection(null, null);
                            }
                        });
    }

    /**
     * Each case sets albumType, reads that type's push message, highlights its own label and
     * marker, and greys the other three. A null message leaves playingAlbumId unchanged.
     * reloadIfTypeChanged then loads page 0 only when the type differs from lastLoadedType. That
     * field starts as an empty string, so the first call from initViews always loads, while
     * tapping the tab already shown does not.
     */
    @OnClick({
            R.id.ll_doobalisten_story, R.id.ll_doobalisten_song,
            R.id.ll_doobalisten_chinese, R.id.ll_doobalisten_english
    })
    public void changeType(View v) {
        DialogHelper.getDialogFactory().setTabSelected(false, v);
        PushStoryMsg msg = null;
        switch (v.getId()) {
            case R.id.ll_doobalisten_story:
                albumType = AlbumMangger.AlbumType.Story;
                msg = ServiceLocator.getEngine().getPushStoryMsg(
                        AlbumMangger.AlbumType.Story.type + "");
                tvdoobalisten_story.setTextColor(getResources().getColor(
                        R.color.font_blue_btn));
                doobalisten_story.setVisibility(View.VISIBLE);
                doobalisten_song.setVisibility(View.INVISIBLE);
                doobalisten_chinese.setVisibility(View.INVISIBLE);
                doobalisten_english.setVisibility(View.INVISIBLE);
                tvdoobalisten_song.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                tvdoobalisten_chinese.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                tvdoobalisten_english.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                break;
            case R.id.ll_doobalisten_song:
                albumType = AlbumMangger.AlbumType.Songs;
                msg = ServiceLocator.getEngine().getPushStoryMsg(
                        AlbumMangger.AlbumType.Songs.type + "");
                tvdoobalisten_song.setTextColor(getResources().getColor(
                        R.color.font_blue_btn));
                doobalisten_story.setVisibility(View.INVISIBLE);
                doobalisten_song.setVisibility(View.VISIBLE);
                doobalisten_chinese.setVisibility(View.INVISIBLE);
                doobalisten_english.setVisibility(View.INVISIBLE);
                tvdoobalisten_story.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                tvdoobalisten_chinese.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                tvdoobalisten_english.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                break;
            case R.id.ll_doobalisten_chinese:
                albumType = AlbumMangger.AlbumType.Chinese;
                msg = ServiceLocator.getEngine().getPushStoryMsg(
                        AlbumMangger.AlbumType.Chinese.type + "");
                tvdoobalisten_chinese.setTextColor(getResources().getColor(
                        R.color.font_blue_btn));
                doobalisten_story.setVisibility(View.INVISIBLE);
                doobalisten_song.setVisibility(View.INVISIBLE);
                doobalisten_chinese.setVisibility(View.VISIBLE);
                doobalisten_english.setVisibility(View.INVISIBLE);
                tvdoobalisten_song.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                tvdoobalisten_story.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                tvdoobalisten_english.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                break;
            case R.id.ll_doobalisten_english:
                albumType = AlbumMangger.AlbumType.English;
                msg = ServiceLocator.getEngine().getPushStoryMsg(
                        AlbumMangger.AlbumType.English.type + "");
                tvdoobalisten_english.setTextColor(getResources().getColor(
                        R.color.font_blue_btn));
                doobalisten_story.setVisibility(View.INVISIBLE);
                doobalisten_song.setVisibility(View.INVISIBLE);
                doobalisten_chinese.setVisibility(View.INVISIBLE);
                doobalisten_english.setVisibility(View.VISIBLE);
                tvdoobalisten_song.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                tvdoobalisten_chinese.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                tvdoobalisten_story.setTextColor(getResources().getColor(
                        R.color.font_forth_grey));
                break;
        }
        if (msg != null)
            playingAlbumId = msg.ablumid;
        reloadIfTypeChanged();
    }

    /**
     * The type string of the latest loadCollection call, empty until the first load.
     */
    String lastLoadedType = "";

    private void reloadIfTypeChanged() {
        // Clears the list before loading and also passes cleanListBeforeLoad true, so the new
        // type's first page is not mixed with rows of the previous type.
        if (!TextUtils.equals(lastLoadedType, "" + albumType.type)) {
            adapter.clearItems();
            loadCollection(albumType.type + "", 0, 20, true);
        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    // A null recommend removes every collected album of the current type
    void deleteCollection(
            final FavAlbumList.Recommend recommend,
            final CollectionAdapter.AlbumViewHolder holder) {
        // With a null recommend, the request carries an empty album id together with the type. The
        // second argument is an empty string in every call.
        albumManager.delCollection(recommend == null ? "" : recommend.albumid,
                "", albumType.type + "", new TaskCallback() {

                    @Override
                    public void taskOk(String tag, Object result) {
                        handleDeleteResult(tag, (Response) result);
                    }

                    public void handleDeleteResult(String tag,
                            Response result) {
                        // On success, ListenManager is called through doobaListenNow with 1 and
                        // the type's key. Then the row is removed (every row when holder is null),
                        // and the empty view is updated from the remaining count. A failure only
                        // shows a toast and leaves the list as it was.
                        if (result.isSuccess()) {
                            ListenManager.getInstance().doobaListenNow(
                                    1,
                                    albumType.key);
                            removeAdapterItem(holder);
                            if (adapter.getAdapter().getItemCount() == 0) {
                                updateEmptyView(true);
                            } else {
                                updateEmptyView(false);
                            }
                            ToastUtil.show("成功取消收藏");
                        } else {
                            ToastUtil.show("取消收藏失败，" + result.desc);
                        }
                    }

                    @Override
                    public void taskFail(String tag, int errorCode, Object msg) {
                        ToastUtil.show("取消收藏失败，" + msg);
                    }
                });
    }

    /**
     * A null holder means the whole list was deleted, matching deleteCollection's null case.
     * Otherwise the row at the holder's current adapter position is removed.
     */
    protected void removeAdapterItem(CollectionAdapter.AlbumViewHolder holder) {
        if (holder == null) {
            adapter.clearItems();
        } else {
            adapter.removeItem(holder.getAdapterPosition());
            adapter.getAdapter().notifyItemRemoved(holder.getAdapterPosition());
        }
    }

    /**
     * Opens the screen with the Story tab selected.
     */
    public static void start(Context ctx) {
        startWithType(ctx, AlbumMangger.AlbumType.Story);
    }

    /**
     * The type travels in the intent through IntentExtras and is read back in initViews.
     */
    public static void startWithType(Context ctx, AlbumMangger.AlbumType albumType) {
        Intent intent = new Intent(ctx, CollectionContentActivity.class);
        IntentExtras.putAlbumType(intent, albumType);
        ctx.startActivity(intent);
    }

    /**
     * Turns FavAlbumList.Recommend items into album rows on top of RecyclerViewWrapper, which
     * provides the context, paging and load-more callbacks. It keeps the activity so it can read
     * albumType and playingAlbumId while binding and send deletes back.
     */
    static class CollectionAdapter
            extends RecyclerViewWrapper<FavAlbumList.Recommend> {
        final CollectionContentActivity activity;

        public CollectionAdapter(CollectionContentActivity activity,
                Context context,
                RecyclerView container,
                RecyclerView.LayoutManager mRvLayoutManager) {
            super(context, container, mRvLayoutManager);
            this.activity = activity;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false so the RecyclerView attaches the row itself. The
            // holder binds its views in its constructor.
            return new AlbumViewHolder(this, LayoutInflater.from(context).inflate(
                    R.layout.adapter_albumlist_item, parent, false));
        }

        @Override
        protected void bindViewHolder(final RecyclerView.ViewHolder holder,
                final FavAlbumList.Recommend recommend) {
            final AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
            // The row layout has both a track section and an album section, and only the album
            // section is used here.
            albumHolder.trackLayout.setVisibility(View.GONE);
            albumHolder.albumLayout.setVisibility(View.VISIBLE);
            loadSmallRoundedImage(recommend.image, albumHolder.albbumImage,
                    R.drawable.album_cover);
            albumHolder.albumName
                    .setText(recommend.name);
            // Marks the row whose albumid equals the activity's playingAlbumId. TextUtils.equals
            // also treats two nulls as equal.
            if (TextUtils.equals(recommend.albumid, activity.playingAlbumId)) {
                albumHolder.playingNow.setVisibility(View.VISIBLE);
            } else {
                albumHolder.playingNow.setVisibility(View.GONE);
            }
            albumHolder.intro.setText("共 " + recommend.sum + " 首");
            albumHolder.albumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlbumBean book = new AlbumBean();
                    book.setIcon(recommend.image);
                    book.setAlbumID(recommend.albumid);
                    book.setAlbumDesc(recommend.desc);
                    book.setIcon(recommend.image);
                    book.setAlbumTitle(recommend.name);
                    // The position is read when the row is clicked, so it reflects any removals
                    // made after binding.
                    book.setPosition(holder.getAdapterPosition());
                    // Provider is 0 only when recommend.type is 0, and any other type maps to 1.
                    book.setProvider(recommend.type == 0 ? 0 : 1);
                    AlbumDetailActivity.startWithFlags(context, book, activity.albumType.type + "",
                            true, recommend.iscollected);
                }
            });
            albumHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this holder so that a successful delete removes only this row.
                    activity.deleteCollection(recommend, albumHolder);
                }
            });
        }

        /**
         * Holds one row's views. ButterKnife.bind in the constructor fills the fields through the
         * generated AlbumViewHolder binder, so they are ready before the first bindViewHolder.
         */
        static class AlbumViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.track_layout)
            View trackLayout;
            @Bind(R.id.album_layout)
            View albumLayout;
            @Bind(R.id.albbumimage)
            ImageView albbumImage;
            @Bind(R.id.albumName)
            TextView albumName;
            @Bind(R.id.ablum_type)
            TextView intro;
            @Bind(R.id.ivDelete)
            ImageView ivDelete;
            @Bind(R.id.tv_delete)
            TextView tvDelete;
            @Bind(R.id.playingnow)
            ImageView playingNow;
            final CollectionAdapter adapter;

            public AlbumViewHolder(CollectionAdapter collectionAdapter,
                    View view) {
                super(view);
                adapter = collectionAdapter;
                ButterKnife.bind(this, view);
            }

        }

    }
}
