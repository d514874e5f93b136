/*
 * Shows one recording of a picture book by another user: a header with a banner, the author and a
 * like count, followed by a paged comment list with replies, plus a popup for writing comments.
 * Data comes either as book and audio objects from the intent or, when either is missing, through
 * fetchAudioDetail, whose success fills in the missing objects via applyDetailResponse before
 * refreshUi draws the header. Comment, reply, like and follow actions go through
 * replyClickListener, which calls CartoonManager and on success reloads the first comment page.
 * MyListView renders the comments and routes row clicks back to that listener.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.anchor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.fenvonor.base.log.Logger;
import com.fenvonor.huidu.wxapi.WXEntryActivity;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsResult;
import com.fenvonor.robot.app.appbean.cartoon.AudioDetailResult;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.app.util.recyleview.FooterState;
import com.fenvonor.robot.app.util.recyleview.RecyclerViewHelper;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecordActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.UploadAudioEvent;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.CartoonDialogs;
import com.fenvonor.robot.phone.ui.mainpage.main.base.LazyFragment;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle order: onCreateView binds views, builds the header, reads the arguments and draws;
 * onResume may open the comment popup; onDestroyView unbinds and leaves the event bus.
 */
public class OtherAnchorFragment extends LazyFragment {
    ConvenientBanner<String> banner;
    RelativeLayout headerLayout;
    View headerView;
    TextView commentCountText, authorName, timeText;
    ImageView authBadge, avatar, followButton, commentButton, likeIcon;
    /**
     * Built in initViews and, only if still null, again in refreshUi; it wraps rvBaseItemList.
     */
    MyListView commentList;
    /**
     * Ids from the intent, used only when the book or audio object is absent; applyDetailResponse
     * parses them as integers.
     */
    String bookIdText;
    String audioIdText;
    /**
     * Null until supplied by the intent or built by applyDetailResponse; handlers such as
     * followUser and gotoRecord read it without a null check.
     */
    BookDetailResult bookDetail;
    AudioAuthorsResult.Recommend audioInfo;
    /**
     * Set from the intent's "comment" extra on each resume.
     */
    boolean showComment = false;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rv_baseItemList)
    RecyclerView rvBaseItemList;
    @Bind(R.id.lt_title)
    LinearLayout ltTitle;
    @Bind(R.id.rl_bottom)
    View rl_bottom;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.share_audio)
    ImageView shareAudio;
    @Bind(R.id.likecount)
    TextView likecount;

    /**
     * One popup exists at a time: showReplyDialog dismisses the previous one before replacing it.
     * replyInput and sendButton belong to the current popup.
     */
    PopupWindow replyPopup;
    EditText replyInput;
    ImageView sendButton;
    String coverUrl;
    /**
     * Dispatches by view id. The view's tag carries the target: a comment id for like, a user name
     * for the name, a comment or reply object for reply, and for send the object given to
     * showReplyDialog.
     */
    View.OnClickListener replyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // For likes the tag is the comment id set in bindViewHolder; a missing tag becomes an
            // empty string.
            String strComment = v.getTag() == null ? "" : v.getTag().toString();
            switch (v.getId()) {
                case R.id.iv_anchorheader_recommend_follow:
                    followUser();
                    break;
                case R.id.iv_anchorheader_recommend_comment:
                    // Before the comment popup opens, the header and the comment block are added
                    // to the list again.
                    commentList.addHeaderView(headerView);
                    commentList.addFooterView(headerLayout);
                    comment();
                    break;

                case R.id.tv_audiolistitem_replyname:
                    commentList.addHeaderView(headerView);
                    commentList.addFooterView(headerLayout);
                    Object tag = v.getTag();
                    String strReplyName = ((String) tag);
                    CartoonDialogs.replyComment(getActivity(), strReplyName, OtherAnchorFragment.this);
                    break;
                // Reached from a comment's reply icon, where the tag is the comment, and from each
                // reply line, which bindViewHolder gives this same id, where the tag is the
                // Revert.
                case R.id.iv_audiolistitem_reply://回复留言

                    commentList.addHeaderView(headerView);
                    commentList.addFooterView(headerLayout);
                    Object tag1 = v.getTag();
                    showReplyDialog(tag1, replyClickListener);
                    ToastUtil.setSoftInputVisible(true, replyInput);
                    break;
                case R.id.iv_anchorheader_recommend_like:
                    likeAudioMsg(strComment);
                    break;
                // The send button's tag is whatever showReplyDialog received: null for a new
                // comment, or the comment or reply being answered.
                case R.id.send_reply:
                    Object object = v.getTag();
                    doReplyComment(object);
                    break;

            }
        }

        // Picks the call from the tag's type. Null or a String posts a top-level comment, a
        // comment replies to its userid, and a reply replies to its useid; any other type does
        // nothing. The input text is read once into the text field before branching.
        private void doReplyComment(final Object object) {

            text = replyInput.getText().toString();

            if (object == null) {
                commentAnchor(text);
                return;
            }
            if (object instanceof AudioDetailResult.Recommend) {


                // Addresses the top-level comment's author by its userid.
                CartoonManager.getInstance().replyAudioMsg(audioInfo.id, ((AudioDetailResult.Recommend) object)
                        .userid, text, -1, new TaskCallback() {
                    @Override
                    public void taskOk(String taskId, Object res) {
                        Response response = (Response) res;
                        String desc = response.desc;
                        // Success triggers a reload of the first comment page.
                        // The server's desc is toasted in both cases.
                        if (response.isSuccess()) {
                            fetchAudioDetail();
                        }
                        ToastUtil.show(desc);
                    }

                    @Override
                    public void taskFail(String taskId, int errCode, Object desc) {
                        ToastUtil.show("回复失败了");
                    }
                });
            } else if (object instanceof AudioDetailResult.Recommend.Revert) {
                // Addresses the author of a single reply by useid; success here also clears the
                // input before the reload.
                CartoonManager.getInstance().replyAudioMsg(audioInfo.id, ((AudioDetailResult.Recommend.Revert) object).useid
                        , text, -1, new TaskCallback() {
                    @Override
                    public void taskOk(String taskId, Object res) {
                        Response response = (Response) res;
                        String desc = response.desc;
                        if (response.isSuccess()) {
                            replyInput.setText("");
                            fetchAudioDetail();
                        }
                        ToastUtil.show(desc);
                    }

                    @Override
                    public void taskFail(String s, int i, Object o) {
                        ToastUtil.show("回复失败了");
                    }
                });
            } else if (object instanceof String) {
                commentAnchor(text);
            }
        }

        // Likes one comment, given its id as text. The server's message is toasted only on
        // failure; success reloads the list to show the new state.
        private void likeAudioMsg(String id) {
            CartoonManager.getInstance()
                    .likeAudioMsg(audioInfo.id, id, new TaskCallback() {
                        @Override
                        public void taskOk(String taskId, Object res) {
                            Response response = (Response) res;
                            String desc = response.desc;
                            if (!response.isSuccess()) {
                                ToastUtil.show(desc);

                            } else {
                                fetchAudioDetail();
                            }


                        }

                        @Override
                        public void taskFail(String taskId, int errCode, Object desc) {
                            ToastUtil.show(String.valueOf(desc));
                        }
                    });
        }

        // Posts a top-level comment on the current recording; success toasts, clears the input and
        // reloads the first comment page.
        private void commentAnchor(final String content) {

            CartoonManager.getInstance().commentAudioMsg(audioInfo.id, content, -1,
                    new TaskCallback() {
                        @Override
                        public void taskOk(String taskId, Object res) {
                            Response response = (Response) res;
                            String desc = response.desc;
                            if (response.isSuccess()) {
                                ToastUtil.show(desc);
                                replyInput.setText("");
                                fetchAudioDetail();
                            } else {
                                ToastUtil.show(desc);
                            }
                        }

                        @Override
                        public void taskFail(String taskId, int errCode, Object desc) {
                            ToastUtil.show("评论失败了");
                        }
                    });


        }

        // Follows using the audio id and the book id. Success sets status to 1, so bindAudioInfo
        // hides the follow button and shows the volume icon; then a prompt dialog opens.
        private void followUser() {
            CartoonManager.getInstance().followUser(audioInfo.id, bookDetail.bookid, new TaskCallback() {
                @Override
                public void taskOk(String taskId, Object res) {
                    Response response = (Response) res;
                    String desc = response.desc;
                    if (response.isSuccess()) {
                        audioInfo.status = 1;
                        bindAudioInfo();
                        CartoonDialogs.promptAnchorDialog(getActivity(), audioInfo.id);
                    } else {
                        ToastUtil.show(desc);
                    }
                }

                @Override
                public void taskFail(String taskId, int errCode, Object desc) {
                    ToastUtil.show(String.valueOf(desc));
                }
            });
        }
    };

    /**
     * The last text read from replyInput by doReplyComment.
     */
    String text = "";

    @OnClick(R.id.share_audio)
    public void shareAudio(){
        // Shares via WXEntryActivity with the book, the author name, the cover and the audio id;
        // coverUrl stays null until a detail response has been applied.
        WXEntryActivity.launchAudioShare(getActivity(), bookDetail,audioInfo.author, coverUrl,audioInfo.id);
    }
    boolean shareFlag = false;
    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume; comment() writes false back into the intent, so the popup opens
        // once per request.
        showComment = getActivity().getIntent().getBooleanExtra("comment", false);
        if (showComment) {
            Logger.debug("activity", getActivity() + "");
            ServiceLocator.getEngine().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentList.addFooterView(headerLayout);
                    comment();
                }
            }, 500);

        }
    }

    /**
     * 创建视图
     *
     * @param inflater           渲染布局的工具对象
     * @param container          父视图对象
     * @param savedInstanceState 保存的状态
     * @return 渲染到内存中的布局视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        View root = inflater.inflate(R.layout.fragment_other_anchor, container, false);

        //绑定控件
        ButterKnife.bind(this, root);
        //订阅事件
        ServiceLocator.getEngine().getBus().register(this);

        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the reply
        // popup.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //初始化界面
        initViews();

        //读取数据
        loadArguments();

        //刷新界面
        refreshUi();
        // At this point refreshUi has drawn only if the intent supplied both objects; otherwise
        // drawing waits for fetchAudioDetail's callback.
        return root;
    }

    /**
     * Shows the toolbar, the share button and the bottom bar, builds the comment list, and
     * inflates the header and the comment block without a parent.
     */
    private void initViews() {
        shareAudio.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ltTitle.setVisibility(View.VISIBLE);
        commentList = new MyListView(this, getContext(), rvBaseItemList, new LinearLayoutManager(getContext()));

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_anchor_header_recommend, null);
        bindHeaderViews(headerView);

        headerLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout
                .layout_anchor_other_pinglun, null);

        //获取 headerView 的高度
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the header's natural height before it is attached
        // to any parent.
        headerView.measure(w, h);
        int height = headerView.getMeasuredHeight();

        //获取屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The comment block's height is the screen width minus the header height: a 1080 px wide
        // screen and a 700 px header give 380 px.
        int screenWidth = metrics.widthPixels;
        //设置 HeaderLayout 的高度
        headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth - height));
    }

    /**
     * Asks the server to make this recording the current one for the book. On success the follow
     * button hides, the volume icon appears beside the author, a toast names the engine's display
     * name, and a record message is sent.
     */
    public void setAsCurrentAudio() {
        CartoonManager.getInstance().setCurrentAudio(audioInfo.id,bookDetail.bookid,new TaskCallback() {


            @Override
            public void taskOk(String taskId, Object res) {
                handleResult(taskId , (Response)res);
            }

            @Override
            public void taskFail(String taskId, int errCode, Object desc) {
                ToastUtil.show("设置失败了,请稍后重试一下哟");
            }

            public void handleResult(String taskId, Response result){
                if (result.isSuccess()){
                    followButton.setVisibility(View.GONE);
                    Drawable volume = getActivity().getResources().getDrawable(R.mipmap.ic_volune);
                    // Bounds must be set because setCompoundDrawables, unlike its
                    // WithIntrinsicBounds variant, uses the drawable's existing bounds.
                    volume.setBounds(0,0,volume.getMinimumWidth(),volume.getMinimumHeight());
                    authorName.setCompoundDrawables(null,null,volume,null);
                    ToastUtil.show(String.format("小宝宝可以在%s上听到这个录音了."
                            ,ServiceLocator.getEngine().getDisplayName()));
                    sendRecordMessage();
                    return;
                }else{
                    ToastUtil.show(result.desc);
                }
            }
        });
    }


    /**
     * Opens the recorder with the book's link and id. Without RECORD_AUDIO it asks at runtime,
     * starting the recorder if granted and showing a permission prompt if denied.
     */
    @OnClick(R.id.gotoRecord)
    public void gotoRecord() {
        if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            CartoonRecordActivity.start(getActivity(), bookDetail.link, bookDetail.bookid);
        } else {

            AndPermission.with(getActivity()).runtime().permission(Manifest.permission.RECORD_AUDIO).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    CartoonRecordActivity.start(getActivity(), bookDetail.link, bookDetail.bookid);
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    PermissionUtil.promptAudioPermission(getActivity());
                }
            }).start();
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        // The popup is dismissed first so its window is not left showing while the activity
        // finishes.
        if (replyPopup != null && replyPopup.isShowing()) {
            replyPopup.dismiss();
        }
        getActivity().finish();
    }


    @OnClick(R.id.likeAudio)
    public void likeAudio() {
        // Likes the recording itself. On success the count rises by one locally, the icon switches
        // to liked, and the record message is sent; the server's message is toasted on success or
        // failure.
        CartoonManager.getInstance().likeAudio(audioInfo.id, new TaskCallback() {
            @Override
            public void taskOk(String taskId, Object res) {
                Response response = (Response) res;
                String desc = response.desc;
                if (response.isSuccess()) {
                    audioInfo.likes++;
                    audioInfo.islike = 1;
                    // Counts above 9999 show as "9999 +": 10000 prints the cap, while 9999 prints
                    // itself.
                    likecount.setText(audioInfo.likes > 9999 ? "9999 +" : "" + audioInfo.likes);
                    likeIcon.setImageResource(R.mipmap.ic_liked);
                    sendRecordMessage();
                }
                ToastUtil.show(desc);
            }

            @Override
            public void taskFail(String taskId, int errCode, Object desc) {
                ToastUtil.show(String.valueOf(desc));
            }
        });
    }

    /**
     * Serializes a SyncCartoonRecord with the action "cartoon_record_add" and the book id to JSON,
     * then sends it as a custom RecordCartoon message addressed to the robot id. Requires
     * bookDetail to be set.
     */
    final void sendRecordMessage() {
        CartoonManager.SyncCartoonRecord extra = new CartoonManager.SyncCartoonRecord(
                "cartoon_record_add", null, bookDetail.bookid);
        String message = GsonHelper.toJson(extra);
        IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.RecordCartoon, message,
                String.valueOf(ServiceLocator.getEngine().getRobotId()), null);
    }

    /**
     * Takes the book and audio objects from the intent; if both are present, no request is made.
     * Otherwise the id strings are read and the detail is fetched, and the missing objects are
     * built from its response.
     */
    private void loadArguments() {

        StatusBarUtils.setStatusBarDarkMode(true, getActivity());
        bookDetail = IntentExtras.getBookDetail(getActivity());
        audioInfo = IntentExtras.getAudioInfo(getActivity());
        if (bookDetail != null && audioInfo != null) {
            return;
        }

        bookIdText = IntentExtras.getBookId(getActivity());
        audioIdText = IntentExtras.getAudioId(getActivity());

        fetchAudioDetail();
    }

    /**
     * Draws the header from bookDetail and audioInfo, and returns at once if either is missing.
     * Each run adds headerView to the list and sets the banner pages again; it runs on creation
     * and after every successful detail fetch.
     */
    final void refreshUi() {
        if (bookDetail == null || audioInfo == null)
            return;
        bindAudioInfo();
        tvTitlebarTitle.setText(bookDetail.name);
        likecount.setText(audioInfo.likes > 9999 ? "9999 +" : audioInfo.likes + "");
        likeIcon.setImageResource(audioInfo.islike == 0 ? R.mipmap.ic_unlike : R.mipmap.ic_liked);
        // commentList is normally built in initViews; this covers a call made before that.
        if (commentList == null) {
            commentList = new MyListView(this, getContext(), rvBaseItemList, new LinearLayoutManager(getContext()));
        }
        commentList.addHeaderView(headerView);
        initBanner();
    }

    /**
     * Caches the header's widgets in fields; follow and comment clicks go to replyClickListener.
     */
    private void bindHeaderViews(View root) {
        banner = (ConvenientBanner<String>) root.findViewById(R.id.layout_anchor_recommend_banner);
        commentCountText = (TextView) root.findViewById(R.id.tv_layout_anchor_other_commentcount);
        authorName = (TextView) root.findViewById(R.id.tv_anchorheader_recommend_authname);
        timeText = (TextView) root.findViewById(R.id.tv_anchorheader_recommend_time);
        avatar = (ImageView) root.findViewById(R.id.tv_anchorheader_recommend_avatar);
        authBadge = (ImageView) root.findViewById(R.id.iv_anchorheader_recommend_auth);
        followButton = (ImageView) root.findViewById(R.id.iv_anchorheader_recommend_follow);
        commentButton = (ImageView) root.findViewById(R.id.iv_anchorheader_recommend_comment);
        likeIcon = (ImageView) root.findViewById(R.id.iv_anchorheader_recommend_like);
        followButton.setOnClickListener(replyClickListener);
        commentButton.setOnClickListener(replyClickListener);
    }


    /**
     * Fills the author row: a fixed fallback name when the author is empty, the date as
     * yyyy.MM.dd, and the badge only when authenticate is 1. Status 1 hides the follow button and
     * puts the volume icon right of the name; any other status shows the button and clears the
     * icon.
     */
    private void bindAudioInfo() {
        authorName.setText(TextUtils.isEmpty(audioInfo.author) ? "火星用户" : audioInfo.author);
        timeText.setText(DateUtils.formatMillis(audioInfo.time, "yyyy.MM.dd"));
        authBadge.setVisibility(1 == audioInfo.authenticate ? View.VISIBLE : View.GONE);
        if (audioInfo.status == 1) {
            followButton.setVisibility(View.GONE);
            Drawable volume = getActivity().getResources().getDrawable(R.mipmap.ic_volune);
            volume.setBounds(0,0,volume.getMinimumWidth(),volume.getMinimumHeight());
            authorName.setCompoundDrawables(null,null,volume,null);
        } else {
            followButton.setVisibility(View.VISIBLE);
            authorName.setCompoundDrawables(null,null,null,null);
        }

        // The avatar loads through the image manager with a fixed size suffix on the URL, cropped
        // to a circle, with a default icon on error.
        ServiceLocator.getImageManager(getActivity())
                .load(audioInfo.image + "?imageView2/0/w/120")
                .centerCrop().error(R.mipmap.icon_avatar)
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get((Context) getActivity()).getBitmapPool())})
                .into(avatar);
    }

    /**
     * 点击留言
     */
    @OnClick(R.id.ll_anchor_pinglun_back)
    public void comment() {
        getActivity().getIntent().putExtra("comment", false);
        // Opens the popup with no target and commentList as listener, so send reaches
        // doReplyComment with a null tag and posts a top-level comment.
        showReplyDialog(null, commentList);
    }


    /**
     * 开启定时任务,更新头部的轮播图
     */
    private void initBanner() {

        // A null preview list leaves the banner with no pages; an empty one gets a single empty
        // URL so the banner still has one page.
        List<String> images = new ArrayList<>();
        if (bookDetail.bookpreview != null) {
            for (BookDetailResult.Preview preview : bookDetail.bookpreview) {
                images.add(preview.image);
            }
            if (images.size() == 0)
                images.add("");
        }
        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, images).setPageIndicator(new int[]{R.mipmap.page_indicator_fcous, R.mipmap.page_indicator})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // Pages turn every 4000 ms; each refreshUi call sets the pages again and restarts turning.
        banner.startTurning(4000L);
    }

    /**
     * Loads the recording's details together with the first comment page, with 0 as the start and
     * 20 as the page size. Ids come from the objects when present, otherwise from the intent
     * strings.
     */
    public void fetchAudioDetail() {
        DialogHelper.getDialogFactory().showLoadingOrView(getContext(), false);
        String audioId = audioInfo != null ? "" + audioInfo.id : audioIdText;
        String bookId = bookDetail != null ? "" + bookDetail.bookid : bookIdText;
        CartoonManager.getInstance(getContext()).getAudioDetail(audioId, bookId,
                0, 20, new TaskCallback() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void taskOk(String desc, Object response) {
                        handleDetailResult(desc, (Response<AudioDetailResult>) response);
                    }


                    @SuppressLint("LongLogTag")
                    public void handleDetailResult(String taskId, Response<AudioDetailResult> response) {
                        // On failure the bottom bar is hidden, and the loading dialog is still
                        // closed.
                        if (!response.isSuccess() || response.result == null) {
                            ToastUtil.show(response.desc);
                            rl_bottom.setVisibility(View.GONE);
                        } else {
                            applyDetailResponse(response);
                            // Runs after applyDetailResponse so that, when the activity was opened
                            // with ids only, the header is drawn from the fetched data, and before
                            // the comments block is added, so the header comes first.
                            refreshUi();

                            // The count shown is response.result.sum.
                            commentCountText.setText(String.format("评论  ( %s )", response.result.sum + ""));

                            // A non-empty first page replaces the list and adds the comment block
                            // after it; an empty page clears the list. comments must be non-null
                            // here.
                            if (response.result.comments.size() > 0) {
                                commentList.setData(response.result.comments, true);
                                commentList.addFooterView(headerLayout);

                            } else {
                                Logger.info("OtherAnchorFragment", response.toString());
                                commentList.showEmptyView();
                                ToastUtil.show("还没有评论,快来评论吧");
                            }
                        }

                        DialogHelper.getDialogFactory().hideLoadingSafely();
                    }

                    @Override
                    public void taskFail(String s, int i, Object o) {
                        DialogHelper.getDialogFactory().hideLoadingSafely();
                        ToastUtil.show("load data failed");
                    }
                });
    }

    @Override
    protected void loadData() {
        // Installs paging only if the list and both objects exist when LazyFragment calls this;
        // otherwise this method sets no load-more listener.
        if (commentList != null && audioInfo != null && bookDetail != null) {
            commentList.setLoadListener(new MyListView.RecyclerViewLoadListener() {
                @Override
                public void onLoad(int currentPage) {
                    DialogHelper.getDialogFactory().showLoadingSafely(getContext());
                    // Requests more only while the list can still scroll down; otherwise the
                    // footer is reset and the dialog closes.
                    if (rvBaseItemList.canScrollVertically(1)) {
                        // The third argument is 20 × currentPage, for example 40 for currentPage
                        // 2, with 20 as the page size.
                        CartoonManager.getInstance().getAudioDetail(
                                audioInfo.id + "",
                                bookDetail.bookid + "",
                                20 * currentPage,
                                20,
                                new TaskCallback() {
                                    @Override
                                    public void taskOk(String desc, Object response) {
                                        Response<AudioDetailResult> response1 = (Response<AudioDetailResult>) response;
                                        if (response1.result != null && response1.result.comments != null) {
                                            try {
                                                // Appends without reset; any exception while adding
                                                // only resets the footer.
                                                commentList.setData(response1.result.comments, false);
                                            } catch (Exception e) {
                                                commentList.finishLoading();
                                            }
                                        } else {
                                            // A null result or null comment list ends paging with
                                            // a toast.
                                            commentList.finishLoading();
                                            ToastUtil.show("没有更多评论");
                                        }
                                        DialogHelper.getDialogFactory().hideLoadingSafely();
                                    }


                                    @Override
                                    public void taskFail(String s, int i, Object o) {
                                        commentList.finishLoading();
                                        DialogHelper.getDialogFactory().hideLoadingSafely();
                                    }
                                });

                    } else {
                        commentList.finishLoading();
                        DialogHelper.getDialogFactory().hideLoadingSafely();
                    }
                }
            });
        }
    }

    /**
     * Always stores the cover. bookDetail and audioInfo are built only when absent, so objects
     * from the intent are kept. Integer.valueOf throws NumberFormatException if the matching id
     * string is null or not numeric.
     */
    private void applyDetailResponse(Response<AudioDetailResult> response) {
        coverUrl = response.result.cover;
        if (bookDetail == null) {
            bookDetail = new BookDetailResult();
            bookDetail.bookid = Integer.valueOf(bookIdText);
            bookDetail.bookpreview = response.result.bookpreview;
            bookDetail.name = response.result.name;
        }
        if (audioInfo == null) {
            audioInfo = new AudioAuthorsResult.Recommend();
            audioInfo.islike = response.result.islike;
            audioInfo.likes = response.result.likes;
            audioInfo.url = response.result.url;
            audioInfo.image = response.result.image;
            audioInfo.author = response.result.author;
            audioInfo.time = response.result.time;
            audioInfo.id = Integer.valueOf(audioIdText);
        }
    }

    @Override
    public void onDestroyView() {
        // Mirrors onCreateView: clears the bound fields and leaves the bus, so refreshList
        // receives no further events.
        super.onDestroyView();
        ButterKnife.unbind(this);
        ServiceLocator.getEngine().getBus().unregister(this);
    }

    /**
     * Puts the string under IntentExtras' own key and starts the activity from the host activity.
     */
    public void startActivityWithStringExtra(Class clazz, String time) {
        Intent i = new Intent(getActivity(), clazz);
        IntentExtras.putStringExtra(i, time);
        getActivity().startActivity(i);
    }


    /**
     * Same as the string version, with the int also added through IntentExtras.
     */
    public void startActivityWithIntExtra(Class clazz, String time, int t) {
        Intent i = new Intent(getActivity(), clazz);
        IntentExtras.putStringExtra(i, time);
        IntentExtras.putIntExtra(i, t);
        getActivity().startActivity(i);
    }


    /**
     * Builds a new popup on every call, replacing the shared replyInput and sendButton. The object
     * becomes the send button's tag and picks the target in doReplyComment; listener is either
     * replyClickListener or commentList, which forwards to it.
     */
    private void showReplyDialog(Object object, View.OnClickListener listener) {
        if (replyPopup != null && replyPopup.isShowing())
            replyPopup.dismiss();

        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.reply_dialog_edit, null);

        String name = "";
        if (object instanceof AudioDetailResult.Recommend) {
            name = ((AudioDetailResult.Recommend) object).name;
        } else if (object instanceof AudioDetailResult.Recommend.Revert) {
            name = ((AudioDetailResult.Recommend.Revert) object).name;
        }
        // A comment or reply with a name gives a hint that names it; otherwise the hint is the
        // empty name.
        String hint = TextUtils.isEmpty(name) ? name : "回复 " + name;

        replyInput = (EditText) popupView.findViewById(R.id.et_reply_dialog_content);
        replyInput.setHint(hint + "");
        sendButton = (ImageView) popupView.findViewById(R.id.send_reply);
        sendButton.setTag(object);
        sendButton.setOnClickListener(listener);
        // After each edit, send is clickable and shows the normal icon only when the input is
        // non-empty.
        replyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(s)) {
                    sendButton.setImageResource(R.mipmap.icon_send_normal);
                    sendButton.setClickable(true);
                } else {
                    sendButton.setImageResource(R.mipmap.icon_send_disable_comment);
                    sendButton.setClickable(false);
                }
            }
        });

        ToastUtil.setSoftInputVisible(true, replyInput);
        // focusable true lets the popup's EditText take keyboard input; the background drawable,
        // together with outside-touchable, lets a touch outside dismiss it.
        replyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        replyPopup.setTouchable(true);
        replyPopup.setOutsideTouchable(true);
        replyPopup.setBackgroundDrawable(new ColorDrawable(0));
        // Shown at the bottom centre of the window that holds the list.
        replyPopup.showAtLocation(rvBaseItemList, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * True from startShareUpload until either the upload event arrives or 3000 ms pass.
     */
    boolean uploading = false;

    /**
     * Bus event after an upload: it always hides the loading dialog, and it opens the push prompt
     * with the event only if a share upload is pending.
     */
    @com.squareup.otto.Subscribe
    public void refreshList(UploadAudioEvent uploadAudioEvent) {
        DialogHelper.getDialogFactory().hideLoadingSafely();
        if (uploading) {
            uploading = false;
            CartoonDialogs.promptPushRecord(getActivity(), bookDetail, coverUrl, uploadAudioEvent);
        }
        Logger.debug("shareDialog", "upload Sucess " + uploading + "  otherAnchorFragment");
    }

    /**
     * Marks a share upload as pending and shows the loading dialog; after 3000 ms the flag and the
     * dialog are cleared, so a later event only hides the loading dialog.
     */
    public void startShareUpload() {
        Logger.debug("shareDialog", "is already start upload ,please wait");
        uploading = true;
        DialogHelper.getDialogFactory().showLoadingSafely(getActivity());
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploading = false;
                DialogHelper.getDialogFactory().hideLoadingSafely();
            }
        }, 3000);

    }

    /**
     * The comments of the recording, each with its replies. Clicks on a row's name, reply and like
     * views, and on the send button of a top-level comment, go to the fragment's replyClickListener.
     */
    static class MyListView extends RecyclerViewWrapper<AudioDetailResult.Recommend> implements View.OnClickListener {
        /**
         * The fragment is kept to reach its replyClickListener; list is used to reset the footer
         * state.
         */
        final OtherAnchorFragment fragment;
        final RecyclerView list;

        /**
         * Told the number of pages loaded so far when the list asks for the next one.
         */
        interface RecyclerViewLoadListener {
            void onLoad(int currentPage);
        }

        MyListView(OtherAnchorFragment fragment, Context context, RecyclerView list, RecyclerView.LayoutManager layoutManager) {
            super(context, list, layoutManager);
            this.fragment = fragment;
            this.list = list;
        }

        void setLoadListener(final RecyclerViewLoadListener listener) {
            // Adapts LoadMoreListener to the one-argument form: pageSize is dropped and pageIndex
            // is passed as currentPage.
            setLoadListener(new LoadMoreListener() {
                @Override
                public void onLoadMore(int pageSize, int pageIndex) {
                    listener.onLoad(pageIndex);
                }
            });
        }

        /**
         * reset replaces the comments shown; otherwise the page is appended.
         */
        void setData(List<AudioDetailResult.Recommend> comments, boolean reset) {
            addPageWithReset(comments, reset);
        }

        void showEmptyView() {
            // The empty state is shown by clearing every item.
            clearItems();
        }

        void finishLoading() {
            // Puts the footer back to Normal, ending a load-more in progress.
            RecyclerViewHelper.setFooterState(list, FooterState.Normal);
        }

        @Override
        public void onClick(View v) {
            // Forwards to the fragment's listener; this is how the popup's send button reaches
            // doReplyComment when comment() passes this list.
            fragment.replyClickListener.onClick(v);
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            // Inflated against the parent without attaching it, so the RecyclerView adds the row
            // itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_anchor_comment, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, AudioDetailResult.Recommend comment) {
            View row = holder.itemView;
            TextView name = (TextView) row.findViewById(R.id.tv_audiolistitem_replyname);
            name.setText(comment.name);
            // The tag is the name itself, which the name case hands to
            // CartoonDialogs.replyComment.
            name.setTag(comment.name);
            name.setOnClickListener(fragment.replyClickListener);
            ((TextView) row.findViewById(R.id.tv_audiolistitem_time)).setText(DateUtils.formatMillis(comment.time, "yyyy.MM.dd"));
            ((TextView) row.findViewById(R.id.tv_audiolistitem_content)).setText(comment.content);
            ServiceLocator.getImageManager(context).load(comment.image + "?imageView2/0/w/120").centerCrop().error(R.mipmap.icon_avatar)
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(context).getBitmapPool())})
                    .into((ImageView) row.findViewById(R.id.iv_audiolistitem_avatar));
            View like = row.findViewById(R.id.iv_anchorheader_recommend_like);
            // The tag is the comment id that likeAudioMsg sends.
            like.setTag(comment.id);
            like.setOnClickListener(fragment.replyClickListener);
            View reply = row.findViewById(R.id.iv_audiolistitem_reply);
            // The tag is the whole comment, so sending replies to its userid.
            reply.setTag(comment);
            reply.setOnClickListener(fragment.replyClickListener);
            // One line per reply; tapping it answers that reply.
            LinearLayout reverts = (LinearLayout) row.findViewById(R.id.ll_audiolistitem_reverts);
            // Rows are recycled, so old reply lines are removed before new ones are added; reverts
            // must be non-null.
            reverts.removeAllViews();
            for (AudioDetailResult.Recommend.Revert revert : comment.reverts) {
                TextView line = new TextView(context);
                // The reply icon's id makes replyClickListener treat this line as a reply, with
                // the Revert as its tag.
                line.setId(R.id.iv_audiolistitem_reply);
                // Without commenteename the line reads "name: content"; with it, "name 回复
                // commenteename: content".
                line.setText(TextUtils.isEmpty(revert.commenteename) ? revert.name + ": " + revert.content
                        : revert.name + " 回复 " + revert.commenteename + ": " + revert.content);
                line.setTag(revert);
                line.setOnClickListener(fragment.replyClickListener);
                reverts.addView(line);
            }
        }
    }
}
