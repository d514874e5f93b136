/*
 * Shows a paged list of starting-line audio items, plays them through the shared album player and
 * keeps listen records for upload. onCreate runs initData before initViews, so result,
 * albumManager and the stored records are ready before the list is built and playback starts. Each
 * started track appends a record, and the completion callback or stopPlayback fills in its
 * duration. Leaving the screen uploads finished records, and onDestroy writes the remaining ones
 * back as JSON. A successful upload removes the record from memory and from the stored JSON.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.huidu.wxapi.WXEntryActivity;
import com.fenvonor.robot.app.appbean.cartoon.ListenDataAction;
import com.fenvonor.robot.app.appbean.cartoon.StartingLineResult;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;
import com.fenvonor.robot.phone.ui.util.DialogUtil;

import java.util.ArrayList;

public class StartingLineListActivity extends StatActivity implements View.OnClickListener {

  static final String TAG = StartingLineListActivity.class.getSimpleName();

  AlbumMangger        albumManager;
  StartingLineAdapter adapter;
  StartingLineResult  result;
  /**
   * URL of the item that is playing or was chosen; it is null after the list has played through.
   */
  String              currentUrl;
  /**
   * Index into result.audiolist of the current item; -1 means none and turns off duration updates.
   */
  int                 currentIndex   = -1;
  /**
   * Holds this session's records after any loaded from storage; updateLastDuration always writes
   * the last entry.
   */
  ListenRecordHolder  listenData     = new ListenRecordHolder(this);
  boolean             autoPlay;
  /**
   * Set once addPlayRecord runs on this screen, so that stopPlayback does not write a duration
   * into a record loaded from storage when nothing played here.
   */
  boolean             playRecordOpened;
  /**
   * Set by showDetailDialog and the popup initializer and used by onClick, so both are null until
   * a popup has been shown.
   */
  PopupWindow         popupWindow;
  WebView             webView;

  @Bind(R.id.list)                  RecyclerView list;
  @Bind(R.id.line_startingline_top) LinearLayout headLayout;
  @Bind(R.id.iv_startingline_covor) ImageView    iv_startingline_covor;
  @Bind(R.id.op_docent) OptionItem docent;

  /**
   * Puts autoPlay, the item URL and the result object into the intent, and initData reads them
   * back.
   */
  public static void start(Context context,boolean autoPlay, String url, StartingLineResult d) {
    Intent i = new Intent(context, StartingLineListActivity.class);
    IntentExtras.putAutoPlay(i,autoPlay);
    IntentExtras.putUrl(i,url);
    IntentExtras.putResult(i,d);
    context.startActivity(i);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_startingline_list);

    ButterKnife.bind(this);

    initData();
    initViews();
  }

  /**
   * Playback stops first so the final duration is written into the last record before the upload
   * pass reads it.
   */
  @OnClick(R.id.titlebar_back) public void back() {
    stopPlayback();
    uploadPendingListenData();
    finish();
  }

  /**
   * Sends only records marked uploadable with a nonzero duration. A record under 1000 ms rounds to
   * 0 seconds, stays in the list and is saved again by onDestroy.
   */
  private void uploadPendingListenData() {
    for (ListenDataAction.ListenDataBean dataBean : listenData.records) {
      if (!dataBean.CanUpload || dataBean.duration == 0) continue;
      uploadListenData(dataBean);
    }
  }

  /**
   * The hardware back key takes the same stop, upload and finish path as the title-bar button, and
   * the key event is consumed.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      stopPlayback();
      uploadPendingListenData();
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void initViews() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    list.setLayoutManager(layoutManager);
    adapter = new StartingLineAdapter(this, this, list, layoutManager);
    adapter.addFooterView(headLayout);
    // The first page comes from the intent's result; the load-more listener fetches later pages.
    adapter.addPageWithHeaders(result.audiolist);
    adapter.setLoadListener(new StartingLineLoadMoreListener(this));

    ServiceLocator.getImageManager(this)
        .load(result.image)
        .centerCrop()
        .placeholder(2130838465)
        .into(iv_startingline_covor);

    // With a URL from the intent, currentIndex becomes the position of the matching item, or stays
    // -1 when no item matches.
    if (!TextUtils.isEmpty(currentUrl)) {
      for (int i = 0; i < result.audiolist.size(); i++) {
        if (TextUtils.equals(result.audiolist.get(i).url, currentUrl)) {
          currentIndex = i;
          break;
        }
      }
    } else {
      // Without a URL, autoPlay picks the first item. Otherwise currentUrl stays empty and only
      // the index is set to 0.
      if (autoPlay) {
        currentUrl = result.audiolist.get(0).url;
      }
      currentIndex = 0;
    }
    if (autoPlay) {
      albumManager.getMediaTricks().setDataSource(currentUrl);
      albumManager.getMediaTricks().play(currentUrl);
      // The fallback to 0 covers an intent URL that matched no item.
      addPlayRecord(result.audiolist.get(currentIndex >= 0 ? currentIndex : 0));
    }

    // From here on, a finished track makes the callback move to the next item.
    albumManager.getMediaTricks().setCompletionCallback(new StartingLineCompletionCallback(this));
    docent.setTrailingClickListener(new StartingLineDocentClickListener(this));

  }

  /**
   * The result arrives in StartingLineUploadCallback, which removes the record from memory and
   * storage on success.
   */
  private void uploadListenData(final ListenDataAction.ListenDataBean dataBean) {

    Logger.info(TAG, "" + dataBean);
    CartoonManager.getInstance().upLoadListenData(dataBean, new StartingLineUploadCallback(this, dataBean));
  }

  /**
   * Reads the stored JSON again, drops the first record whose readtime equals the uploaded one and
   * writes the list back. readtime comes from addPlayRecord's millisecond timestamp and serves as
   * the key. The loop breaks right after List.remove, because continuing a for-each after removing
   * from it throws ConcurrentModificationException. Missing or empty stored data returns without
   * writing.
   */
  final void removeListenDataFromCache(ListenDataAction.ListenDataBean requestBean) {
    Logger.info(TAG, "sp 删除 ..start....");
    ListenRecordHolder holder =
        GsonHelper.fromJson(ServiceLocator.getEngine().getListenDataJson(), ListenRecordHolder.class);
    if (holder == null || holder.records == null || holder.records.isEmpty()) {
      return;
    }
    for (ListenDataAction.ListenDataBean dataBean : holder.records) {
      Logger.info(TAG, "sp 删除 ing ...." + (dataBean.readtime - requestBean.readtime));
      if (dataBean.readtime - requestBean.readtime == 0) {
        Logger.info(TAG, "sp 删除成功");
        holder.records.remove(dataBean);
        ServiceLocator.getEngine().saveListenDataJson(GsonHelper.toJson(holder));
        break;
      }
    }

  }

  @Override public void onDestroy() {
    super.onDestroy();
    stopPlayback();

    // The whole in-memory list replaces the stored JSON, so records not yet uploaded carry over to
    // the next visit. When the list is empty, the stored JSON is left as it is.
    if (!listenData.records.isEmpty()) {
      try {
        Logger.info(TAG, "b保存到sp中 --> > > " + listenData.records.toString());
        ServiceLocator.getEngine().saveListenDataJson(GsonHelper.toJson(listenData));
      } catch (Exception e) {
        Logger.error(TAG, "保存过程中出现未知错误.....----->>" + e);
        e.printStackTrace();
      }
    } else {
      Logger.info(TAG, "b保存到sp中 --> > > 没有数据谁要保存" + listenData.records);
    }
  }

  /**
   * The two ids in constraints are the ones onClick handles. The initializer fills the popup's
   * title and web view, and popupWindow keeps the result so it can be dismissed later.
   */
  public void showDetailDialog(View view,String title,String url,Object extra,ItemClickListener l) {

    ArrayList<Integer> constraints = new ArrayList<>();
    constraints.add(R.id.dialog_webview_back);
    constraints.add(R.id.dialog_webview_share);
    popupWindow = DialogUtil.getInstance()
        .showPopup(view, this, R.layout.dialog_webview, this, extra, constraints, 1004,
            -1, true, new StartingLinePopupInitializer(this, title, l, url));
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.dialog_webview_back:
        webView.reload();
        popupWindow.dismiss();
        return;
      case R.id.dialog_webview_share:
        // The share view carries its item in its tag; a tag of any other type is ignored.
        Object data = view.getTag();
        if (data instanceof StartingLineResult.AudiolInfo) {
          StartingLineResult.AudiolInfo info = (StartingLineResult.AudiolInfo)data;
          shareAudio(info.id,info.name,info.url);
        }
        break;
    }
  }


  public void shareAudio(int audioId,String audioName,String audioUrl) {
    WXEntryActivity.launchMusicShare(this,audioId,audioName,audioUrl);
  }

  private void initData() {
    albumManager = AlbumMangger.getInstance();
    autoPlay = IntentExtras.isAutoPlay(this);
    currentUrl = IntentExtras.getUrl(this);
    result = (StartingLineResult) IntentExtras.getResult(this);
    ListenRecordHolder holder =
        GsonHelper.fromJson(ServiceLocator.getEngine().getListenDataJson(), ListenRecordHolder.class);
    // At this point the session list is still empty, so the stored records go first and any record
    // added later stays last.
    if (holder != null && holder.records != null && !holder.records.isEmpty()) {
      this.listenData.records.addAll(0, holder.records);
    }
  }

  /**
   * Caps the position at the item's length in milliseconds. For example, a 90 s item caps a
   * position of 91200 at 90000. Skipped when currentIndex is -1 or no record was opened on this screen.
   */
  public void stopPlayback() {
    Logger.info(TAG, "stop play ...");
    // currentIndex is -1 once the whole list has been played through
    if (currentIndex >= 0 && playRecordOpened) {
      updateLastDuration(
          albumManager.getMediaTricks().getCurrentPosition() > result.audiolist.get(currentIndex).duration * 1000L
              ? (int) (result.audiolist.get(currentIndex).duration * 1000L)
              : albumManager.getMediaTricks().getCurrentPosition());
    }
    // The player is stopped and released on every call, even when the duration update was skipped.
    albumManager.getMediaTricks().stop();
    albumManager.getMediaTricks().release();
  }

  /**
   * Creates a record with a count of 1 and the current time in ms as readtime, which
   * removeListenDataFromCache later matches on. The duration stays unset until updateLastDuration
   * fills it.
   */
  void addPlayRecord(StartingLineResult.AudiolInfo audio) {
    ListenDataAction.ListenDataBean dataBean = new ListenDataAction.ListenDataBean();
    dataBean.id = audio.id;
    dataBean.name = audio.name;
    dataBean.times = 1;
    dataBean.readtime = System.currentTimeMillis();
    listenData.records.add(dataBean);
    playRecordOpened = true;
  }

  /**
   * Writes the duration, converted from ms to whole seconds by integer division (45678 becomes
   * 45), into the last record and marks that record uploadable. On an empty or null list, the list
   * is replaced and the duration is dropped.
   */
  void updateLastDuration(int duration) {
    if (listenData.records == null || listenData.records.isEmpty()) {
      listenData.records = new ArrayList<>();
      Logger.error(TAG, "listenTimes.datas...isEmpty");
      return;
    }
    ListenDataAction.ListenDataBean dataBean = listenData.records.get(listenData.records.size() - 1);
    dataBean.duration = duration / 1000;
    dataBean.CanUpload = true;
  }

}
