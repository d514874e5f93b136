/*
 * Shows a paged list of book shares in three tabs (personal, organization, mine), fetched through
 * UserManager twenty rows at a time. Tab clicks that change the tab, swipe-to-refresh and returns
 * from requests 1001 and 1002 clear the adapter and fetch from position 0, while the adapter's
 * load-more callback fetches from the current item count. Every fetch in this class goes through
 * loadShareList, which converts the response and hands it to the adapter. currentType is the
 * shared state that decides which list each fetch asks for. ShareAdapter binds each share row and
 * sends like, delete and follow requests, and the static toggleFollow updates the follow flag of
 * every loaded row for the same user or group.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.cartoon.ShareListResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.app.util.TimeUtils;
import com.fenvonor.robot.app.util.WrapperAdapter;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.util.log.Logger;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Views are bound by ButterKnife in onCreate, so no bound field may be used before setContentView
 * and bind have run; open() is the entry point for starting the screen.
 */
public class ShareExchangBookActivity extends StatActivity {

    @Bind(R.id.btnleft)
    ImageView ivBack;
    @Bind(R.id.tvtitle) TextView tvTitle;
    @Bind(R.id.view1)
    TextView supportBtn;
    @Bind(R.id.view2) TextView allBookBtn;
    @Bind(R.id.view3) TextView cartoonRecord;
    @Bind(R.id.noBooks)
    FrameLayout noBooks;
    @Bind(R.id.view4)
    TextView unSupportBtn;
    @Bind(R.id.rv_cartoon_grid)
    RecyclerView rvCartoonGrid;
    /**
     * Tab underline drawables, loaded once in initViews and given bounds in refrashView before
     * being attached with setCompoundDrawables.
     */
    Drawable selectedIndicator, normalIndicator;
    @Bind(R.id.supportbook) ImageButton supportbook;
    @Bind(R.id.top_navi_view) LinearLayout head;
    @Bind(R.id.sw_cartoon_grid)
    SwipeRefreshLayout swCartoonGrid;
    @Bind(R.id.right) ImageView rightIv;
    /**
     * List type codes passed as the first argument of getShareExchangList; refrashView maps view1
     * to personal, view4 to organization and view3 to mine.
     */
    static final Integer TYPE_PERSONAL = 0;
    static final Integer TYPE_ORGANIZATION = 1;
    static final Integer TYPE_MINE = 2;
    /**
     * Type of the tab currently shown; swipe-to-refresh, load-more and onActivityResult all read
     * it, so each fetches the list the tabs last selected.
     */
    public Integer currentType = TYPE_PERSONAL;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_exchang_book);
        // Binding must happen before initViews, which dereferences the bound views; it also wires
        // the @OnClick methods below.
        ButterKnife.bind(this);
        initViews();
    }
    private void initViews() {
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.navi_btn_personal_shared);
        supportBtn.setText("个人分享");
        unSupportBtn.setText("机构分享");
        cartoonRecord.setText("我的分享");
        // The organization tab is hidden when the engine reports org.share.switch as on, and shown
        // otherwise.
        unSupportBtn.setVisibility(ServiceLocator.getEngine().isSwitchOn("org.share.switch") ? View.GONE : View.VISIBLE);
        supportbook.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("分享换书");
        selectedIndicator = getResources().getDrawable(R.drawable.discover_tab_item_indicator_selected);
        normalIndicator = getResources().getDrawable(R.drawable.discover_tab_item_indicator_normal);
        // Pull-to-refresh reloads whatever tab currentType names; the spinner is turned off again
        // in handleListResult or taskFail.
        swCartoonGrid.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData(currentType);
            }
        });
        // The adapter is created only after the views are bound, and is given the RecyclerView and
        // a LinearLayoutManager.
        adapter = new ShareAdapter(this, rvCartoonGrid, new LinearLayoutManager(this));
        // Load-more passes totalItemsCount rather than nextPage, so loadShareList treats its
        // second argument as an item offset: with 20 rows loaded the next request starts at 20.
        // append is false here, unlike the reload paths.
        adapter.setLoadListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(int nextPage, int totalItemsCount) {
                loadShareList(currentType,totalItemsCount, false);
            }
        });
    }
    @OnClick(R.id.btnleft)
    public void back() {
        this.finish();
    }
    /**
     * Created in initViews; every list change in this class goes through it.
     */
    ShareAdapter adapter;

    /**
     * Starts one asynchronous request for the given type, starting at the given offset. append is
     * true for the first-page loads from reloadData and refrashView and false for load-more; it is
     * passed to refreshPage and also decides whether a failure wipes the list. The loading dialog
     * shown here is dismissed on success in handleListResult, or by onLoadFailed.
     */
    final void loadShareList(int type, int nextPage, final boolean append) {
        DialogHelper.getDialogFactory().showLoading(this);
        // Number of items asked for in each request.
        int itemcount = 20;
        UserManager.getInstance().getShareExchangList(type, nextPage, itemcount, new TaskCallback() {
            @Override
            public void taskOk(String taskId, Object data) {
                handleListResult(taskId, (ResponseList) data);
            }

            // Shared failure path for a failed request and for a response that is not successful.
            // A failed first-page load (append true) resets paging and clears the rows, while a
            // failed load-more keeps what is already shown.
            public void onLoadFailed() {
                DialogHelper.getDialogFactory().dismissLoading();
                ToastUtil.show("网络异常, 请稍后重试");
                if (append) {
                    adapter.resetPageIndex();
                    adapter.clearItems();
                }
            }

            // On success the raw result elements are converted and passed on; a null result leaves
            // the rows untouched but still closes the dialog. The refresh spinner is stopped on
            // both branches.
            public void handleListResult(String taskId, ResponseList rl) {
                if (rl.isSuccess()) {
                    if (rl.result != null) {
                        ArrayList<ShareListResult> users = new ArrayList<ShareListResult>();
                        // Each element is serialized back to JSON and parsed with a TypeToken, so
                        // the adapter receives typed ShareListResult objects.
                        for (int i = 0; i < rl.result.size(); i++)
                            users.add((ShareListResult)GsonHelper.fromJsonType(GsonHelper.toJson(rl.result.get(i)), new TypeToken<ShareListResult>() {
                            }.getType()));
                        adapter.refreshPage(users, append);
                    }
                    DialogHelper.getDialogFactory().dismissLoading();
                } else {
                    onLoadFailed();
                }
                swCartoonGrid.setRefreshing(false);
            }

            @Override
            public void taskFail(String taskId, int status, Object data) {
                // Stops the spinner before onLoadFailed; the non-success branch of
                // handleListResult stops it afterwards instead.
                swCartoonGrid.setRefreshing(false);
                onLoadFailed();
            }
        });
    }

    /**
     * This is shared by swipe-to-refresh and the returns from requests 1001 and 1002. It clears
     * and reloads the current tab from position 0.
     */
    public void reloadData(Integer currentType) {
        // Shows the spinner even when the reload comes from onActivityResult rather than a swipe.
        swCartoonGrid.setRefreshing(true);
        adapter.resetPageIndex();
        adapter.clearItems();
        loadShareList(currentType, 0, true);
    }

    @OnClick({R.id.view2, R.id.view1, R.id.view4, R.id.view3})
    public void refrashView(View v) {
        // setCompoundDrawables draws a drawable only within bounds already set on it, so both
        // indicators first get their minimum size as bounds.
        selectedIndicator.setBounds(0, 0, selectedIndicator.getMinimumWidth(), selectedIndicator.getMinimumHeight());
        normalIndicator.setBounds(0, 0, normalIndicator.getMinimumWidth(), normalIndicator.getMinimumHeight());
        // Stays -1 for a view id that matches no case.
        int type = -1;
        // Each case underlines its own tab with selectedIndicator and the pressed text color, and
        // resets the other three tabs to the normal indicator and color.
        switch (v.getId()) {
            case R.id.view1:
                allBookBtn.setCompoundDrawables(null, null, null, normalIndicator);
                allBookBtn.setTextColor(getResources().getColor(R.color.tab_item_normal_text_color));
                supportBtn.setCompoundDrawables(null, null, null, selectedIndicator);
                supportBtn.setTextColor(getResources().getColor(R.color.tab_item_press_text_color));
                unSupportBtn.setCompoundDrawables(null, null, null, normalIndicator);
                unSupportBtn.setTextColor(getResources().getColor(R.color.tab_item_normal_text_color));
                cartoonRecord.setCompoundDrawables(null, null, null, normalIndicator);
                cartoonRecord.setTextColor(getResources().getColor(R.color.tab_item_normal_text_color));
                type = TYPE_PERSONAL;
                break;
            case R.id.view3:
                allBookBtn.setCompoundDrawables(null, null, null, normalIndicator);
                allBookBtn.setTextColor(getResources().getColor(R.color.tab_item_normal_text_color));
                cartoonRecord.setCompoundDrawables(null, null, null, selectedIndicator);
                cartoonRecord.setTextColor(getResources().getColor(R.color.tab_item_press_text_color));
                supportBtn.setCompoundDrawables(null, null, null, normalIndicator);
                supportBtn.setTextColor(getResources().getColor(R.color.tab_item_normal_text_color));
                unSupportBtn.setCompoundDrawables(null, null, null, normalIndicator);
                unSupportBtn.setTextColor(getResources().getColor(R.color.tab_item_normal_text_color));
                type = TYPE_MINE;
                break;
            case R.id.view4:
                allBookBtn.setCompoundDrawables(null, null, null, normalIndicator);
                allBookBtn.setTextColor(getResources().getColor(R.color.tab_item_normal_text_color));
                supportBtn.setCompoundDrawables(null, null, null, normalIndicator);
                supportBtn.setTextColor(getResources().getColor(R.color.tab_item_normal_text_color));
                unSupportBtn.setCompoundDrawables(null, null, null, selectedIndicator);
                unSupportBtn.setTextColor(getResources().getColor(R.color.tab_item_press_text_color));
                cartoonRecord.setCompoundDrawables(null, null, null, normalIndicator);
                cartoonRecord.setTextColor(getResources().getColor(R.color.tab_item_normal_text_color));
                type = TYPE_ORGANIZATION;
                break;
            default:
                break;
        }


        // currentType is unboxed for this int comparison. Clicking the tab already shown only
        // logs; a different tab clears the rows, resets paging and loads its first page with
        // append true. Unlike reloadData, this path does not turn on the swipe spinner.
        if (currentType == type)
            Logger.logDebug("ShareExchangBookActivity", "反复 点击 了 一个 按钮 ");
        else {
            currentType = type;
            adapter.clearItems();
            adapter.resetPageIndex();
            loadShareList(currentType, 0, true);
        }
    }
    @OnClick(R.id.right)
    public void selecShareBook(){
        // The right-hand navigation icon, made visible in initViews, opens
        // SelectShareBookActivity.
        SelectShareBookActivity.start(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload ignores resultCode, so any return from a share's detail (1001) or from
        // publishing (1002) refetches the list, including a cancelled one.
        if (requestCode == 1001 || requestCode == 1002)
            reloadData(currentType);
    }

    /**
     * Binds ShareListResult rows; context used below comes from RecyclerViewWrapper, while
     * activity is kept for PersonalShareActivity.start.
     */
    public static class ShareAdapter extends RecyclerViewWrapper<ShareListResult> {
        Activity activity;
        public ShareAdapter(Activity activity, RecyclerView rv, RecyclerView.LayoutManager layoutManager) {
            super(activity, rv, layoutManager);
            this.activity = activity;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
            View v = LayoutInflater.from(context).inflate(R.layout.layout_personal_share_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        /**
         * Deletes a share on the server and, on success, removes the row at the holder's current
         * adapter position rather than a position captured at bind time, so rows added or removed
         * since then do not shift the target.
         */
        private void deleteShare(String shareId, final ViewHolder holder) {
            UserManager.getInstance().delShare(shareId, new TaskCallback() {
                @Override
                public void taskOk(String taskId, Object data) {
                    handleDeleteResponse(taskId, (Response) data);
                }

                public void handleDeleteResponse(String taskId, Response rsp) {
                    if (rsp.isSuccess()) {
                        removeItem(holder.getAdapterPosition());
                        getAdapter().notifyItemRemoved(holder.getAdapterPosition());
                    } else {
                        ToastUtil.show("删除失败");
                    }
                }

                @Override
                public void taskFail(String taskId, int status, Object data) {
                    ToastUtil.show("网络异常,请重试..");
                }
            });
        }

        /**
         * A non-empty value replaces the avatar URL of every row bound afterwards; null or empty
         * brings back each row's own image.
         */
        public void setImageOverride(String overrideUrl) {
            imageOverride = overrideUrl;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.img_share_user_head_icon) ImageView userHead;
            @Bind(R.id.tv_share_user_sub_name) TextView userInfo;
            @Bind(R.id.tv_share_user_share_time) TextView time;
            @Bind(R.id.tv_share_user_time_org) TextView tv_time_org;
            @Bind(R.id.tv_name) TextView name;
            @Bind(R.id.img_book_one) ImageView book1;
            @Bind(R.id.img_book_two) ImageView book2;
            @Bind(R.id.img_book_three) ImageView book3;
            @Bind(R.id.layout_share_usre_book_more) View bookMore;
            @Bind(R.id.txt_share_user_content) TextView content;
            @Bind(R.id.txt_share_user_comment_number) TextView commentNum;
            @Bind(R.id.txt_share_user_like_number) TextView likeNum;
            @Bind(R.id.layout_share_user_like_number) View BtnlikeNum;
            @Bind(R.id.personnal_layout) View personnalLayout;
            @Bind(R.id.org_layout) View org_layout;
            @Bind(R.id.img_share_user_follow_status) ImageView btnFollow;
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Book thumbnails start hidden; bindViewHolder shows only as many as the share
                // lists.
                book1.setVisibility(View.INVISIBLE);
                book2.setVisibility(View.INVISIBLE);
                book3.setVisibility(View.INVISIBLE);
            }
        }
        /**
         * The same pattern formats the time and is passed along with the result to
         * TimeUtils.formatRelativeDateTime, so both sides use one layout.
         */
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        /**
         * time is a millisecond epoch value, as DateFormat.format expects for a long; the
         * formatted text is then handed to TimeUtils.
         */
        private String formatTime(long time) {
            String ret = (String) DateFormat.format(dateFormat, time);
            return TimeUtils.formatRelativeDateTime(ret, dateFormat, "");
        }
        String imageOverride;
        @Override
        protected void bindViewHolder(final RecyclerView.ViewHolder holder, final ShareListResult result) {

            // Holders always come from createViewHolder, so the cast holds.
            final ViewHolder myHolder = (ViewHolder) holder;
            Drawable like_icon = context.getResources().getDrawable(R.drawable.cartoon_comment_personalpage_like_logo);
            Drawable liked_icon = context.getResources().getDrawable(R.drawable.cartoon_comment_personalpage_liked_logo);

            // Holders are recycled, so thumbnails left from a previous row are hidden again before
            // this row's books are shown.
            myHolder.book2.setVisibility(View.INVISIBLE);
            myHolder.book3.setVisibility(View.INVISIBLE);
            myHolder.book1.setVisibility(View.INVISIBLE);
            // Bounds are needed because the like icons are attached with setCompoundDrawables
            // below.
            like_icon.setBounds(0, 0, like_icon.getMinimumWidth(), like_icon.getMinimumHeight());
            liked_icon.setBounds(0, 0, liked_icon.getMinimumWidth(), liked_icon.getMinimumHeight());
            // A row with no groupid opens that user's home page with the user id and true; a row
            // with a groupid opens PersonalShareActivity for this share and its current position.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(result.groupid))
                        PersonalHomePageActivity.start(context,
                                                 TextUtils.isEmpty(result.groupid) ? result.userid + "" : result.groupid,
                                                 TextUtils.isEmpty(result.groupid));
                    else
                        PersonalShareActivity.start(activity, result, holder.getAdapterPosition());
                }
            });
            myHolder.name.setText(result.name);
            // Without an override, the query suffix shown is appended to result.image; failures
            // show the default portrait, and the image is cropped to a circle using Glide's shared
            // bitmap pool.
            ServiceLocator.getImageManager(context)
                    .load(TextUtils.isEmpty(imageOverride) ? result.image + "?imageView2/0/w/120" : imageOverride)
                    .centerCrop()
                    .error(R.drawable.personalpage_default_icon)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(com.bumptech.glide.Glide.get(context).getBitmapPool())})
                    .into(myHolder.userHead);
            // Both time views first get the publish text; the branch below then decides which one
            // is shown and may overwrite time.
            myHolder.time.setText("发布于" + formatTime(result.sharetime));
            myHolder.tv_time_org.setText("发布于" + formatTime(result.sharetime));
            // Shares with no groupid show org_layout, with tv_time_org carrying the publish time
            // and time reused for book and follower counts. Group shares show personnalLayout,
            // keep time for the publish time and put book and read counts in userInfo.
            if (TextUtils.isEmpty(result.groupid)) {
                myHolder.org_layout.setVisibility(View.VISIBLE);
                myHolder.tv_time_org.setVisibility(View.VISIBLE);
                myHolder.personnalLayout.setVisibility(View.GONE);
                // %1$,9d pads to width 9 with the default locale's grouping separator and trim
                // drops the padding: in an English locale booknum 12345 becomes "   12,345" and
                // then "12,345".
                myHolder.time.setText(String.format("共拥有图书（%s本）· +关注（%s人）", String.format("%1$,9d", result.booknum).trim(),
                        String.format("%1$,9d", result.followees).trim()));
                myHolder.userInfo.setText(TextUtils.isEmpty(result.address) ? "未知领域" : result.address);
            } else {
                myHolder.org_layout.setVisibility(View.GONE);
                myHolder.personnalLayout.setVisibility(View.VISIBLE);
                myHolder.tv_time_org.setVisibility(View.GONE);
                myHolder.time.setVisibility(View.VISIBLE);
                myHolder.userInfo.setText(String.format("共拥有图书（%s本）· 阅读（%s次）", String.format("%1$,9d", result.booknum).trim(),
                        String.format("%1$,9d", result.readtimes).trim()));
            }


            // When the share's group equals the engine's group id, the follow button shows a more
            // icon and deletes the share when clicked; otherwise it shows the follow state.
            if (TextUtils.equals(result.groupid, ServiceLocator.getEngine().getGroupId()))
                myHolder.btnFollow.setImageResource(R.drawable.cartoon_comment_personalpage_more_logo);
            else
                myHolder.btnFollow.setImageResource(result.isfollow ? R.drawable.activity_cartoon_comment_head_user_followed_icon : R.drawable.activity_cartoon_comment_head_user_follow_icon);

            myHolder.content.setText(result.desc);
            // The liked or unliked icon sits to the left of the count.
            myHolder.likeNum.setCompoundDrawables(result.islike ? liked_icon : like_icon, null, null, null);
            myHolder.likeNum.setText(result.likes + "");
            myHolder.commentNum.setText(result.comments + "");
            // Up to three books are shown. The loop finds each ImageView by index in book1's
            // parent, so that parent's first three children must be the three thumbnails in order.
            if (result.booklist != null)
                for (int i = 0; i < result.booklist.size() && i < 3; i++) {
                    ImageView imageView = (ImageView) ((ViewGroup) myHolder.book1.getParent()).getChildAt(i);
                    final int bookId = result.booklist.get(i).bookid;
                    final String bookImage = result.booklist.get(i).image;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A book id of zero or below is not opened; it only shows a toast.
                            if(bookId <= 0)
                                ToastUtil.show("这本是嘟吧暂不支持的哟..");
                            else
                                CartoonDetailActivity.startWithId(context, bookId,bookImage);
                        }
                    });
                    // DiskCacheStrategy.SOURCE keeps the downloaded original in the disk cache.
                    ServiceLocator.getImageManager(context)
                            .load(bookImage)
                            .error(R.drawable.icon_cartoon_default_logo)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                }


            // The more link appears only when the share lists more than three books, and it opens
            // the same target as a row click.
            if (result.booklist != null)
                if (result.booklist.size() > 3) {
                    myHolder.bookMore.setVisibility(View.VISIBLE);
                    myHolder.bookMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(result.groupid))
                                PersonalHomePageActivity.start(context,
                                        TextUtils.isEmpty(result.groupid) ? result.userid + "" : result.groupid,
                                        TextUtils.isEmpty(result.groupid));
                            else
                                PersonalShareActivity.start(activity, result, holder.getAdapterPosition());
                        }
                    });
                } else
                    myHolder.bookMore.setVisibility(View.INVISIBLE);

            // The tag holds isfollow at bind time and the click handler reads it back, so once
            // toggleFollow's notifyDataSetChanged rebinds the row, the next click sees the new
            // state.
            myHolder.btnFollow.setTag(result.isfollow);
            // Hidden for rows whose userid is 0.
            myHolder.btnFollow.setVisibility(result.userid == 0 ? View.GONE : View.VISIBLE);
            myHolder.btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same group test as the icon choice above: in that case the button deletes
                    // after confirmation, otherwise it toggles following the user or group.
                    if (TextUtils.equals(result.groupid, ServiceLocator.getEngine().getGroupId())) {
                        DialogHelper.getDialogFactory().showConfirmDialog(context, "确定", "确定", "取消", "确定删除这条消息吗?", new ConfirmCallback() {
                            @Override
                            public void onConfirm(boolean isSecondBtn) {
                                ShareAdapter.this.deleteShare(result.shareid, myHolder);
                            }

                            @Override
                            public void onCancel(boolean doNotRemindAgain) {

                            }
                        }, true);
                    } else
                        toggleFollow((boolean) v.getTag(), result, getAdapter(), TextUtils.isEmpty(result.groupid));
                }
            });
            myHolder.BtnlikeNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success the local like count is increased and appendItems is called with
                    // null; the server's desc is shown as a toast whether or not the like
                    // succeeded.
                    UserManager.getInstance().shareLike(false, result.shareid, new TaskCallback() {
                        @Override
                        public void taskOk(String taskId, Object data) {
                            handleLikeResponse(taskId, (Response) data);
                        }

                        public void handleLikeResponse(String taskId, Response rsp) {
                            if (rsp.isSuccess()) {
                                result.likes++;
                                ShareAdapter.this.appendItems((List) null);
                            }
                            ToastUtil.show(rsp.desc);

                        }

                        @Override
                        public void taskFail(String taskId, int status, Object data) {
                            ToastUtil.show("网络异常,请重试");
                        }
                    });
                }
            });
            // The avatar always opens the home page with the group id when present, otherwise the
            // user id, and passes true only for shares with no groupid.
            myHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalHomePageActivity.start(context,
                            TextUtils.isEmpty(result.groupid) ? result.userid + "" : result.groupid,
                            TextUtils.isEmpty(result.groupid));
                }
            });
        }


    }

    /**
     * Sends a follow or unfollow request; isFollowed is the state before the click, so true means
     * unfollow. On success every loaded row for the same user (when result has no groupid) or for
     * the same group gets the flipped flag, which keeps repeated rows of one sharer consistent,
     * and the whole list is redrawn. For example, isFollowed true makes newFollowedVal false and
     * shows the unfollow message.
     */
    public static void toggleFollow(final boolean isFollowed, final ShareListResult result, final WrapperAdapter adapter, boolean isUser) {
        UserManager.getInstance().addFollow(isFollowed,
                isUser,
                result.userid,
                result.groupid,
                new TaskCallback() {
                    @Override
                    public void taskOk(String taskId, Object data) {
                        handleFollowResponse(taskId, (Response) data);
                    }

                    public void handleFollowResponse(String taskId, Response rsp) {
                        if (rsp.isSuccess()) {
                            ToastUtil.show(isFollowed ? "取消关注成功." : "关注成功.");
                            List<ShareListResult> items = adapter.getItems();
                            boolean newFollowedVal = !isFollowed;
                            for (ShareListResult item : items) {
                                if (TextUtils.isEmpty(result.groupid)) {
                                    if (item.userid == result.userid) {
                                        item.isfollow = newFollowedVal;
                                        Logger.logDebug("ShareExchangBookActivity", item.userid + "  " + item.isfollow);
                                    }
                                } else {
                                    if (TextUtils.equals(item.groupid, result.groupid)) {
                                        item.isfollow = newFollowedVal;
                                        Logger.logDebug("ShareExchangBookActivity", item.groupid + "  " + item.isfollow);
                                    }
                                }
                            }
                            Logger.logDebug("ShareExchangBookActivity", result.userid + "  " + isFollowed);
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        } else
                            ToastUtil.show(isFollowed ? "取消关注失败,请稍后重试" : rsp.desc);
                    }

                    @Override
                    public void taskFail(String taskId, int status, Object data) {
                        // result.isfollow still holds the pre-click value here, since only the
                        // success path changes the flags.
                        ToastUtil.show(result.isfollow ? "取消关注失败,请稍后重试" : "关注失败,请稍后重试");
                    }
                });
    }
    /**
     * Starts the screen from another activity without any extras.
     */
    public static void open(Activity activity){
        activity.startActivity(new Intent(activity,ShareExchangBookActivity.class));
    }
}
