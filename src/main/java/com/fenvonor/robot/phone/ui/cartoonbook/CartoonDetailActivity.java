/*
 * Shows the detail screen for one picture book. On every resume it fetches the book by the
 * intent's book id through CartoonManager. On success, initView fills the title, tags and banner,
 * and refreshAudioState picks the current recording and lays out the other narrators' recordings.
 * bookDetail and currentAudio are shared by every click handler and are cleared in onPause, so
 * handlers depend on the reload started in onResume having finished. The showShareDialog flag
 * links onActivityResult with the Otto upload event, so the share prompt appears only after an
 * upload screen returns successfully.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsResult;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.anchor.BookAnchorActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.anchor.OtherAnchorActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.CartoonDialogs;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.phone.ui.util.ToastHelper;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:点读绘本详情
 * <p/>
 */
public class CartoonDetailActivity extends StatActivity {

    @Bind(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @Bind(R.id.tv_total_time)
    TextView tvTotalTime;
    @Bind(R.id.convenientBanner)
    ConvenientBanner<String> convenientBanner;
    @Bind(R.id.tv_cartoon_title)
    TextView tvCartoonTitle;
    @Bind(R.id.tv_age_tag)
    TextView tvAgeTag;
    @Bind(R.id.rl_tags)
    TagsContainerLayout rlTags;
    @Bind(R.id.tiv_record)
    TextView tivRecord;
    @Bind(R.id.textViewTitle)
    TextView title;
    @Bind(R.id.tiv_play)
    TextView tivPlay;
    @Bind(R.id.anchor)
    TextView anchorname;
    @Bind(R.id.audio_time)
    TextView audiotime;
    @Bind(R.id.rl_anchor)
    RelativeLayout rlAnchor;
    @Bind(R.id.anchor_head)
    ImageView anchorHead;
    @Bind(R.id.other_anchor)
    LinearLayout otherAnchor;
    @Bind(R.id.rl_book_record)
    RelativeLayout rlBookRecord;
    @Bind(R.id.iv_head)
    ImageView headV;
    @Bind(R.id.iv_zan)
    ImageView iv_zan;
    /**
     * Set true only when request 1001 returns RESULT_OK. It is cleared either by the upload event
     * in refreshList or by a 3-second timeout. While it is true, hideLoading leaves the loading
     * dialog up.
     */
    boolean showShareDialog = false;

    @Bind(R.id.iv_book_push)
    ImageView iv_book_push;

    @Bind(R.id.ibtn_moreanchor)
    ImageView ibtnMoreAnchor;
    @Bind(R.id.like_count)
    TextView likecount;
    @Bind(R.id.fl_pushs)
    FrameLayout fl_bg;
    @Bind(R.id.imv_comment)
    ImageView imvComment;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.buy_book)
    TextView tvBuybook;
    @Bind(R.id.iv_anchor)
    ImageView btnPlay;

    @Bind(R.id.audio_delete)
    View audio_delete;

