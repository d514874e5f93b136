/*
 * Renders one book row: cover thumbnail, title, summary and a row of tag chips. Tapping a row
 * opens the detail screen for real entries. bind looks up the entry by position in the presenter's
 * list through the adapter, so each row shows whatever result the presenter holds at bind time.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.booklist;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.booklist.BookInfo;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.booklist.divider.TagView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.util.AppResources;
import com.bumptech.glide.Glide;

public class BookViewHolder extends RecyclerView.ViewHolder {

	final BookListAdapter adapter;

	/**
	 * Field initializers run after super(itemView) returns, so itemView is already set when
	 * findView looks these views up.
	 */
	private final ImageView cover = findView(R.id.iv_book_cover);
	private final TextView name = findView(R.id.tv_book_title);
	private final TextView intro = findView(R.id.tv_book_summary);
	private final TagsContainerLayout tags = findView(R.id.tv_book_tags);

	public BookViewHolder(BookListAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}

	public void bind(int position) {
		// The listener is set again on every bind, so a recycled row opens the book it now shows
		// rather than the one it showed before.
		final BookInfo info = adapter.presenter.getBooklist().get(position);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Placeholder entries have bookid -1, which this > -1 check skips.
				if (info.bookid > -1) {
					CartoonDetailActivity.startWithRecord(adapter.context, info.bookid, info.image, "");
				}
			}
		});
		loadImage(info.image);
		name.setText(info.name);
		intro.setText(info.briefintro);
		setTags(tags, info.tags);
	}

	// tags arrive as one comma-separated string
	private void setTags(TagsContainerLayout container, String tagString) {
		// This one params object is shared by every tag in the row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, (int) AppResources.getDimension(R.dimen.book_item_tag_margin_right), 0);
		// Clearing first keeps tags from a recycled row's earlier book from piling up; a null or
		// empty string leaves the container empty.
		container.removeAllViews();
		if (!TextUtils.isEmpty(tagString)) {
			// For example, "funny,animals" yields two TagViews, while an empty piece between two
			// commas still becomes a blank tag.
			String[] tags = tagString.split(",");
			if (tags.length > 0) {
				for (String tagStr : tags) {
					TagView tv = new TagView(adapter.context);
					tv.setText(tagStr);
					container.addView(tv);
					tv.setLayoutParams(lp);
				}
			}
		}
	}

	protected final <T extends View> T findView(int resId) {
		try {
			return (T) itemView.findViewById(resId);
		} catch (ClassCastException e) {
			String s = "找不到你所需要的View或者你的View类型错误:\n" + e;
			BookListLogger.getInstance().log(s);
			// The exception is logged through BookListLogger and then rethrown, so building the
			// holder still fails.
			throw e;
		}
	}

	/**
	 * Glide shows one drawable while loading and another on error, center-crops the image to the
	 * view, and rounds its corners with a 5px radius and no margin.
	 */
	public void loadImage(String url) {
		// the image URL is requested with a 120px-wide thumbnail suffix
		ServiceLocator.getImageManager(adapter.context)
				.load(url + "?imageView2/0/w/120")
				.dontAnimate()
				.placeholder(R.drawable.icon_video_player_loading)
				.error(R.drawable.icon_video_player_loading_failure)
				.centerCrop()
				.bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(Glide.get(adapter.context).getBitmapPool(), 5, 0))
				.into(cover);
	}
}
