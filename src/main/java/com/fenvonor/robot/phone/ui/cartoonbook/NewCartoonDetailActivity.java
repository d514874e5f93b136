/*
 * Shows one picture book's details and its recordings. onResume calls refreshBook, which hides
 * both bottom bars and has loadBook fetch the book id stored in the launching intent; a successful
 * result replaces book, and initView then fills the banner, tags, recording rows, author section
 * and related section. Collecting, setting a current recording and picking a related book all end
 * in another load through refreshBook or loadBook. The activity registers on the event bus so
 * refreshList can react when an upload finishes, and uploadPending, set in onActivityResult,
 * decides whether a prompt appears and whether dismissLoading may hide the loading dialog. onPause
 * nulls book and currentAudio, so both are valid only after a load completes while the page is in
 * front.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import com.fenvonor.robot.phone.R;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenvonor.base.log.Logger;
import com.fenvonor.huidu.wxapi.WXEntryActivity;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsResult;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.app.appbean.msg.GotoStatusMsg;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.anchor.BookAnchorActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.OnIndexSelectedListener;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.CartoonDialogs;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.phone.ui.util.ToastHelper;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.bumptech.glide.Glide;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NewCartoonDetailActivity extends StatActivity {
    @Bind(R.id.convenient_banner)
    ConvenientBanner<String> convenientBanner;
    @Bind(R.id.rl_tags)
    TagsContainerLayout rlTags;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.scrollview)
    ScrollView scrollView;
    @Bind(R.id.read_times)
    TextView readTimes;
    @Bind(R.id.bookname)
    TextView bookName;
    @Bind(R.id.descriptionTV)
    ExpandableTextView bookDesc;
    @Bind(R.id.rl_anchor)
    RelativeLayout rlAnchor;
    @Bind(R.id.sdv_thumb)
    ImageView bookCover;
    @Bind(R.id.authorllay)
    View authorLayout;
    @Bind(R.id.relatedllay)
    View relatedLayout;
    @Bind(R.id.allanchor)
    LinearLayout otherAudio;
    @Bind(R.id.moreDetailLL)
    LinearLayout moreDetail;
    @Bind(R.id.btn_show_or_hide)
    ImageView btnShowAll;
    @Bind(R.id.anchorname)
    TextView anchorname;
    @Bind(R.id.audiotime)
    TextView audiotime;
    @Bind(R.id.anchor_head)
    ImageView anchorHead;
    @Bind(R.id.headV)
    ImageView headV;
    @Bind(R.id.iv_audio_share)
    ImageView iv_audio_share;
    @Bind(R.id.btn_play)
    ImageView btnPlay;

    //bottom

    @Bind(R.id.is_recommend)
    ImageView isRecommend;
    @Bind(R.id.layout_hide_book)
    View unAddBottom;
    @Bind(R.id.layout_show_book)
    View addedBottom;
    @Bind(R.id.pressContentTv)
    TextView press;
    @Bind(R.id.isbnContentTv)
    TextView isbn;
    @Bind(R.id.bookset_name)
    TextView bookSetName;

    /**
     * First recording of the loaded book; bindAudioItem compares every row's audioid against it,
     * so it must be set before any row is bound.
     */
    BookDetailResult.Audio currentAudio;
    /**
     * Detail from the last successful load, with bookid overwritten by the intent's book id; null
     * before the first load and again after onPause.
     */
    BookDetailResult book;

    /**
     * Re-read from the intent on every play or record click and matched against three fixed labels
     * to choose a statistics event name; any other value logs no event.
     */
    private String entrySource;//"从报告页面进入""从书架页面进入""从支持书单进入"

    /**
     * Assigned only when initAuthor shows the author section; collapseExpandableTexts touches it
     * only while authorExpanded is true.
     */
    ExpandableTextView authorDesc;

    /**
     * True from a successful 1001 result until either the upload event arrives or the three-second
     * timeout runs; while it is true, dismissLoading leaves the loading dialog on screen.
     */
    boolean uploadPending = false;
    /**
     * Mirrors the expand state reported by authorDesc's listener; bookDescExpanded does the same
     * for bookDesc.
     */
    boolean authorExpanded = false;
    boolean bookDescExpanded = false;
    /**
     * Cover URL passed to the last loadBook call; shareAudio hands it to the share screen.
     */
    private String imageUrl;//书本图标地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because bind finds every bound view in
        // the content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_detail_new);
        // Registration lets refreshList receive UploadAudioEvent; onDestroy unregisters with the
        // same bus.
        ServiceLocator.getEngine().getBus().register(this);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarDarkMode(true, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which a late detail callback in loadBook detects
        // through addedBottom.
        ServiceLocator.getEngine().getBus().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page reloads on every resume, including the return from the reader, recorder or
        // share screens; this also restores book after onPause has cleared it.
        refreshBook();
        Logger.debug("CartoonDetail", "onresume");
    }

    @OnClick(R.id.iv_ic_back)
    public void goBack(View v) {
        this.finish();
    }


    /**
     * Logs a read event for the entry source, then opens the reader. It needs book to be loaded,
     * because it reads book.name, book.audio and book.link.
     */
    public void playAudio(BookDetailResult.Audio audio) {
        entrySource = IntentExtras.getEntrySource(this);
        String date = DateUtils.currentDateTime();
        String phoneNumber = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("BookName", book.name);
        map.put("ClickTime", date);
        map.put("PhoneNumber", phoneNumber);
        // Each label maps to its own event name; there is no default branch.
        switch (entrySource) {
            case "从报告页面进入": {
                StatisticsManager.getInstance().onEventWithParams(this, "ReadBookFromReportRecord", map);
                break;
            }
            case "从书架页面进入": {
                StatisticsManager.getInstance().onEventWithParams(this, "ReadBookFromBookshelf", map);
                break;
            }
            case "从支持书单进入": {
                StatisticsManager.getInstance().onEventWithParams(this, "ReadBookFromBooklist", map);
                break;
            }
        }
        // When the book has recordings and this one has a URL, the reader gets that URL. Otherwise
        // the book's link is used if it exists and hasSystemRecord holds. If neither case applies,
        // the event is logged but no screen opens.
        if (!IntentExtras.isEmpty(book.audio) && !TextUtils.isEmpty(audio.url)) {
            CartoonReaderActivity.start(this, audio.url, new AudioAuthorsResult.Recommend(audio, 1));
        } else if (book.link != null && book.hasSystemRecord()) {
            CartoonReaderActivity.start(this, book.link, new AudioAuthorsResult.Recommend(audio, 1));
        }
    }

    @OnClick(R.id.buy)
    public void buyBook() {
        collapseBeforeBuy();
    }

    /**
     * Shared by the buy button and the secondIcon1 view in the bought bar; its visible effect is
     * collapsing any expanded description through collapseExpandableTexts.
     */
    public void collapseBeforeBuy() {
        collapseExpandableTexts();
        if (book == null) return;
    }

    /**
     * Asks for confirmation first; cancelling does nothing, and confirming pushes the book to the
     * device by name.
     */
    @OnClick(R.id.iv_status)
    public void gotoStatusMsg() {
        DialogHelper.getDialogFactory().showTitledOptionDialogWithFlag(this, "提示", "确定", "取消",
                "绘本推送后，会打断菠菠当前任务哦", new ConfirmCallback() {
                    @Override
                    public void onConfirm(boolean hideflag) {
                        // book is read when the user confirms, not when the dialog opens, so it
                        // has to still be loaded at that moment.
                        GotoStatusMsg msg = new GotoStatusMsg(book.name);
                        // The message object is serialized to JSON by GsonHelper before it is
                        // sent; success and failure each show one toast.
                        AlbumMangger.getInstance().pushDoobaReadBook(GsonHelper.toJson(msg), new TaskCallback<Response<?>>() {
                            @Override
                            public void taskOk(String taskName, Response<?> result) {
                                ToastUtil.showMessage("快把绘本放到菠菠面前，开始读吧！");
                            }

                            @Override
                            public void taskFail(String taskName, int retCode, Object result) {
                                ToastUtil.showMessage("推送失败了, 请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void onCancel(boolean hideflag) {
                    }
                }, true);
    }

    @OnClick(R.id.collect)
    public void collectBook(View v) {
        toggleCollect();
    }

    @OnClick(R.id.secondIcon)
    public void collectBook1(View v) {
        toggleCollect();
    }

    /**
     * Chooses the request from the loaded book's iscollected flag. The flag is not changed
     * locally; on success refreshBook reloads, and initView redraws the collect label and icon
     * from the server value.
     */
    public void toggleCollect() {
        if (book.iscollected) {
            CartoonManager.getInstance().delCollectBook(book.bookid, new TaskCallback<Response>() {
                @Override
                public void taskFail(String taskName, int retCode, Object result) {
                    ToastUtil.showToast("取消收藏失败");
                }

                @Override
                public void taskOk(String taskName, Response respRet) {
                    // On removal, a reply that is not a success shows no toast, while the collect
                    // branch below shows an error toast for the same case.
                    if (respRet.isSuccess()) {
                        ToastUtil.showToast("成功取消收藏");
                        refreshBook();
                    }
                }
            });

        } else {
            CartoonManager.getInstance().collectBook(book.bookid, new TaskCallback<Response>() {
                @Override
                public void taskFail(String taskName, int retCode, Object result) {
                    ToastUtil.showToast("网络异常,收藏失败");
                }

                @Override
                public void taskOk(String taskName, Response result) {
                    if (result.isSuccess()) {
                        ToastUtil.showToast("收藏成功");
                        refreshBook();
                    } else {
                        ToastUtil.showToast("未知异常,收藏失败");
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_show_or_hide)
    public void showAllAudio(View v) {
        ImageView img = ((ImageView) v);
        if (otherAudio.getVisibility() == View.VISIBLE) {
            img.setImageResource(R.drawable.img_collapse);
        } else {
            otherAudio.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.img_expand);
        }
    }

    @OnClick(R.id.tv_go_record)
    public void goRecord(View v) {
        // Expanded texts are collapsed before anything else, so they are already closed when the
        // user comes back from the recorder.
        collapseExpandableTexts();
        // The recorder needs book.link, so without a loaded book or link it stops with a toast and
        // logs no event.
        if (book == null || book.link == null) {
            ToastUtil.showToast("网络加载数据错误,请刷新重试");
            return;
        }
        entrySource = IntentExtras.getEntrySource(this);
        String date = DateUtils.currentDateTime();
        String phoneNumber = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("BookName", book.name);
        map.put("ClickTime", date);
        map.put("PhoneNumber", phoneNumber);
        switch (entrySource) {
            case "从报告页面进入": {
                StatisticsManager.getInstance().onEventWithParams(this, "RecordingFromReport", map);
                break;
            }
            case "从书架页面进入": {
                StatisticsManager.getInstance().onEventWithParams(this, "RecordingFromBookShelf", map);
                break;
            }
            case "从支持书单进入": {
                StatisticsManager.getInstance().onEventWithParams(this, "RecordingFromBookList", map);
                break;
            }
        }
        // With the microphone permission already granted, the recorder opens at once with the book
        // link and the intent's book id. Otherwise AndPermission requests it at runtime, and the
        // granted callback opens the same screen.
        if (PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            CartoonRecordActivity.start(this, book.link, IntentExtras.getBookId(this));
        } else {
            com.yanzhenjie.permission.AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            CartoonRecordActivity.start(NewCartoonDetailActivity.this, book.link, IntentExtras.getBookId(NewCartoonDetailActivity.this));
                        }
                    })
                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            StringBuilder builder = new StringBuilder();
                            List<String> permissionNames = com.yanzhenjie.permission.runtime.Permission.transformText(NewCartoonDetailActivity.this, permissions);
                            // Names are joined with a trailing separator, which the substring
                            // below drops; for example "A、B、" becomes "A、B".
                            for (String permission : permissionNames)
                                builder.append(permission + "、");
                            // The empty check keeps substring from being called with an end index
                            // of minus one when no names came back.
                            if (!TextUtils.isEmpty(builder))
                                ToastHelper.showToast(getString(R.string.message_permission, builder.substring(0, builder.length() - 1)));
                        }
                    })
                    .start();
        }
    }

    /**
     * Called through the event bus when an upload finishes. It always hides the loading dialog,
     * but it shows the push prompt only if a 1001 result armed uploadPending and the timeout has
     * not cleared it yet.
     */
    @com.squareup.otto.Subscribe
    public void refreshList(UploadAudioEvent event) {
        DialogHelper.getDialogFactory().hideLoadingSafely();
        if (uploadPending) {
            uploadPending = false;
            // The prompt gets the current book, the image URL from the intent, and the event
            // itself.
            CartoonDialogs.promptPushRecord(this, book, IntentExtras.getImageUrl(this), event);
        }
        Logger.debug("shareDialog", "upload Sucess " + uploadPending + "   cartoon" +
                "detailActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1001 OK result arms uploadPending and keeps the loading dialog up. Results 1002 with
        // OK, and 1003 with any result code, clear the flag so no prompt follows.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            uploadPending = true;
            //取消loading对话框,但显示完成提示
            ServiceLocator.getEngine().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //上传失败或异常时，仍要关闭对话框，但不显示展示对话框。
                    Logger.debug("shareDialog", "upload fail or error ,stop lodding & dont " +
                            "show dialog");
                    uploadPending = false;
                    dismissLoading();
                }
            }, 3000L);

            Logger.debug("shareDialog", "from upload activity" + resultCode);
        } else if (requestCode == 1002 && resultCode ==
                RESULT_OK) {
            uploadPending = false;
            Logger.debug("shareDialog", "from upload activity but neednt show dialog");
        } else if (requestCode == 1003) {
            uploadPending = false;
            Logger.debug("shareDialog", "from upload activity but neednt show dialog");
        }
    }

    /**
     * Builds one banner page per preview image. If bookpreview exists but is empty, one empty
     * entry is added so the banner still gets a page; if bookpreview is null, the list stays
     * empty.
     */
    public void initBanner() {
        List<String> imgList = new ArrayList<>();
        if (book.bookpreview != null) {
            for (BookDetailResult.Preview sp : book.bookpreview) {
                imgList.add(sp.image);
            }
            if (imgList.size() == 0) imgList.add("");
        }
        // setPages replaces the pages from any earlier load, because initView calls this on every
        // load.
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new CartoonCoverBannerHolder();
            }

        }, imgList)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.indicator_blue_solid,
                        R.drawable.indicator_white_hollow})
                        //设置指示器靠右
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        // The banner auto-advances every 4000 milliseconds.
        convenientBanner.startTurning(4000L);
    }

    @SuppressLint("StringFormatMatches")
    final void initView() {
        Logger.debug("CartoonDetail", "initView");
        // The two bottom bars are complementary: exactly one of them is shown, chosen by isbuy.
        addedBottom.setVisibility(book.isbuy ? View.VISIBLE : View.GONE);
        unAddBottom.setVisibility(book.isbuy ? View.GONE : View.VISIBLE);
        // Both bars show the same collected or uncollected icon and label, but the bought bar puts
        // the icon above the text and the other bar puts it to the left.
        if (book.isbuy) {
            TextView secondIcon = (TextView) addedBottom.findViewById(R.id.secondIcon);
            Drawable collectedDrawable = getResources().getDrawable(book.iscollected ? R.drawable
                    .ic_collected : R.drawable.ic_uncollect);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first; without them the icon would have zero size.
            collectedDrawable.setBounds(0, 0, collectedDrawable.getMinimumWidth(),
                    collectedDrawable.getMinimumHeight());
            secondIcon.setCompoundDrawables(null, collectedDrawable, null, null);
            secondIcon.setText(book.iscollected ? "已收藏" : "收藏");
        } else {
            TextView collect = (TextView) unAddBottom.findViewById(R.id.collect);
            Drawable collectedDrawable = getResources().getDrawable(book.iscollected ? R.drawable
                    .ic_collected : R.drawable.ic_uncollect);
            collectedDrawable.setBounds(0, 0, collectedDrawable.getMinimumWidth(),
                    collectedDrawable.getMinimumHeight());
            collect.setCompoundDrawables(collectedDrawable, null, null, null);
            collect.setText(book.iscollected ? "已收藏" : "收藏");
        }
        // This listener is attached on every load, whichever bar is visible.
        addedBottom.findViewById(R.id.secondIcon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseBeforeBuy();
            }
        });

        // The anchor section is hidden only when there is neither a system record nor any
        // recording; bindAudioItem makes it visible again when a recording is bound to it.
        if (!book.hasSystemRecord() && IntentExtras.isEmpty(book.audio)) {
            rlAnchor.setVisibility(View.GONE);
        }
        isRecommend.setVisibility(book.isrecommend ? View.VISIBLE : View.GONE);

        // A full-width colon separates the set name from the book name. For example
        // "SetName：Story" shows "SetName" as the set label and "Story" as title and book name.
        // Parts after a second colon are not shown.
        String[] suits = book.name.split("：");
        if (suits.length > 1) {
            bookSetName.setVisibility(View.VISIBLE);
            bookName.setText(suits[1]);
            bookSetName.setText(suits[0]);
            title.setText(suits[1]);
        } else {
            title.setText(book.name);
            bookName.setText(book.name);
            bookSetName.setVisibility(View.GONE);
        }
        bookDesc.setText(book.briefintro);
        bookDesc.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean expanded) {
                bookDescExpanded = expanded;
            }
        });
        readTimes.setText(String.format("这本书已被小朋友阅读 %s 次", book.hot));
        // This fallback runs after bookDesc has been set, so it affects only later reads of
        // book.briefintro.
        if (TextUtils.isEmpty(book.briefintro)) book.briefintro = book.name;
        // Tags, age level and a score label are joined and split on commas. For example tags
        // "a,b", agelevel "3-6" and score 9 give four chips: "a", "b", "3-6" and the score label.
        String[] tags = (book.tags + "," + book.agelevel + ",推荐度 " + book.score + "分").split(",");
        if (IntentExtras.isEmpty(tags))
            tags = new String[]{book.name};

        // Old chips are removed first because initView runs again after every reload.
        rlTags.removeAllViews();
        rlTags.setHorizontalSpacing(15);
        rlTags.setVerticalSpacing(20);
        if (IntentExtras.hasItems(tags)) {
            for (int i = 0; i < tags.length; i++) {
                //没有标签的丢弃
                if (TextUtils.isEmpty(tags[i])) continue;
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout
                        .search_key_item, null, false);
                linearLayout.setBackgroundResource(R.drawable.bg_history_search_item);
                TextView tagTv = (TextView) linearLayout.findViewById(R.id.search_key);
                tagTv.setTextSize(9);
                tagTv.setText(tags[i]);
                // Each tag's text view gets the base id plus its index, so the chips have distinct
                // ids.
                tagTv.setId(R.id.search_key + i);
                rlTags.addView(linearLayout);
            }
        }
        //更多
        if (TextUtils.isEmpty(book.press)) {
            moreDetail.setVisibility(View.GONE);
        } else {
            moreDetail.setVisibility(View.VISIBLE);
            press.setText(book.press);
        }

        // Together with the press check above, this leaves moreDetail visible when a press or an
        // ISBN is present, and hidden only when both are empty.
        if (TextUtils.isEmpty(book.isbn)) {
            if (TextUtils.isEmpty(book.press)) moreDetail.setVisibility(View.GONE);
        } else {
            moreDetail.setVisibility(View.VISIBLE);
            isbn.setText("ISBN：" + book.isbn);
        }
        // The sections are filled before the loading dialog is dismissed. showAllAudio runs last
        // and makes the other-recordings list visible.
        initAudioList();
        initBanner();
        initAuthor();
        initRelated();
        dismissLoading();
        showAllAudio(btnShowAll);
    }

    /**
     * Reuses the shared section layout with its description and divider text hidden; picking a
     * book in it reloads the page with that book.
     */
    private void initRelated() {
        if (book.recommend == null || book.recommend.isEmpty()) {
            relatedLayout.setVisibility(View.GONE);
        } else {
            TextView subTitle = (TextView) relatedLayout.findViewById(R.id.subTitle);
            TextView line = (TextView) relatedLayout.findViewById(R.id.line);
            ExpandableTextView info = (ExpandableTextView) relatedLayout.findViewById(R.id
                    .descriptionTV);
            HorizontalPickerView authorBooks = (HorizontalPickerView) relatedLayout.findViewById
                    (R.id.picker);
            info.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            subTitle.setText("相关作品推荐");
            //相关绘本点击后，应该重新加载数据
            bindRecommendList(authorBooks, book.recommend);

        }
    }

    /**
     * The section is hidden only when there are no author books and no author intro. Otherwise the
     * divider shows the author's name, and tapping the subtitle, the divider or the intro opens
     * the author's book list.
     */
    private void initAuthor() {
        if ((book.authorbooks == null || book.authorbooks.isEmpty()) && TextUtils.isEmpty(book
                .authorintro)) {
            authorLayout.setVisibility(View.GONE);
        } else {
            TextView subTitle = (TextView) authorLayout.findViewById(R.id.subTitle);
            TextView line = (TextView) authorLayout.findViewById(R.id.line);
            authorDesc = (ExpandableTextView) authorLayout.findViewById(R.id.descriptionTV);
            authorDesc.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean expanded) {
                    authorExpanded = expanded;
                }
            });
            // Tapping the inner text first collapses any expanded descriptions and then opens the
            // author's list.
            authorDesc.findViewById(R.id.expandable_text).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapseExpandableTexts();
                    CartoonSetListActivity.startWithName(NewCartoonDetailActivity.this,
                            CartoonCategory.authortype, book.author);
                }
            });
            subTitle.setText("作者相关作品");
            line.setText(book.author);
            if (TextUtils.isEmpty(book.authorintro)) {
                authorDesc.setVisibility(View.GONE);
            } else {
                // The intro is rendered as HTML markup.
                authorDesc.setText(Html.fromHtml(book.authorintro));
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartoonSetListActivity.startWithName(NewCartoonDetailActivity.this,
                            CartoonCategory.authortype, book.author);
                }
            };
            line.setOnClickListener(listener);
            subTitle.setOnClickListener(listener);
            authorDesc.setOnClickListener(listener);
            HorizontalPickerView authorBooks = (HorizontalPickerView) authorLayout.findViewById
                    (R.id.picker);
            // Without author books the picker is hidden, but the intro stays.
            if (book.authorbooks == null || book.authorbooks.isEmpty()) {
                authorBooks.setVisibility(View.GONE);
            } else {
                //相关绘本点击后，应该重新加载数据
                bindRecommendList(authorBooks, book.authorbooks);
            }
        }
    }


    /**
     * The library's onClick on the toggle button flips the expand state, so it is called only
     * while the tracked flag says expanded; calling it on a collapsed text would expand it
     * instead.
     */
    public void collapseExpandableTexts() {
        if (authorExpanded)
            authorDesc.onClick(authorDesc.findViewById(R.id.expand_collapse));
        if (bookDescExpanded)
            bookDesc.onClick(bookDesc.findViewById(R.id.expand_collapse));
    }

    /**
     * Shows each recommended book as a title and a thumbnail. Selecting one scrolls the page to
     * the top, stores the new book id and image in the activity's intent, and reloads the page
     * with that book.
     */
    private void bindRecommendList(HorizontalPickerView picker, final List<CartoonSetRecommend> list) {
        final TemplateAdapter<CartoonSetRecommend> adapter = new TemplateAdapter<CartoonSetRecommend>(this,
                list, R.layout.item_cartoon_small) {
            @NonNull
            @Override
            public View getItemView(int position, View convertView) {
                ImageView thumbIv = (ImageView) convertView.findViewById(R.id.iv_img_item);
                TextView textView1 = (TextView) convertView.findViewById(R.id.tv_title_1);
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(list.get(position).name);
                // Appends a query suffix to the image URL (width value 240 here, 120 for avatars
                // and 800 for the cover) and falls back to the gray loading image if the load
                // fails.
                ServiceLocator.getImageManager(NewCartoonDetailActivity.this)
                        .load(list.get(position).image + "?imageView2/0/w/240")
                        .error(R.drawable.img_loading_gray)
                        .into(thumbIv);
                return convertView;
            }
        };
        picker.setAdapter(adapter);
        picker.setOnIndexSelectedListener(new OnIndexSelectedListener() {
            @Override
            public void onIndexSelected(int index) {
                // The scroll is posted so it runs after the pending layout pass.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                CartoonSetRecommend related = adapter.getItem(index);
                // getIntent returns the intent stored on the activity, so the new id and URL
                // persist, and later refreshBook calls, such as the one in onResume, load the
                // selected book.
                Intent intent = getIntent();
                IntentExtras.setBookId(intent, related.bookid);
                IntentExtras.setImageUrl(intent, related.image);
                loadBook(related.bookid, related.image);
            }

        });
    }

    /**
     * While an upload is pending, the loading dialog is left up for refreshList or the timeout to
     * hide.
     */
    final void dismissLoading() {
        if (!uploadPending) {
            DialogHelper.getDialogFactory().hideLoadingSafely();
        }
    }

    @Override
    protected void onPause() {
        // Clearing both fields before the superclass call means a paused page holds no book;
        // onResume reloads it.
        currentAudio = null;
        book = null;
        super.onPause();
    }

    /**
     * Does nothing when the book has no recordings. Otherwise the first recording becomes
     * currentAudio, is bound into rlAnchor, and the rest are listed below it.
     */
    private void initAudioList() {
        if (book.audio != null && !book.audio.isEmpty()) {
            if (book.audio.size() == 1)
                btnShowAll.setVisibility(View.INVISIBLE);
            else
                btnShowAll.setVisibility(View.INVISIBLE);
            currentAudio = book.audio.get(0);
            if (currentAudio != null) {
                bindAudioItem(rlAnchor, currentAudio);
                initOtherAudio(currentAudio);
            }
        }
    }

    private void initOtherAudio(final BookDetailResult.Audio current) {
        List<BookDetailResult.Audio> audiosT = new ArrayList<>();
        // Collections.copy requires the destination to be at least as long as the source, so the
        // list is first filled with that many nulls.
        Collections.addAll(audiosT, new BookDetailResult.Audio[book.audio.size()]);
        Collections.copy(audiosT, book.audio);
        // remove drops the first element equal to current, leaving only the other recordings.
        audiosT.remove(current);
        otherAudio.removeAllViews();
        for (int i = 0; i < audiosT.size(); i++) {
            BookDetailResult.Audio audio = audiosT.get(i);
            // At most two rows are added. When a third recording would be shown, a "more" row that
            // opens the full list replaces it and the loop ends. For example, four others give two
            // rows plus the more row; two others give two rows only.
            if (otherAudio.getChildCount() >= 2) {
                //超过两个显示更多录音
                View moreAudioView = LayoutInflater.from(this).inflate(R.layout
                        .item_detail_show_more_audio, null);
                moreAudioView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookAnchorActivity.start(NewCartoonDetailActivity.this, book);
                    }
                });
                otherAudio.addView(moreAudioView);
                return;
            }
            RelativeLayout rlOtherAudio = (RelativeLayout) LayoutInflater.from(this).inflate(R
                    .layout.item_detail_anchor, null);
            rlOtherAudio.findViewById(2131690401).setVisibility(View.GONE);
            // Rows in this list hide their own toggle and share icons; bindAudioItem may show the
            // share icon again for the current recording.
            rlOtherAudio.findViewById(R.id.btn_show_or_hide).setVisibility(View.INVISIBLE);
            rlOtherAudio.findViewById(R.id.iv_audio_share).setVisibility(View.GONE);

            bindAudioItem(rlOtherAudio, audio);

            otherAudio.addView(rlOtherAudio);
        }
    }

    /**
     * Setting a recording as current happens only after the user confirms in a dialog.
     */
    public void confirmSetAudio(final BookDetailResult.Audio audio, final int bookId) {
        DialogHelper.getDialogFactory().showTitledOptionDialogWithFlag(this, "设置", "设置",
                "取消", "要把这个录音设置为当前录音吗?", new ConfirmCallback() {
                    @Override
                    public void onConfirm(boolean hideFlag) {
                        pushAudioSetting(audio, bookId);
                    }

                    @Override
                    public void onCancel(boolean hideFlag) {

                    }
                }, true);
    }

    /**
     * Shows the loading dialog and passes CartoonManager two callbacks: one hides the dialog and
     * the other reloads the book, so the current marker moves to the new recording.
     */
    public void pushAudioSetting(BookDetailResult.Audio audio, int bookId) {
        DialogHelper.getDialogFactory().showLoadingSafely(this);
        CartoonManager.getInstance().pushAudio(audio.audioid, bookId, new Runnable() {
            @Override
            public void run() {
                DialogHelper.getDialogFactory().hideLoadingSafely();
            }
        }, new Runnable() {
            @Override
            public void run() {
                refreshBook();
            }
        });
    }

    /**
     * Used for both the main anchor row and each other-recordings row. A row is marked current
     * only when its audioid equals currentAudio's and it is authenticated or flagged current. For
     * example id 7 with authenticate 1 shows the indicator and share icon and hides the
     * set-as-current button; any other row shows that button.
     */
    private void bindAudioItem(RelativeLayout rlOtherAudio, final BookDetailResult.Audio audio) {
        rlOtherAudio.setVisibility(View.VISIBLE);
        ((ImageView) rlOtherAudio.findViewById(R.id.iv_current_audio_indicator)).setVisibility(audio
                .current == 1 ? View.VISIBLE : View.GONE);
        if (audio.audioid == currentAudio.audioid && (audio.authenticate == 1 || audio
                .current == 1)) {
            rlOtherAudio.findViewById(R.id.iv_current_audio_indicator).setVisibility(View
                    .VISIBLE);
            rlOtherAudio.findViewById(R.id.iv_audio_share).setVisibility(View.VISIBLE);
            rlOtherAudio.findViewById(R.id.btn_set_as_current).setVisibility(View.GONE);
        } else {
            rlOtherAudio.findViewById(R.id.iv_current_audio_indicator).setVisibility(View.GONE);
            rlOtherAudio.findViewById(R.id.iv_audio_share).setVisibility(View.GONE);
            rlOtherAudio.findViewById(R.id.btn_set_as_current).setVisibility(View.VISIBLE);
        }
        rlOtherAudio.findViewById(R.id.btn_set_as_current).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSetAudio(audio, book.bookid);
            }
        });
        ImageView ivShare = (ImageView) rlOtherAudio.findViewById(R.id.iv_audio_share);
        ImageView ivHead = (ImageView) rlOtherAudio.findViewById(R.id.headV);
        TextView tvAnchorName = (TextView) rlOtherAudio.findViewById(R.id.anchorname);
        TextView anchortime = (TextView) rlOtherAudio.findViewById(R.id.audiotime);
        ImageView play_anchor_audio = (ImageView) rlOtherAudio.findViewById(R.id.btn_play);
        ImageView anchor_head = (ImageView) rlOtherAudio.findViewById(R.id.anchor_head);
        TextView anchor_play_time = (TextView) rlOtherAudio.findViewById(R.id.anchor_play_time);

        // The play count is turned into text by string concatenation.
        anchor_play_time.setText("" + audio.playtimes);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAudio(audio);
            }
        });
        play_anchor_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio(audio);
            }
        });

        // An empty author name falls back to a fixed display name.
        tvAnchorName.setText(TextUtils.isEmpty(audio.author) ? "火星用户" : audio.author);
        // audio.time is formatted as a date, for example 2.5.2021 appearing as "2021.05.02".
        anchortime.setText(DateUtils.formatMillis(audio.time, "yyyy.MM.dd"));
        ivHead.setVisibility(audio.authenticate == 1 ? View.VISIBLE : View.GONE);
        // A deleted recording hides both share and play. Otherwise only play is shown again, and
        // share keeps the visibility chosen above.
        if (audio.status == BookDetailResult.AudioStatus.delete.status) {
            ivShare.setVisibility(View.GONE);
            play_anchor_audio.setVisibility(View.GONE);
        } else {
            play_anchor_audio.setVisibility(View.VISIBLE);
        }
        // The avatar is center-cropped and then cut into a circle with Glide's bitmap pool, and
        // falls back to the default avatar if it fails to load.
        ServiceLocator.getImageManager(this)
                .load(audio.image + "?imageView2/0/w/120")
                .centerCrop()
                .error(R.drawable.ic_default_avatar)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get((Context) this).getBitmapPool())})
                .into(anchor_head);
    }

    public void shareAudio(BookDetailResult.Audio audio) {
        // imageUrl comes from the last loadBook call, so after a related-book pick it is that
        // book's image.
        WXEntryActivity.launchAudioShare(this, book, audio.author, imageUrl, audio.audioid);
    }

    private void loadBook(int bookId, String imageUrl) {
        this.imageUrl = imageUrl;
        // Memory and disk caching are both turned off, so the cover is fetched again on each load.
        ServiceLocator.getImageManager(this)
                .load(imageUrl + "?imageView2/0/w/800")
                .placeholder(R.drawable.img_loading_gray)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(bookCover);
        DialogHelper.getDialogFactory().showLoadingSafely(this);
        CartoonManager.getInstance(this).getBookDetail(bookId, new
                TaskCallback<Response<BookDetailResult>>() {
                    @Override
                    public void taskOk(String taskName, Response<BookDetailResult>
                            bookDetail) {
                        // A null view field means unbind already ran, so a callback that arrives
                        // after onDestroy is ignored.
                        if (addedBottom == null) return;
                        if (bookDetail.isSuccess()) {
                            book = bookDetail.result;
                            // The server's bookid is overwritten with the intent's, which matches
                            // the requested id because related picks update the intent before
                            // loading.
                            book.bookid = IntentExtras.getBookId(NewCartoonDetailActivity
                                    .this);
                            initView();
                        } else {
                            // Both failure paths dismiss the loading dialog, show a toast and
                            // close the page.
                            dismissLoading();
                            ToastUtil.showToast(bookDetail.desc);
                            NewCartoonDetailActivity.this.finish();
                        }
                    }

                    @Override
                    public void taskFail(String taskName, int retCode, Object result) {
                        dismissLoading();
                        ToastUtil.showToast("网络加载数据异常..");
                        NewCartoonDetailActivity.this.finish();
                    }
                });
    }


    final void refreshBook() {
        // Both bars stay hidden until initView picks one, so a stale collect state is not shown
        // while the reload runs.
        addedBottom.setVisibility(View.GONE);
        unAddBottom.setVisibility(View.GONE);

        loadBook(IntentExtras.getBookId(this), IntentExtras.getImageUrl(this));
    }
}
