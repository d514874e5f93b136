/*
 * Shows two user lists on one screen, the people the user follows and the people following the
 * user, with two tabs to switch between them. A tab click sets showFollowing and reloads from page
 * zero. loadFollowList shows a loading dialog and sends a paged request, and its
 * FollowListCallback converts the rows and hands them to ShareAdapter, which replaces or appends
 * them depending on the reset flag. LoadMoreFollows asks for later pages of the same tab. Each
 * row's follow button sends a follow toggle through FollowCallback, which flips the entry's
 * isfollow and, in the following tab, removes the row.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.cartoon.FollowResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.util.log.Logger;
import com.google.gson.reflect.TypeToken;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享交流页面,关注的页面
 */
public class FollowListActivity extends StatActivity {

    String logTag = "ChatShareListActivity";

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.ic_back)
    ImageView ivBack;

    @Bind(R.id.rv_cartoon_grid)
    RecyclerView rvCartoonGrid;

    @Bind(R.id.support_book)
    TextView supportBtn;

    @Bind(R.id.cartoon_record)
    TextView cartoonRecord;

    @Bind(R.id.right_icon)
    ImageView rightIcon;

    @Bind(R.id.support_bottom)
    View bottom;

    /**
     * Built in initViews; the list and follow callbacks reach it through the activity.
     */
    ShareAdapter shareAdapter;

    /**
     * The selected tab always gets supportIndicator and the other tab gets recordIndicator;
     * refrashView swaps them.
     */
    Drawable supportIndicator, recordIndicator;
    /**
     * Starts true, so the following tab counts as already selected and clicking it first causes no
     * reload. The adapter reads it to pick each row's icon and to decide how a follow reply is
     * handled.
     */
    boolean showFollowing = true;

    HashMap<Boolean, List<FollowResult>> resultCache = new HashMap<Boolean, List<FollowResult>>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_share_list_exchange);
        // Must run before initViews, which uses the bound views right away.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.ic_back)
    public void back(){
        finish();
    }

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("关注");

        // The adapter gets the RecyclerView and a vertical LinearLayoutManager, so rows stack one
        // per line.
        shareAdapter = new ShareAdapter(this, this, rvCartoonGrid, new LinearLayoutManager(this));

        supportIndicator = getResources().getDrawable(R.mipmap.followlist_undercurrent_tubebottom_selected);
        recordIndicator = getResources().getDrawable(R.mipmap.followlist_undercurrent_cartoonbottom_selected);
        supportBtn.setText("我关注的人");
        // The bottom view stays hidden on this screen.
        bottom.setVisibility(View.GONE);
        cartoonRecord.setText("关注我的人");

        // Later pages come through LoadMoreFollows, which keeps the current tab.
        shareAdapter.setLoadListener(new LoadMoreFollows(this));
    }

    /**
     * Clears the rows and the page counter before asking for page 0 with reset true, so the reply
     * starts a fresh list instead of being added to the old tab's rows.
     */
    public void refresh() {
        //重新加载数据;
        shareAdapter.clearItems();
        shareAdapter.resetPageIndex();
        loadFollowList(showFollowing, 0, true);
    }

    @OnClick({R.id.support_book, R.id.cartoon_record})
    public void refrashView(View view){
        // any id other than the two tabs counts as "following"
        boolean follow = true;
        // setCompoundDrawables draws a drawable only within its bounds, so each indicator is sized
        // to its own minimum width and height first.
        supportIndicator.setBounds(0,0,supportIndicator.getMinimumWidth(),supportIndicator.getMinimumHeight());
        recordIndicator.setBounds(0,0,recordIndicator.getMinimumWidth(),recordIndicator.getMinimumHeight());
        // The clicked tab gets the highlight drawable and the yellow text color, and the other tab
        // gets the plain drawable and grey text.
        switch (view.getId()){
            case R.id.support_book:
                supportBtn.setCompoundDrawables(null,null,null,supportIndicator);
                supportBtn.setTextColor(getResources().getColor(R.color.color_ffd93a));
                cartoonRecord.setCompoundDrawables(null,null,null,recordIndicator);
                cartoonRecord.setTextColor(getResources().getColor(R.color.color_999999));
                follow = true;
                break;
            case R.id.cartoon_record:
                supportBtn.setCompoundDrawables(null,null,null,recordIndicator);
                supportBtn.setTextColor(getResources().getColor(R.color.color_999999));
                cartoonRecord.setCompoundDrawables(null,null,null,supportIndicator);
                cartoonRecord.setTextColor(getResources().getColor(R.color.color_ffd93a));
                follow = false;
                break;
            default:
                break;
        }

        // A click on the tab already shown only restyles it, so the list is not reloaded twice for
        // the same tab.
        if (showFollowing == follow) {
            Logger.logDebug(logTag, "反复 点击 了 一个 按钮 ");
            return ;
        } else {
            showFollowing = follow;
            //重新加载数据;
            refresh();
        }
    }

    /**
     * Shows the loading dialog; every path of FollowListCallback hides it again. The reset flag
     * travels with the callback, so each reply knows whether it replaces the list or adds a page.
     */
    final void loadFollowList(final boolean showFollow, int nextPageIndex, final boolean reset){
        DialogHelper.getDialogFactory().showLoading(this);
        // The people I follow are the followee list; followList(true) asks for my followers.
        UserManager.getInstance().followList(!showFollow, nextPageIndex, new FollowListCallback(this, reset));
    }
    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FollowListActivity.class);
        activity.startActivity(intent);
    }

    static class LoadMoreFollows implements LoadMoreListener {
    	final FollowListActivity activity;

    	LoadMoreFollows(FollowListActivity activity) {
    		this.activity = activity;
    	}

    	@Override
    	public void onLoadMore(int numPages, int nextPageIndex) {
            // Reads showFollowing at the time of the call and passes reset false, so the next page
            // is added to the current tab's rows.
            this.activity.loadFollowList(activity.showFollowing, nextPageIndex, false);
        }
    }

    /**
     * Carries the reset flag of the request it answers. taskOk and taskFail cast the raw objects
     * to the request and response types before handling them.
     */
    static class FollowListCallback implements ParamTaskCallback{

        final boolean reset;

        final FollowListActivity activity;

        FollowListCallback(FollowListActivity activity,boolean reset){
            this.activity = activity;
            this.reset = reset;
        }

        @Override
        public void taskFail(String urlAddress, Object paramObj, int statusCode, Object responseObject) {
            handleListFailure(urlAddress, (Request)paramObj, statusCode, responseObject);
        }

        @Override
        public void taskOk(String urlAddress, Object paramObj, Object resultObject) {
            handleListResponse(urlAddress, (Request)paramObj, (ResponseList)resultObject);
        }

        public void handleListResponse(String url, Request param ,ResponseList resultBody) {
            // Only a successful reply changes the list; any other reply goes to showNetworkError.
            if(resultBody.isSuccess()){
                List<FollowResult> result = new ArrayList<FollowResult>();
                FollowResult entry;
                // With a successful reply but no result list, the adapter is left untouched and
                // only the dialog is hidden.
                if(resultBody.result != null){
                    for(int i = 0; i < resultBody.result.size(); i++){
                        // Each raw element is turned back into JSON and read again as a
                        // FollowResult, because the generic response holds untyped entries.
                        entry = (FollowResult) GsonHelper.fromJsonType(GsonHelper.toJson(resultBody.result.get(i)), new FollowResultType(this).getType());
                        result.add(entry);
                    }
                    // With reset true, this page replaces what the list shows; otherwise it is
                    // added after the rows already loaded.
                    activity.shareAdapter.addPageWithReset(result,reset);
                }
                DialogHelper.getDialogFactory().hideLoading();
                return;
            }
            showNetworkError();
        }
        /**
         * After a failed reset load, the page index and rows are cleared so the next load starts
         * again from an empty list; a failed later page leaves the loaded rows in place.
         */
        public void showNetworkError(){
            DialogHelper.getDialogFactory().hideLoading();
            ToastUtil.show("网络异常, 请稍后重试");
            if(reset){
                activity.shareAdapter.resetPageIndex();
                activity.shareAdapter.clearItems();
            }
        }

        /**
         * A transport failure only hides the dialog and shows no message.
         */
        public void handleListFailure(String url, Request param, int errorCode, Object desc) {
            DialogHelper.getDialogFactory().hideLoading();
        }

        /**
         * Subclassing TypeToken keeps FollowResult as a type that getType() can report to the JSON
         * reader.
         */
        static class FollowResultType extends TypeToken<FollowResult>{

            final FollowListCallback parent;

            FollowResultType(FollowListCallback parent){
                this.parent = parent;
            }
        }
    }

    /**
     * 切换关注或粉丝时 的列表.
     */
    public static class ShareAdapter
    		extends
    			RecyclerViewWrapper<FollowResult> {
    	/**
    	 * Read for showFollowing, which decides the row icon and the follow behavior.
    	 */
    	final FollowListActivity activity;
    	public ShareAdapter(FollowListActivity activity,
    			Context context, RecyclerView recyclerView,
    			RecyclerView.LayoutManager layout) {
    		super(context, recyclerView, layout);
    		this.activity = activity;
    	}

    	@Override
    	protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    		View view = LayoutInflater.from(context).inflate(
    				R.layout.item_follow,
    				parent,
    				false);
    		return new ViewHolder(this, view);
    	}

    	@Override
    	protected void bindViewHolder(RecyclerView.ViewHolder holder,
    			final FollowResult item) {
    		ViewHolder viewHolder = (ViewHolder) holder;
    		// 必须先设置它,否则可能显示错乱. 因为无图片时它可能显示关注
    		viewHolder.follow
    				.setImageResource(activity.showFollowing || item.isfollow
    						? R.mipmap.follow_list_gz1
    						: R.mipmap.follow_list_gz2);

    		// A fixed query suffix is added to the image address. A failed load shows icon_head,
    		// and the picture is cropped into a circle using Glide's bitmap pool.
    		ServiceLocator.getImageManager(context)
    				.load(item.image + "?imageView2/0/w/120") // 设置头像
    				.error(R.mipmap.icon_head)
    				.bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(context).getBitmapPool())})
    				.into(viewHolder.head);

    		viewHolder.name.setText(item.name);
    		// Listeners are created anew at each bind, so a recycled row always acts on the entry
    		// it currently shows.
    		viewHolder.itemView
    				.setOnClickListener(new ProfileClickListener(this,
    						item));
    		// 拥有 booknum , follows 只有字段未初始化的情况下才会. 基本类型不会为 null..

    		String userInfo = String
    				.format(
    						"共拥有图书（%s本）· +关注（%s人）",
    						String.format("%1$,9d", item.booknum).trim(),
    						String.format("%1$,9d", Integer.valueOf(item.follows)).trim());
    		// Each count is formatted with grouping separators, padded to width 9, and then
    		// trimmed; for example 12345 gives "   12,345", which becomes "12,345".
    		viewHolder.userInfo.setText(userInfo);
    		// With no address a fixed text is shown. Otherwise the distance is shown in whole
    		// kilometres when it reaches 1000, for example 2500 gives 2 km, and below that the
    		// distance value is shown as is with a metre unit.
    		viewHolder.location.setText(TextUtils.isEmpty(item.address)
    				? "暂无信息"
    				: item.address
    						+ ","
    						+ "距您"
    						+ (item.distance.intValue() / 1000 != 0
    								? (item.distance.intValue() / 1000) + "公里"
    								: item.distance + "米"));

    		viewHolder.follow
    				.setOnClickListener(new FollowClickListener(
    						this,
    						item,
    						viewHolder));
    	}

    	/**
    	 * The first argument uses the same condition as the row icon, so the request matches what
    	 * the button showed.
    	 */
    	public void toggleFollow(final FollowResult result,
    			final ViewHolder holder) {
    		UserManager.getInstance().addFollow(
    				activity.showFollowing || result.isfollow,
    				false,
    				result.userid,
    				result.groupid,
    				new FollowCallback(this, result, holder));
    	}

    	static class ProfileClickListener
    			implements
    				View.OnClickListener {
    		final FollowResult result;
    		final ShareAdapter adapter;
    		ProfileClickListener(ShareAdapter adapter,
    				FollowResult item) {
    			this.adapter = adapter;
    			this.result = item;
    		}

    		@Override
    		public void onClick(View view) {
    			// Rows without a groupid open the profile by their user id as a string with the
    			// flag true; rows with a groupid pass the groupid and false.
    			PersonalHomePageActivity.start(adapter.context,
    					TextUtils.isEmpty(this.result.groupid) ? "" + this.result.userid : this.result.groupid, TextUtils.isEmpty(this.result.groupid));
    		}
    	}

    	static class FollowClickListener
    			implements
    				View.OnClickListener {
    		final FollowResult result;
    		final ShareAdapter adapter;
    		final ViewHolder holder;
    		FollowClickListener(ShareAdapter adapter,
    				FollowResult item,
    				ViewHolder holder) {
    			this.adapter = adapter;
    			this.result = item;
    			this.holder = holder;
    		}

    		@Override
    		public void onClick(View view) {
    			// In the following tab every row is already followed, so a tap asks for
    			// confirmation before unfollowing; in the followers tab the toggle is sent right
    			// away.
    			if (adapter.activity.showFollowing) {
    				DialogHelper.getDialogFactory().showConfirmDialog(
    						adapter.context,
    						"提示",
    						"确定",
    						"再想想",
    						"您确定要取消关注吗?",
    						new UnfollowConfirmCallback(this),
    						true);
    			} else {
    				adapter.toggleFollow(this.result, holder);
    			}
    		}

    		static class UnfollowConfirmCallback implements ConfirmCallback {
    			final FollowClickListener parent;

    			UnfollowConfirmCallback(FollowClickListener parent) {
    				this.parent = parent;
    			}

    			@Override
    			public void onCancel(boolean cancelOrConfirm) {
    			}

    			/**
    			 * Only confirming sends the toggle; cancelling leaves the follow state unchanged.
    			 */
    			@Override
    			public void onConfirm(boolean cancelOrConfirm) {
    				this.parent.adapter.toggleFollow(
    						this.parent.result,
    						this.parent.holder);
    			}
    		}
    	}

    	/**
    	 * Keeps the entry and holder of the tapped row so the reply can update that entry.
    	 */
    	static class FollowCallback
    			implements
    				TaskCallback {
    		final FollowResult result;
    		final ShareAdapter adapter;
    		final ViewHolder holder;

    		FollowCallback(ShareAdapter adapter,
    				FollowResult result,
    				ViewHolder holder) {
    			this.adapter = adapter;
    			this.result = result;
    			this.holder = holder;
    		}

    		@Override
    		public void taskFail(String urlAddress, int statusCode, Object responseObject) {
    			// A transport failure shows a toast and leaves isfollow and the list as they were.
    			ToastUtil.show("网络异常,请稍后重试..");
    		}

    		@Override
    		public void taskOk(String urlAddress, Object resultObject) {
    			handleFollowResponse(urlAddress, (Response) resultObject);
    		}

    		public void handleFollowResponse(String urlAddress, Response response) {
    			// The toast is chosen before isfollow is flipped, since it reads the old value: an
    			// entry that was followed reports an unfollow.
    			if (response.isSuccess()) {
    				if (adapter.activity.showFollowing) {
    					ToastUtil.show("取消关注成功");
    				} else {
    					ToastUtil.show(result.isfollow ? "取消关注成功" : "关注成功");
    				}

    				// isfollow is flipped only after a successful reply, so a failed request keeps
    				// the row's state.
    				result.isfollow = !result.isfollow;
    				if (adapter.activity.showFollowing) {
    					// An unfollowed person leaves the following list. The row is found by its
    					// entry, as the holder may show another row by the time the reply arrives.
    					int position = adapter.getAdapter().getItems().indexOf(result);
    					adapter.removeItem(position);
    					adapter.getAdapter().notifyItemRemoved(position);
    				} else {
    					adapter.appendItems((List) null);
    				}
    				return;
    			}
    			// A reply that is not successful changes nothing but shows this toast.
    			ToastUtil.show("失败了,请稍后重试..");
    		}
    	}

    	/**
    	 * The five view fields are filled by ButterKnife when the holder is built; the adapter
    	 * reference is kept alongside them.
    	 */
    	static class ViewHolder extends RecyclerView.ViewHolder {
    		@Bind(value = R.id.head)
    		ImageView head;
    		@Bind(value = R.id.follow)
    		ImageView follow;
    		@Bind(value = R.id.name)
    		TextView name;
    		@Bind(value = R.id.user_info)
    		TextView userInfo;
    		@Bind(value = R.id.location)
    		TextView location;

    		final ShareAdapter adapter;
    		ViewHolder(ShareAdapter adapter, View itemView) {
    			super(itemView);
    			this.adapter = adapter;
    			ButterKnife.bind(this, itemView);
    		}
    	}
    }
}
