package com.fenvonor.robot.phone.ui.mine.second;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.Recommend;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.tubb.smrv.SwipeMenuRecyclerView;

/**
 * Lists the user's collected picture books. Each row has a swipe action that removes the book from
 * the collection on the server, and the row disappears once the server confirms.
 */
public class CollectionBookActivity extends StatActivity {

	@Bind(2131689942)
	TextView text;

	@Bind(2131689881)
	SwipeMenuRecyclerView list;

	@Bind(2131690366)
	LinearLayout noCollect;

	@Bind(2131690236)
	View titleLayout;

	CollectionBookActivity$CollectBookAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903217);
		StatusBarUtils.setStatusBarDarkMode(true, this);
		// Must run after setContentView, because the bound views are looked up in the inflated
		// content.
		ButterKnife.bind(this);
		this.titleLayout.setVisibility(View.VISIBLE);
		initViews();
	}

	private void initViews() {
		this.text.setText("收藏的绘本");
		adapter = new CollectionBookActivity$CollectBookAdapter(this, this, this.list, new LinearLayoutManager(this));
		list.setOpenInterpolator(new BounceInterpolator());
		list.setCloseInterpolator(new BounceInterpolator());
		// This listener ignores page 0, so the first page is only ever loaded from onResume.
		adapter.setLoadListener(new CollectionBookActivity$1(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the list and reloads from page 0 on every resume. Returning from another screen
		// then shows the current collection without repeating rows.
		adapter.clearItems();
		loadCollectBooks(20, 0);
	}

	@OnClick(2131689941)
	public void back() {
		this.finish();
	}

	public void loadCollectBooks(int count, int page) {
		DialogHelper.getDialogFactory().showLoading(this);
		CartoonManager.getInstance().getCollectBook(page, count, new CollectionBookActivity$2(this));
	}

	/**
	 * bindViewHolder calls this before setting its own click listener on holder.layout, so the
	 * layout listener set here is replaced for every row.
	 */
	void bindItemActions(CollectionBookActivity$CollectBookAdapter$ViewHolder holder, Recommend recommend) {
		holder.layout.setOnClickListener(new CollectionBookActivity$3(this));
		holder.tvDelete.setText("撤销");
		holder.ivDelete.setOnClickListener(new CollectionBookActivity$4(this, recommend, holder));
	}

	/**
	 * Only reached after the server reports a successful delete.
	 */
	protected void removeItem(CollectionBookActivity$CollectBookAdapter$ViewHolder holder) {
		adapter.removeItem(holder.getAdapterPosition());
		adapter.getAdapter().notifyItemRemoved(holder.getAdapterPosition());
	}
}
