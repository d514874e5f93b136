package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.FollowResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 切换关注或粉丝时 的列表.
 */
public class FollowListActivity$ShareAdapter
		extends
			RecyclerViewWrapper<FollowResult> {
	/**
	 * showFollowing is read on each bind and click, so rows follow the tab selected at that
	 * moment.
	 */
	final FollowListActivity activity;
	public FollowListActivity$ShareAdapter(FollowListActivity activity,
			Context context, RecyclerView recyclerView,
			RecyclerView.LayoutManager layout) {
		super(context, recyclerView, layout);
		this.activity = activity;
	}

	@Override
	protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
		// attachToRoot is false because the RecyclerView attaches the row itself.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_follow,
				parent,
				false);
		return new FollowListActivity$ShareAdapter$ViewHolder(this, view);
	}

	@Override
	protected void bindViewHolder(RecyclerView.ViewHolder holder,
			final FollowResult item) {
		FollowListActivity$ShareAdapter$ViewHolder viewHolder = (FollowListActivity$ShareAdapter$ViewHolder) holder;
		// 必须先设置它,否则可能显示错乱. 因为无图片时它可能显示关注
		viewHolder.follow
				.setImageResource(activity.showFollowing || item.isfollow
						? R.mipmap.follow_list_gz1
						: R.mipmap.follow_list_gz2);

		// The query suffix is appended every time, so item.image must be a URL with no query
		// string of its own.
		ServiceLocator.getImageManager(context)
				.load(item.image + "?imageView2/0/w/120") // 设置头像
				.error(R.mipmap.icon_head)
				.bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(context).getBitmapPool())})
				.into(viewHolder.head);

		viewHolder.name.setText(item.name);
		viewHolder.itemView
				.setOnClickListener(new FollowListActivity$ShareAdapter$1(this,
						item));
		// 拥有 booknum , follows 只有字段未初始化的情况下才会. 基本类型不会为 null..

		String userInfo = String
				.format(
						"共拥有图书（%s本）· +关注（%s人）",
						String.format("%1$,9d", item.booknum).trim(),
						String.format("%1$,9d", Integer.valueOf(item.follows)).trim());
		// %1$,9d pads to width 9 with grouping separators and trim removes the padding. In an
		// English locale booknum 1234 shows as "1,234".
		viewHolder.userInfo.setText(userInfo);
		// An empty address shows a placeholder. Otherwise 1000 or more shows whole kilometres, cut
		// off toward zero (2600 gives 2公里). Below 1000 the raw distance is shown with 米.
		viewHolder.location.setText(TextUtils.isEmpty(item.address)
				? "暂无信息"
				: item.address
						+ ","
						+ "距您"
						+ (item.distance.intValue() / 1000 != 0
								? (item.distance.intValue() / 1000) + "公里"
								: item.distance + "米"));

		// The listener is set again on every bind, so it carries this row's item and holder and
		// not those of a recycled row.
		viewHolder.follow
				.setOnClickListener(new FollowListActivity$ShareAdapter$2(
						this,
						item,
						viewHolder));
	}

	/**
	 * The first argument is true exactly when success is reported as an unfollow: on the following
	 * tab, or for a user already followed. The second argument is always false here.
	 */
	public void toggleFollow(final FollowResult result,
			final FollowListActivity$ShareAdapter$ViewHolder holder) {
		UserManager.getInstance().addFollow(
				activity.showFollowing || result.isfollow,
				false,
				result.userid,
				result.groupid,
				new FollowListActivity$ShareAdapter$3(this, result, holder));
	}
}
