/*
 * Shows the user's collected picture books in a swipeable list. Each time the activity resumes, it
 * clears the list and reloads from page 0; when a successful response carries no result, it
 * switches to an empty-state panel. loadCollectBooks sends the request through CartoonManager, and
 * CollectBooksCallback passes the returned page to CollectBookAdapter. The adapter fills one row
 * per Recommend and attaches cover, row, buy and delete listeners. Tapping the cover of a set-type
 * book toggles an inline picker of its member books and fetches the members once if none are
 * cached. A delete request removes its row only after a successful response.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.Recommend;
import com.fenvonor.robot.app.appbean.cartoon.BookSetResust;
import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonCategory;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonSetListActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.OnIndexSelectedListener;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;

public class CollectionBookActivity extends StatActivity {

	@Bind(R.id.title)
	TextView text;

	@Bind(2131689881)
	SwipeMenuRecyclerView list;

	@Bind(R.id.no_collect)
	LinearLayout noCollect;

	@Bind(R.id.title_layout)
	View titleLayout;

	/**
	 * Created in initViews; the static callbacks reach it through their activity reference.
	 */
	CollectBookAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903217);
		StatusBarUtils.setStatusBarDarkMode(true, this);
		// Binding must follow setContentView so the views exist, and must precede initViews, which
		// dereferences text and list.
		ButterKnife.bind(this);
		this.titleLayout.setVisibility(View.VISIBLE);
		initViews();
	}

	private void initViews() {
		this.text.setText("收藏的绘本");
		// The activity is passed twice: once as the owner the callbacks reach back to, and once as
		// the Context the wrapper needs. The RecyclerView gets a vertical LinearLayoutManager.
		adapter = new CollectBookAdapter(this, this, this.list, new LinearLayoutManager(this));
		list.setOpenInterpolator(new BounceInterpolator());
		list.setCloseInterpolator(new BounceInterpolator());
		adapter.setLoadListener(new LoadMoreCollectBooks(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing before loading page 0 means that returning from a detail screen rebuilds the
		// list instead of appending a second copy of the first page.
		adapter.clearItems();
		loadCollectBooks(20, 0);
	}

	@OnClick(R.id.back)
	public void back() {
		this.finish();
	}

	/**
	 * The parameters are count then page, but getCollectBook takes page then count; for example,
	 * onResume's call (20, 0) becomes getCollectBook(0, 20, ...).
	 */
	public void loadCollectBooks(int count, int page) {
		// CollectBooksCallback dismisses this dialog on success and on failure.
		DialogHelper.getDialogFactory().showLoading(this);
		CartoonManager.getInstance().getCollectBook(page, count, new CollectBooksCallback(this));
	}

	/**
	 * Called from bindViewHolder before the row's own listeners are set, so the no-op layout
	 * listener is replaced by RowClickListener later in the same bind. The delete icon keeps a
	 * DeleteClickListener tied to this Recommend and holder.
	 */
	void bindItemActions(CollectBookAdapter.ViewHolder holder, Recommend recommend) {
		holder.layout.setOnClickListener(new IgnoreLayoutClickListener(this));
		holder.tvDelete.setText("撤销");
		holder.ivDelete.setOnClickListener(new DeleteClickListener(this, recommend, holder));
	}

	protected void removeItem(CollectBookAdapter.ViewHolder holder) {
		// The holder's current adapter position is read, not a position captured at bind time, so
		// rows shifted by earlier deletions are handled.
		adapter.removeItem(holder.getAdapterPosition());
		adapter.getAdapter().notifyItemRemoved(holder.getAdapterPosition());
	}

	static class LoadMoreCollectBooks implements LoadMoreListener {
	  final CollectionBookActivity activity;

	  LoadMoreCollectBooks(CollectionBookActivity activity) {
	    this.activity = activity;
	  }

	  @Override
	  public void onLoadMore(int count, int page) {
	    // Page 0 is skipped because onResume already requests it after clearing the list.
	    if (page != 0) {
	      this.activity.loadCollectBooks(count, page);
	    }
	  }
	}

	static class CollectBooksCallback implements TaskCallback {
	  final CollectionBookActivity activity;

	  CollectBooksCallback(CollectionBookActivity activity) {
	    this.activity = activity;
	  }

	  @Override
	  public void taskOk(String taskName, Object para) {
	    // The raw cast assumes the manager delivers a Response whose result is a
	    // BookRecommendResult.
	    this.handleCollectResult(taskName, ((Response)para));
	  }

	  public void handleCollectResult(String taskName, Response<BookRecommendResult> para) {
	    // There are three outcomes. An unsuccessful response changes nothing except the dialog. A
	    // successful response with a result hides the empty panel and passes booklist to the
	    // wrapper. A successful response with a null result shows the empty panel and hides the
	    // list. A non-null result with an empty booklist still keeps the list visible.
	    if (!para.isSuccess()) { } else if (para.result != null) {
	      this.activity.noCollect.setVisibility(View.GONE);
	      this.activity.list.setVisibility(View.VISIBLE);
	      this.activity.adapter.addPageWithHeaders(para.result.booklist);
	    } else {
	      this.activity.noCollect.setVisibility(View.VISIBLE);
	      this.activity.list.setVisibility(View.GONE);
	    }

	    // Runs for all three outcomes, so the dialog from loadCollectBooks is closed.
	    DialogHelper.getDialogFactory().dismissLoading();
	  }

	  @Override
	  public void taskFail(String taskName, int errno, Object para) {
	    // On failure, the list and the empty panel stay as they were.
	    DialogHelper.getDialogFactory().dismissLoading();
	  }
	}

	static class IgnoreLayoutClickListener implements View.OnClickListener {
	  final CollectionBookActivity activity;

	  IgnoreLayoutClickListener(CollectionBookActivity activity) {
	    this.activity = activity;
	  }

	  @Override
	  public void onClick(View view) {
	  }
	}

	/**
	 * Keeps the bound holder and Recommend so the asynchronous delete result can remove the right
	 * row.
	 */
	static class DeleteClickListener implements View.OnClickListener {
	  final CollectionBookActivity activity;
	  final Recommend recommend;
	  final CollectBookAdapter.ViewHolder holder;

	  DeleteClickListener(CollectionBookActivity activity, Recommend recommend, CollectBookAdapter.ViewHolder holder) {
	    this.activity = activity;
	    this.recommend = recommend;
	    this.holder = holder;
	  }

	  @Override
	  public void onClick(View v) {
	    // The bookid sent here may be the one bindViewHolder copied from id when bookid was not
	    // positive.
	    CartoonManager.getInstance().delCollectBook(this.recommend.bookid, new DeleteBookCallback(this));
	  }

	  static class DeleteBookCallback implements TaskCallback {
	    final DeleteClickListener listener;

	    DeleteBookCallback(DeleteClickListener listener) {
	      this.listener = listener;
	    }

	    @Override
	    public void taskOk(String taskName, Object para) {
	      this.handleDeleteResult(taskName, ((Response)para));
	    }

	    public void handleDeleteResult(String taskName, Response para) {
	      // Only a successful response removes the row. An unsuccessful response or a taskFail
	      // leaves the row in place and shows nothing.
	      if (para.isSuccess()) {
	        this.listener.activity.removeItem(this.listener.holder);
	      }
	    }

	    @Override
	    public void taskFail(String taskName, int errno, Object para) {
	    }
	  }
	}

	/**
	 * Supplies row creation and binding to RecyclerViewWrapper for Recommend items, plus the
	 * set-picker helpers that the row listeners call.
	 */
	static class CollectBookAdapter extends RecyclerViewWrapper<Recommend> {
	  final CollectionBookActivity activity;

	  public CollectBookAdapter(CollectionBookActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager lm) {
	    super(context, recyclerView, lm);
	    this.activity = activity;
	  }

	  @Override
	  protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
	    // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
	    // params without attaching it twice.
	    View view = LayoutInflater.from(this.activity).inflate(2130903322, parent, false);
	    return new CollectBookAdapter.ViewHolder(this, view);
	  }

	  @Override
	  protected void bindViewHolder(RecyclerView.ViewHolder holder, Recommend rd) {
	    CollectBookAdapter.ViewHolder vh;
	    vh = ((CollectBookAdapter.ViewHolder)holder);
	    // An item without a positive bookid falls back to id; for example, bookid 0 with id 57
	    // becomes 57. The shared Recommend is changed, so later clicks and the delete request see
	    // the same value.
	    if (rd.bookid <= 0)
	      rd.bookid = rd.id;

	    vh.reCommend.setVisibility(rd.isrecommend ? View.VISIBLE : View.GONE);
	    this.activity.bindItemActions(vh, rd);
	    this.loadImage(rd.image, vh.ivImgItem, 2130837636);
	    vh.tvNameItem.setText("《" + rd.name + "》");
	    vh.tvNameItem1.setText(rd.briefintro);

	    // Tags come from one comma-separated string: for example, age "3-6" and score 9 give
	    // "3-6,推荐度 9分", which addTags splits into two tags. An age that contains commas yields
	    // extra tags.
	    String via = ",推荐度 " + rd.score + "分";
	    // Holders are recycled, so old tag views must be removed first or tags from the previously
	    // bound item would pile up.
	    vh.ll_tags_list.removeAllViews();
	    addTags(vh.ll_tags_list, rd.age + via);

	    // Picker visibility follows the bound item's showSet flag, so a recycled row shows the
	    // current item's state, not the previous one's.
	    vh.vertical_line.setVisibility(rd.showSet ? View.VISIBLE : View.GONE);
	    vh.linearLayout.setVisibility(rd.showSet ? View.VISIBLE : View.GONE);

	    if (rd.contenttype == BookRecommendResult.ContentType.cartoonset.getType()) {
	      vh.addMark.setVisibility(View.VISIBLE);
	      Drawable drawable = this.activity.getResources().getDrawable(rd.showSet ? 2130837794 : 2130837792);
	      // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
	      // icon would have zero size.
	      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	      vh.tvNameItem.setCompoundDrawables(drawable, null, null, null);

	    } else {
	      vh.addMark.setVisibility(View.INVISIBLE);
	      vh.tvNameItem.setCompoundDrawables(null, null, null, null);
	    }

	    // Listeners are recreated on every bind so that each one captures the item bound now.
	    vh.ivImgItem.setOnClickListener(new CoverClickListener(this, rd, vh));

	    vh.buyBook.setOnClickListener(new BuyClickListener(this, rd));

	    vh.layout.setOnClickListener(new RowClickListener(this, rd));
	  }

	  /**
	   * Refreshes only the arrow and the title icon after showSet flips, without rebinding the
	   * whole row.
	   */
	  public void updateSetIndicator(Recommend rd, CollectBookAdapter.ViewHolder holder) {
	    if (rd.contenttype == BookRecommendResult.ContentType.cartoonset.getType()) {
	      holder.addMark.setVisibility(View.VISIBLE);
	      Drawable drawable = this.activity.getResources().getDrawable(rd.showSet ? 2130837794 : 2130837792);
	      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	      holder.tvNameItem.setCompoundDrawables(drawable, null, null, null);
	    } else {
	      holder.addMark.setVisibility(View.INVISIBLE);
	      holder.tvNameItem.setCompoundDrawables(null, null, null, null);
	    }
	  }

	  public void loadBookSet(Recommend rd, CollectBookAdapter.ViewHolder holder) {
	    DialogHelper.getDialogFactory().showLoading(this.activity);
	    // BookSetCallback stores the fetched members on rd and then performs the same toggle as a
	    // cached cover tap.
	    CartoonManager.getInstance().getBookSet(rd.bookid, null, new BookSetCallback(this, rd, holder));
	  }

	  public void onBuyClick(Recommend rd) {
	  }

	  private void addTags(TagsContainerLayout tagsList, String text) {
	    // Null or empty text adds no tags. A text of just "," splits into zero pieces, which the
	    // length check below also skips.
	    if (TextUtils.isEmpty(text))
	      return;
	    String[] array = text.split(",");
	    if (array.length > 0) {
	      int len = array.length;
	      int index = 0;
	      while (index < len) {
	        String vo = array[index];
	        LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity).inflate(2130903326, null, false);

	        // Each piece becomes its own inflated tag view with 9-size text; the ViewHolder limits
	        // the container to one line.
	        layout.setBackgroundResource(2130838478);
	        TextView tv = (TextView) layout.findViewById(R.id.tv);
	        tv.setText(vo);
	        tv.setTextSize(9);
	        tagsList.addView(layout);
	        index++;
	      }
	    }
	  }

	  void bindSetPicker(HorizontalPickerView list, List<CartoonSetRecommend> recommends) {
	    // The member list is passed both as the picker adapter's data and as the list getItemView
	    // reads images from; the selection listener indexes the same list.
	    list.setAdapter(new SetPickerAdapter(this, this.activity, recommends, 2130903266, recommends));
	    list.setOnIndexSelectedListener(new SetPickerSelectListener(this, recommends));
	  }

	  static class CoverClickListener implements View.OnClickListener {
	    final CollectBookAdapter adapter;
	    final Recommend recommend;
	    final CollectBookAdapter.ViewHolder holder;

	    CoverClickListener(CollectBookAdapter adapter, Recommend recommend, CollectBookAdapter.ViewHolder holder) {
	      this.adapter = adapter;
	      this.recommend = recommend;
	      this.holder = holder;
	    }

	    @Override
	    public void onClick(View v) {
	      // Set-type items toggle the inline member picker; any other item opens the detail
	      // screen.
	      if (this.recommend.contenttype == BookRecommendResult.ContentType.cartoonset.getType()) {

	        // Cached members are reused directly. A null or empty list triggers loadBookSet, and
	        // the toggle then happens in its callback.
	        if (this.recommend.CartoonSetRecommend != null && !this.recommend.CartoonSetRecommend.isEmpty()) {
	          this.adapter.bindSetPicker(this.holder.list, this.recommend.CartoonSetRecommend);
	          // Each tap flips showSet; the picker adapter is rebound whether the picker is being
	          // shown or hidden.
	          this.recommend.showSet = !this.recommend.showSet;
	          this.adapter.updateSetIndicator(this.recommend, this.holder);
	          this.holder.vertical_line.setVisibility(this.recommend.showSet ? View.VISIBLE : View.GONE);
	          this.holder.linearLayout.setVisibility(this.recommend.showSet ? View.VISIBLE : View.GONE);
	        } else {
	          this.adapter.loadBookSet(this.recommend, this.holder);
	        }
	      } else {
	        CartoonDetailActivity.startWithRecord(this.adapter.activity, this.recommend.bookid, this.recommend.image, "从支持书单进入");
	      }
	    }
	  }

	  static class BuyClickListener implements View.OnClickListener {
	    final CollectBookAdapter adapter;
	    final Recommend recommend;

	    BuyClickListener(CollectBookAdapter adapter, Recommend recommend) {
	      this.adapter = adapter;
	      this.recommend = recommend;
	    }

	    @Override
	    public void onClick(View v) {
	      this.adapter.onBuyClick(this.recommend);
	    }
	  }

	  static class RowClickListener implements View.OnClickListener {
	    final CollectBookAdapter adapter;
	    final Recommend recommend;

	    RowClickListener(CollectBookAdapter adapter, Recommend recommend) {
	      this.adapter = adapter;
	      this.recommend = recommend;
	    }

	    @Override
	    public void onClick(View v) {
	      // Before navigating, records a stats event with the click time, the user's phone and the
	      // book name.
	      String clickTime = DateUtils.currentDateTime();
	      String value = ServiceLocator.getEngine().getUserPhone();
	      HashMap<String, String> hashMap = new HashMap<>();
	      hashMap.put("ClickTime", clickTime);
	      hashMap.put("PhoneNumber", value);
	      hashMap.put("BookName", this.recommend.name);
	      StatisticsManager.getInstance().onEventWithParams(this.adapter.activity, "DetailsFromBooklist", hashMap);
	      // Repeats the bindViewHolder fallback so the id passed to the next screen is positive
	      // whenever id is.
	      if (this.recommend.bookid <= 0)
	        this.recommend.bookid = this.recommend.id;
	      // Set-type items open the set list screen; other items open the book detail screen.
	      if (this.recommend.contenttype == BookRecommendResult.ContentType.cartoonset.getType()) {
	        CartoonSetListActivity.startWithId(this.adapter.activity, CartoonCategory.cartoontype, this.recommend.bookid);

	      } else {
	        CartoonDetailActivity.startWithRecord(this.adapter.activity, this.recommend.bookid, this.recommend.image, "从支持书单进入");
	      }
	    }
	  }

	  static class BookSetCallback implements TaskCallback {
	    final CollectBookAdapter adapter;
	    final Recommend recommend;
	    final CollectBookAdapter.ViewHolder holder;

	    BookSetCallback(CollectBookAdapter adapter, Recommend recommend, CollectBookAdapter.ViewHolder holder) {
	      this.adapter = adapter;
	      this.recommend = recommend;
	      this.holder = holder;
	    }

	    @Override
	    public void taskOk(String taskName, Object para) {
	      this.handleSetResult(taskName, ((Response)para));
	    }

	    public void handleSetResult(String taskName, Response<BookSetResust> para) {
	      DialogHelper.getDialogFactory().dismissLoading();
	      // On failure, the server's desc is shown and showSet stays unchanged, so the picker does
	      // not open.
	      if (!para.isSuccess()) {
	        ToastUtil.show(para.desc);
	        return;
	      }
	      // Caching the members lets the next cover tap take the cached branch in
	      // CoverClickListener, provided the list is non-empty.
	      this.recommend.CartoonSetRecommend = para.result.booklist;

	      this.adapter.bindSetPicker(this.holder.list, this.recommend.CartoonSetRecommend);
	      this.recommend.showSet = !this.recommend.showSet;
	      this.adapter.updateSetIndicator(this.recommend, this.holder);
	      this.holder.vertical_line.setVisibility(this.recommend.showSet ? View.VISIBLE : View.GONE);
	      this.holder.linearLayout.setVisibility(this.recommend.showSet ? View.VISIBLE : View.GONE);
	    }

	    @Override
	    public void taskFail(String taskName, int errno, Object para) {
	      // A transport failure closes the dialog and shows a network error toast; showSet is left
	      // unchanged.
	      DialogHelper.getDialogFactory().dismissLoading();
	      ToastUtil.show("网络连接异常, 请检查网络");
	    }
	  }

	  static class SetPickerAdapter extends TemplateAdapter<CartoonSetRecommend> {
	    final CollectBookAdapter adapter;
	    final List recommends;

	    SetPickerAdapter(CollectBookAdapter adapter, Context context, List list, int layoutId, List recommends) {
	      super(context, list, layoutId);
	      this.adapter = adapter;
	      this.recommends = recommends;
	    }

	    @Override
	    @NonNull
	    public View getItemView(int index, View convertView) {
	      // Fills convertView as given, reloading only its cover image for the member at index.
	      ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_img_item);
	      // Thumbnail at 240px width
	      ServiceLocator.getImageManager(this.adapter.context)
	          .load(((CartoonSetRecommend) this.recommends.get(index)).image + "?imageView2/0/w/240")
	          .placeholder(2130837636)
	          .into(imageView);
	      return convertView;
	    }
	  }

	  static class SetPickerSelectListener implements OnIndexSelectedListener {
	    final CollectBookAdapter adapter;
	    final List list;

	    SetPickerSelectListener(CollectBookAdapter adapter, List list) {
	      this.adapter = adapter;
	      this.list = list;
	    }

	    @Override
	    public void onIndexSelected(int index) {
	      // index refers to the member list captured when bindSetPicker ran.
	      CartoonDetailActivity.startWithId(this.adapter.activity, ((CartoonSetRecommend)this.list.get(index)).bookid, ((CartoonSetRecommend)this.list.get(index)).image);
	    }
	  }

	  static class ViewHolder extends RecyclerView.ViewHolder {
	    final CollectionBookActivity.CollectBookAdapter adapter;

	    @Bind(R.id.iv_img_item)
	    ImageView ivImgItem;
	    @Bind(R.id.rec_arrow)
	    ImageView addMark;
	    @Bind(R.id.buyBook)
	    ImageView buyBook;
	    @Bind(R.id.tv_name_item)
	    TextView tvNameItem;
	    @Bind(R.id.tv_name_item1)
	    TextView tvNameItem1;
	    @Bind(R.id.iv_delete)
	    ImageView ivDelete;
	    @Bind(R.id.tv_delete)
	    TextView tvDelete;
	    @Bind(R.id.layout)
	    View layout;
	    @Bind(R.id.ll_tags_list)
	    TagsContainerLayout ll_tags_list;
	    @Bind(R.id.list)
	    HorizontalPickerView list;
	    @Bind(R.id.vertical_line)
	    View vertical_line;
	    @Bind(R.id.recommend)
	    View reCommend;
	    @Bind(R.id.linearLayout)
	    LinearLayout linearLayout;

	    ViewHolder(CollectionBookActivity.CollectBookAdapter adapter, View itemView) {
	      super(itemView);
	      this.adapter = adapter;
	      // Binding must come first, because the next two lines use the bound fields.
	      ButterKnife.bind(this, itemView);
	      this.ll_tags_list.setMaxLines(1);
	      this.list.setupForListItem();
	    }
	  }
	}
}