    /**
     * Null until handleDetailResult succeeds, and null again after onPause. goPlay and goRecord
     * check it, but the other handlers dereference it directly.
     */
    BookDetailResult bookDetail;
    /**
     * Chosen in refreshAudioState: first the audio entry flagged current == 1, otherwise the first
     * entry when the book has a system record, otherwise it stays null.
     */
    BookDetailResult.Audio currentAudio;
    /**
     * Gates goComment and likeAudio. It is set false by setNoAudioState or when no current audio
     * is found, and set true in showCurrentAnchor.
     */
    boolean audioEnabled = true;
    /**
     * Read again from the intent on each play or record click. It decides which statistics event
     * name is sent.
     */
    private String entrySource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder looks up every view
        // in the content view and throws if one is missing.
        setContentView( 2130903081 );
        // Registering on the bus lets refreshList receive UploadAudioEvent. The matching
        // unregister in onDestroy stops events reaching a destroyed activity.
        ServiceLocator.getEngine().getBus().register(this);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarDarkMode(true,this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceLocator.getEngine().getBus().unregister(this);
        ButterKnife.unbind(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refetches the book after returning from the reader, recorder
        // or narrator screens. It also restores bookDetail and currentAudio, which onPause clears.
        loadData();
        Logger.debug("CartoonDetail" ,"onresume");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later IntentExtras reads, such as the book id in loadData
        // during the following onResume, see the new extras.
        setIntent(intent);
    }
    @OnClick(R.id.go_comment)
    public void goComment()
    {
        if (audioEnabled) {

            // The arguments 1 and true are passed as they stand. This click does nothing while
            // audioEnabled is false, that is, when no current recording exists.
            OtherAnchorActivity.startWithAudio(CartoonDetailActivity.this, bookDetail, currentAudio,1, true);
        }
    }
    @OnClick(R.id.textViewBack)
    public  void  goBack(View view)
    {
        finish();
    }
    @OnClick(R.id.tiv_play)
    public void goPlay(View view) {

        if (bookDetail == null) {
            ToastUtil.showToast("网络加载数据错误,请刷新重试");
            return;
        }
        entrySource = IntentExtras.getEntrySource(this);
        String clickTime = DateUtils.currentDateTime();
        String phoneNumber = ServiceLocator.getEngine().getUserPhone();

        //统计点击事件
        HashMap<String, String> map = new HashMap<>();
        map.put("BookName", bookDetail.name);
        map.put("ClickTime", clickTime);
        map.put("PhoneNumber", phoneNumber);

        // An entry source that matches none of the three case strings sends no statistics event,
        // but playback still proceeds below.
        switch (entrySource) {
            case "从报告页面进入": {

                StatisticsManager.getInstance().onEventWithParams(CartoonDetailActivity.this, "ReadBookFromReportRecord", map);
                break;
            }
            case "从书架页面进入": {
                StatisticsManager.getInstance().onEventWithParams(CartoonDetailActivity.this, "ReadBookFromBookshelf", map);
                break;
            }
            case "从支持书单进入": {
                StatisticsManager.getInstance().onEventWithParams(CartoonDetailActivity.this, "ReadBookFromBooklist", map);
                break;
            }
        }

        // Playback order: the current recording's url when the book has audio entries and
        // currentAudio has a non-empty url. Otherwise the book link when it is set and the book
        // has a system record. Otherwise the click does nothing after the statistics.
        if (!IntentExtras.isEmpty(bookDetail.audio) && currentAudio != null && !TextUtils.isEmpty( currentAudio.url)) {
            CartoonReaderActivity.start(this, currentAudio.url, new AudioAuthorsResult.Recommend(currentAudio,1));
        } else if (bookDetail.link != null && bookDetail.hasSystemRecord()) {
            CartoonReaderActivity.start(this, bookDetail.link, new AudioAuthorsResult.Recommend(currentAudio,1));
        }


    }

    @OnClick(R.id.new_go_record)
    public void newGoRecord(View view) {
        // Delegating keeps both record buttons on the same guard, statistics and permission flow.
        goRecord(view);
    }

    @OnClick(R.id.buy_book)
    public void buyBook() {
        if (TextUtils.isEmpty(bookDetail.buyurl)) {
        }
    }


    @OnClick(R.id.iv_anchor)
    public void newGoPlay(View view) {
        // Same delegation for the second play button, so both share goPlay's null check and
        // statistics.
        goPlay(view);
    }

    @OnClick(R.id.like)
    public void likeAudio() {
        if (audioEnabled && currentAudio != null) {
            // The like request goes through CartoonManager. Success is handed to handleLikeResult,
            // and failure only shows a toast, with the count left unchanged.
            CartoonManager.getInstance().likeAudio(currentAudio.audioid, new TaskCallback() {
                @Override
                public void taskOk(String tag, Object data) {
                    handleLikeResult(tag, (Response<?>) data);
                }

                @Override
                public void taskFail(String tag, int status, Object data) {
                    ToastUtil.showToast("服务器正在开小差,请稍后重试");
                }
            });
        }
    }

    @OnClick(R.id.tiv_record)
    public void goRecord(View view) {

        // The link is checked as well as the book, because the recorder is started with
        // bookDetail.link.
        if (bookDetail == null || bookDetail.link == null) {
            ToastUtil.showToast("网络加载数据错误,请刷新重试");
            return;
        }
        //统计录制事件
        entrySource = IntentExtras.getEntrySource(this);
        String clickTime = DateUtils.currentDateTime();
        String phoneNumber = ServiceLocator.getEngine().getUserPhone();

        //统计点击事件
        HashMap<String, String> map = new HashMap<>();
        map.put("BookName", bookDetail.name);
        map.put("ClickTime", clickTime);
        map.put("PhoneNumber", phoneNumber);

        switch (entrySource) {
            case "从报告页面进入": {
                StatisticsManager.getInstance().onEventWithParams(CartoonDetailActivity.this, "RecordingFromReport", map);
                break;
            }
            case "从书架页面进入": {
                StatisticsManager.getInstance().onEventWithParams(CartoonDetailActivity.this, "RecordingFromBookShelf", map);
                break;
            }
            case "从支持书单进入": {
                StatisticsManager.getInstance().onEventWithParams(CartoonDetailActivity.this, "RecordingFromBookList", map);
                break;
            }
        }
        // When the microphone permission is already held, the recorder starts at once. Otherwise
        // AndPermission asks at runtime, and the grant callback starts the same recorder.
        if (PermissionUtil.hasPermission(CartoonDetailActivity.this, Manifest.permission.RECORD_AUDIO)) {

            CartoonRecordActivity.start(CartoonDetailActivity.this, bookDetail.link, IntentExtras.getBookId(CartoonDetailActivity.this));

        } else {
            com.yanzhenjie.permission.AndPermission.with(this).runtime().permission(Manifest.permission.RECORD_AUDIO).
                    onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> list) {
                            CartoonRecordActivity.start(CartoonDetailActivity.this, bookDetail.link, IntentExtras.getBookId(CartoonDetailActivity.this));
                        }
                    }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                @Override
                public void onAction(List<String> list) {
                    // The denied permissions are turned into readable names and joined with a
                    // separator. For example, names A and B give "A、B、", and substring drops the
                    // final separator to give "A、B" for the toast. An empty list leaves the string
                    // empty, so no toast is shown.
                    List<String> deniedPermission = com.yanzhenjie.permission.runtime.Permission.transformText(CartoonDetailActivity.this, list);
                    String deniedContent = "";
                    for (String s : deniedPermission) {
                        deniedContent += s + "、";
                    }
                    if (!TextUtils.isEmpty(deniedContent))
                        ToastHelper.showToast(CartoonDetailActivity.this.getString(R.string.permission_need, deniedContent.substring(0, deniedContent.length() - 1)));
                }
            }).start();
        }
    }

    @com.squareup.otto.Subscribe
    public void refreshList(UploadAudioEvent uploadEvent) {
        // The loading dialog is hidden on every upload event. The share prompt appears at most
        // once per successful return, because the flag is cleared before the prompt is shown.
        DialogHelper.getDialogFactory().hideLoadingSafely();

        if (showShareDialog) {
            showShareDialog = false;
            CartoonDialogs.promptPushRecord(this, bookDetail, IntentExtras.getAudioPath(this), uploadEvent);
        }
        Logger.debug("shareDialog", "upload Sucess " + showShareDialog + "   cartoondetailActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful return from request 1001, the flag waits for the upload event. If
        // none arrives within 3000 ms, the delayed task clears the flag and hides the loading
        // dialog. If the event came first, the task only hides the dialog again.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            showShareDialog = true;

            ServiceLocator.getEngine().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("shareDialog", "upload fail or error ,stop lodding & dont show dialog");
                    showShareDialog = false;
                    hideLoading();
                }
            }, 3000L);
            Logger.debug("shareDialog", "from upload activity" + resultCode);
        } else {
            showShareDialog = false;
            Logger.debug("shareDialog", "from upload activity but neednt show dialog");
        }
    }


    @OnClick(R.id.ibtn_moreanchor)
    public void goMoreAnchor(View view) {
        // The current bookDetail is passed as it is, so this click relies on the reload after the
        // last resume having finished.
        BookAnchorActivity.start( CartoonDetailActivity.this,bookDetail);

    }

    /**
     * Opens the detail screen knowing only the book id and cover image. The screen fetches
     * everything else itself in loadData.
     */
    public static void startWithId(Context context, int bookid, String imageUrl) {
        Intent intent = new Intent(context, NewCartoonDetailActivity.class);
        IntentExtras.putBookId(intent, bookid);
        IntentExtras.setImageUrl(intent, imageUrl);
        // No record id or entry source is known here, so empty strings are stored.
        IntentExtras.putRecordId(intent, "");
        IntentExtras.putEntrySource(intent, "");
        context.startActivity(intent);
    }

    /**
     * Also stores the book object in the intent. This activity's loadData still refetches the book
     * by id rather than reading that object.
     */
    public static void startWithBook(Context context, BookDetailResult bookDetail, int bookid,
                                     String imageUrl, String entrySource) {
        Intent intent = new Intent(context, NewCartoonDetailActivity.class);
        IntentExtras.putBook(intent, bookDetail);
        IntentExtras.putBookId(intent, bookid);
        IntentExtras.setImageUrl(intent, imageUrl);
        IntentExtras.putEntrySource(intent, entrySource);
        context.startActivity(intent);
    }

    /**
     * Unlike startWithId, no record id extra is stored here, only the book id, image and caller's
     * entry source.
     */
    public static void startWithRecord(Context context, int bookid, String imageUrl, String entrySource) {
        Intent intent = new Intent(context, NewCartoonDetailActivity.class);
        IntentExtras.putBookId(intent, bookid);
        IntentExtras.setImageUrl(intent, imageUrl);
        IntentExtras.putEntrySource(intent, entrySource);
        context.startActivity(intent);
    }

    /**
     * Collects the preview image urls in order. If bookpreview exists but is empty, one
     * placeholder entry is added so the banner still has a page. If bookpreview is null the list
     * stays empty. The banner then auto-advances every 4000 ms.
     */
    public void loadBanner() {
        List<String> imgList = new ArrayList<>();
        if (bookDetail.bookpreview != null) {
            for (BookDetailResult.Preview preview : bookDetail.bookpreview) {
                imgList.add(preview.image);
            }
            if (imgList.size() == 0) {
                imgList.add("");
            }
        }
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {

            @Override
            public CartoonBannerHolder createHolder() {
                return new CartoonBannerHolder();
            }
        }, imgList).setPageIndicator(new int[]{2130838087, 2130838088}).
                setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        convenientBanner.startTurning(4000L);
    }

    @SuppressLint("StringFormatMatches")
    final void initView() {
        Logger.debug("CartoonDetail" ,"initView");
        tivRecord.setText("添加录音");
        if (TextUtils.isEmpty(bookDetail.buyurl)) {
            tvBuybook.setVisibility(View.GONE);
        } else {
            tvBuybook.setVisibility(View.VISIBLE);
        }

        // Play is disabled only when the book has neither a system recording nor any user
        // recordings.
        if (!bookDetail.hasSystemRecord() && IntentExtras.isEmpty(bookDetail.audio)) {  //没有系统录音 && 没有用户录音
            tivPlay.setClickable(false);
            tivPlay.setBackgroundResource(2130837772);
        }

        // The book name fills %s in the template as an argument, not as the format string.
        // Html.fromHtml then asks getImageGetter for the two img sources around it.
        tvCartoonTitle.setText(Html.fromHtml(String.format(getTitleTemplate(), bookDetail.name), getImageGetter(), null));
        title.setText(bookDetail.name);
        String hot = getString(R.string.book_detail_total_read_times);
        tvTotalTime.setText(String.format(hot, bookDetail.hot));
        tvAgeTag.setText(bookDetail.agelevel + "岁");
        // An empty intro is replaced by the name in bookDetail itself, so later readers of
        // briefintro also see the name.
        if (TextUtils.isEmpty(bookDetail.briefintro)) {
            bookDetail.briefintro = bookDetail.name;
        }
        expandTextView.setText(bookDetail.briefintro);


        // 动态tag

        String[] tags = bookDetail.getTags();
        // With no tags at all, the book name becomes the only tag.
        if (IntentExtras.isEmptyArray(tags)) {
            tags = new String[]{bookDetail.name};
        }
        rlTags.removeAllViews();
        rlTags.setHorizontalSpacing(15);
        rlTags.setVerticalSpacing(20);

        if (IntentExtras.hasItems(tags)) {
            LinearLayout tagLayout;
            TextView tv_tag;
            // Empty tags are skipped. Each remaining tag layout is inflated without a parent, so
            // the container supplies the layout params when it is added. Its text view gets id
            // R.id.tv_tag + i, which stays distinct within the container even when indices are
            // skipped.
            for (int i = 0; i < tags.length; i++) {
                if (TextUtils.isEmpty(tags[i])) {
                    continue;
                }
                tagLayout =
                        (LinearLayout) LayoutInflater.from(this).inflate(2130903326, null, false);
                tv_tag = (TextView) tagLayout.findViewById(R.id.tv_tag);
                tv_tag.setText(tags[i]);
                tv_tag.setId(R.id.tv_tag + i);
                rlTags.addView(tagLayout);

            }
        }

        // This runs before the banner and hideLoading, so currentAudio and audioEnabled are set
        // before the loading dialog closes.
        refreshAudioState();

        loadBanner();
        hideLoading();
    }


    /**
     * While a share prompt is pending, the loading dialog is kept so refreshList can close it when
     * the upload event arrives.
     */
    final void hideLoading() {

        if (!showShareDialog) {

            DialogHelper.getDialogFactory().hideLoadingSafely();

        }
    }

    // 标题前后各带一个图标,src 为图片资源 id
    private String getTitleTemplate() {
        // The src values are read back with Integer.parseInt by getImageGetter, so they must stay
        // plain numeric resource ids.
        return "<img src='2130837937'/> %s <img src='2130837935'/>";


    }

    public Html.ImageGetter getImageGetter() {
        return
                new Html.ImageGetter() {

                    @Override
                    public Drawable getDrawable(String source) {
                        // Height is 1.5 times the dimension. Width keeps the drawable's aspect
                        // ratio: with an intrinsic size of 40×20 and a dimension of 20 px, height
                        // = 30 and width = 40 / 20 × 30 = 60. A computed width of 0 falls back to
                        // the intrinsic width.
                        int height = (int) (1.50 * getResources().getDimension(2131361959));
                        // A source that is not an integer string makes parseInt throw
                        // NumberFormatException. Only the template's sources reach this getter
                        // here.
                        int imgId = Integer.parseInt(source);
                        Drawable drawable = getResources().getDrawable(imgId);
                        int width = (int) ((float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() * height);
                        drawable.setBounds(0, 0, width == 0 ? drawable.getIntrinsicWidth() : width, height);
                        return drawable;
                    }
                };
    }

    @OnClick(R.id.iv_book_push)
    public void pushAudio() {
        // The first entry of bookDetail.audio is sent as the book's current audio, whichever entry
        // is marked current. Success is handled in handleSetCurrentResult.
        CartoonManager.getInstance().setCurrentAudio(
                bookDetail.audio.get(0).audioid, bookDetail.bookid, new TaskCallback() {
                    @Override
                    public void taskOk(String tag, Object data) {
                        handleSetCurrentResult(tag, (Response) data);
                    }

                    @Override
                    public void taskFail(String tag, int status, Object data) {
                        ToastUtil.showToast("设置失败了,请稍后重试一下哟");
                    }
                }
        );
    }

    /**
     * On success, the push button is hidden and the current marker is drawn beside the narrator
     * name. A toast names the device via the engine's display name, and an IM sync message is
     * sent. currentAudio.current itself is not updated; the next reload refreshes it. On failure,
     * the server's desc is shown.
     */
    void handleSetCurrentResult(String tag, Response response) {
        if (response.isSuccess()) {
            iv_book_push.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(2130837666);
            // setCompoundDrawables uses the drawable's bounds as they are, so they are set first,
            // or the marker would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            anchorname.setCompoundDrawables(null, null, drawable, null);
            ToastUtil.showToast(String.format("小宝宝可以在%s上听到这个录音了。", ServiceLocator.getEngine().getDisplayName()));
            sendRecordMessage();
        } else {
            ToastUtil.showToast(response.desc);
        }
    }

    /**
     * 发送录音同步消息
     */
    final void sendRecordMessage(){
        // The sync payload holds only a fixed type string, a null field and the book id. It is
        // sent as a RecordCartoon custom message addressed with the user id as a string.
        String json = GsonHelper.toJson(new CartoonManager.SyncCartoonRecord("cartoon_record_add" , null ,bookDetail.bookid));
        IMAgent.getAgent().createCustomMsg(
                true, MsgBean.Type.RecordCartoon, json, String.valueOf(ServiceLocator.getEngine().getUserId()), null);

    }


    @Override
    protected void onPause() {
        // Both are cleared on every pause. Until the reload started in onResume completes, any
        // handler that dereferences them without a check will see null.
        currentAudio = null;
        bookDetail = null;
        super.onPause();
    }

    private void refreshAudioState() {

        // Examples. With three entries and the second flagged current, the second becomes
        // currentAudio and the other two are listed. With one entry flagged 0 and no system
        // record, currentAudio stays null, so audio is disabled, the anchor row is hidden, and the
        // third branch lists that entry. The loop stops at the first flagged entry.
        if (bookDetail.audio == null || bookDetail.audio.isEmpty()) {
            setNoAudioState();
        } else {
            setActiveStyle();
            for (BookDetailResult.Audio audio : bookDetail.audio) {
                if (audio.current == 1) {
                    currentAudio = audio;
                    break;
                }
            }
            // When the book has a system record and no entry is flagged, the first entry is used
            // as the current one.
            if (bookDetail.hasSystemRecord()) {
                currentAudio = currentAudio == null ? bookDetail.audio.get(0) : currentAudio;
            }
            if (currentAudio != null) {
                setActiveStyle();
                showCurrentAnchor();
            } else {
                audioEnabled = false;
                iv_zan.setImageResource(2130837707);
                imvComment.setImageResource(2130837706);
                likecount.setText("0");
                tvComment.setTextColor(getResources().getColor(2131623953));
                likecount.setTextColor(getResources().getColor(2131623953));
                rlAnchor.setVisibility(View.GONE);
            }
            // The strip is emptied first, so repeated resumes do not stack duplicate narrator
            // views.
            otherAnchor.removeAllViews();
            // With exactly one entry that is current, there are no other narrators. The fl_bg
            // panel is added to the strip and the more button is hidden.
            if (bookDetail.audio.size() == 1 && currentAudio != null) {
                ibtnMoreAnchor.setVisibility(View.GONE);
                otherAnchor.addView(fl_bg);
                fl_bg.setVisibility(View.VISIBLE);

                Logger.debug("otherAnchor" , "1");
            } else if (bookDetail.audio.size() > 1) {
                fl_bg.setVisibility(View.GONE);
                ibtnMoreAnchor.setVisibility(View.VISIBLE);

                addOtherAnchors();
                Logger.debug("otherAnchor" , "2");
            } else if (bookDetail.audio.size() == 1 && currentAudio == null && bookDetail.audio.get(0).current == 0) {
                fl_bg.setVisibility(View.GONE);
                ibtnMoreAnchor.setVisibility(View.VISIBLE);
                addOtherAnchors();
                Logger.debug("otherAnchor" , "3");
            }
        }
    }

    /**
     * Sets the enabled look. The like icon set here is replaced in showCurrentAnchor according to
     * islike.
     */
    private void setActiveStyle() {

        iv_zan.setImageResource(2130837724);
        imvComment.setImageResource(2130837708);
        tvComment.setTextColor(getResources().getColor(2131623952));
        likecount.setTextColor(getResources().getColor(2131623952));

    }

    /**
     * Disabled look with a zero like count. It hides the anchor row and the more button, and shows
     * fl_bg.
     */
    private void setNoAudioState() {
        audioEnabled = false;
        iv_zan.setImageResource(2130837707);
        imvComment.setImageResource(2130837706);
        likecount.setText("0");
        tvComment.setTextColor(getResources().getColor(2131623953));
        likecount.setTextColor(getResources().getColor(2131623953));
        ibtnMoreAnchor.setVisibility(View.GONE);
        fl_bg.setVisibility(View.VISIBLE);
        rlAnchor.setVisibility(View.GONE);
    }



    private void addOtherAnchors() {

        // Every entry is listed except currentAudio, matched with equals, and entries whose status
        // equals the delete status.
        for (int i = 0; i < bookDetail.audio.size(); i++) {
            if ((currentAudio == null || !currentAudio.equals(bookDetail.audio.get(i))) &&bookDetail.audio.get(i).status!=BookDetailResult.AudioStatus.delete.status) {

                View v = LayoutInflater.from(this).inflate(2130903231, null, false);
                // The entry is kept as the view's tag, so the listener reads it back from the
                // clicked view instead of capturing the loop index.
                v.setTag(bookDetail.audio.get(i));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        BookDetailResult.Audio tag = (BookDetailResult.Audio) v.getTag();
                        OtherAnchorActivity.startWithAudio(CartoonDetailActivity.this, bookDetail, tag,0, false);
                    }
                });
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
                // Each cell is a quarter of the screen width, for example 1080 px gives 270 px.
                // Its height wraps its content.
                v.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, FrameLayout.LayoutParams.WRAP_CONTENT));

                Logger.debug("weightSum" , screenWidth+"");
                ImageView anchor_head = (ImageView) v.findViewById(R.id.anchor_head);
                ImageView head = (ImageView) v.findViewById(R.id.iv_head);
                TextView anchorname = (TextView) v.findViewById(R.id.anchor);
                TextView playcount = (TextView) v.findViewById(R.id.tv_playcount);

                ServiceLocator.getImageManager(this).load(bookDetail.audio.get(i).image).centerCrop()
                        .error(2130837601)
                        .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get((Context) this).getBitmapPool())}).into(anchor_head);

                anchorname.setText(TextUtils.isEmpty(bookDetail.audio.get(i).author) ? "火星用户" : bookDetail.audio.get(i).author);
                // Play counts above 9999 are shown in units of ten thousand with the 万 suffix,
                // using integer division: 12345 gives "1万", while 9999 stays "9999".
                playcount.setText(bookDetail.audio.get(i).playtimes > 9999 ? bookDetail.audio.get(i).playtimes / 10000 + "万" : bookDetail.audio.get(i).playtimes + "");
                head.setVisibility(bookDetail.audio.get(i).authenticate == 1 ? View.VISIBLE : View.GONE);
                otherAnchor.addView(v);
            }
        }
    }

    /**
     * Requires currentAudio to be non-null. It shows the anchor row and enables audio actions. The
     * push button appears only when the entry is not already current, and a deleted entry hides
     * push and play and shows the delete marker instead.
     */
    private void showCurrentAnchor() {

        rlAnchor.setVisibility(View.VISIBLE);

        audioEnabled = true;
        iv_book_push.setVisibility(currentAudio.current == 1 ? View.GONE : View.VISIBLE);
        Drawable drawable = getResources().getDrawable(2130837666);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        anchorname.setCompoundDrawables(null, null, currentAudio.current == 1 ? drawable : null, null);
        anchorname.setText(TextUtils.isEmpty(currentAudio.author) ? "火星用户" : currentAudio.author);
        audiotime.setText(DateUtils.formatMillis(currentAudio.time, "yyyy.MM.dd"));
        headV.setVisibility(currentAudio.authenticate == 1 ? View.VISIBLE : View.GONE);

        if (currentAudio.status == BookDetailResult.AudioStatus.delete.status)
        {
            iv_book_push.setVisibility(View.GONE);
            btnPlay.setVisibility(View.GONE);
            audio_delete.setVisibility(View.VISIBLE);
        }
    else {
            iv_book_push.setVisibility(currentAudio.current == 1 ? View.GONE : View.VISIBLE);
            btnPlay.setVisibility(View.VISIBLE);
            audio_delete.setVisibility(View.GONE);
        }
        // A fixed query suffix is appended to the narrator image url before it is loaded. The
        // image is centre-cropped, cut to a circle, and replaced by the error drawable if loading
        // fails.
        ServiceLocator.getImageManager(this).load(currentAudio.image + "?imageView2/0/w/120").centerCrop()
                .error(2130837601)
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get((Context) this).getBitmapPool())}).into(anchorHead);


        anchorHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads currentAudio when clicked, not when attached, so it follows
                // later refreshes of the field.
                OtherAnchorActivity.startWithAudio(CartoonDetailActivity.this, bookDetail, currentAudio, 1,false);
            }
        });
        // Likes above 9999 are shown as "9999 +"; for example, 12000 displays "9999 +".
        likecount.setText(currentAudio.likes > 9999 ? "9999 +" : currentAudio.likes + "");
        if (currentAudio.islike == 1) {
            iv_zan.setImageResource(2130837709);
        } else {
            iv_zan.setImageResource(2130837724);
        }
    }

    /**
     * Shows the loading dialog, then requests the book by the intent's id. Success goes to
     * handleDetailResult. Failure hides the loading dialog, subject to showShareDialog, and shows
     * a toast while staying on the screen.
     */
    private void loadData() {
        Logger.debug("CartoonDetail" ,"initData");
        DialogHelper.getDialogFactory().showLoadingSafely(this);

        CartoonManager.getInstance(this).getBookDetail(
                IntentExtras.getBookId(this),
                new TaskCallback() {
                    @Override
                    public void taskOk(String tag, Object data) {
                        handleDetailResult(tag, (Response<BookDetailResult>) data);
                    }

                    @Override
                    public void taskFail(String tag, int status, Object data) {
                        hideLoading();
                        ToastUtil.showToast("网络加载数据错误,请刷新重试");
                    }
                }
        );
    }

    void handleDetailResult(String tag, Response<BookDetailResult> response) {

        if (response.isSuccess()) {
            bookDetail = response.result;
            // The id from the intent overwrites whatever id the response carried. pushAudio and
            // sendRecordMessage later read this bookid.
            bookDetail.bookid = IntentExtras.getBookId(this);
            initView();
        } else {
            hideLoading();
            ToastUtil.showToast(response.desc);
            // A response the server marks as unsuccessful closes the screen after the toast. A
            // transport failure in loadData does not close it.
            finish();
        }
    }

    void handleLikeResult(String tag, Response<?> response) {
        if (response.isSuccess()) {
            ToastUtil.showToast("点赞成功");
            // The shown count is the cached likes plus one: int addition runs before string
            // concatenation, so 7 likes display "8". currentAudio.likes is not changed, so a later
            // success would show the same number.
            likecount.setText(currentAudio.likes + 1 + "");
            iv_zan.setImageResource(2130837709);
        } else {
            ToastUtil.showToast(response.desc + "");
        }
    }
}
