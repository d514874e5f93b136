/*
 * Lets the user pick up to 12 picture books from one of two tabs and pass the picks on to
 * ShareMomentsActivity. The grid is a ShareAdapter (a RecyclerViewWrapper) filled page by page:
 * loadBooks asks CartoonManager for a page, and BooksCallback caches each returned list in
 * booksByTab under the request's MyBookAction status. BooksCallback appends that list to the
 * adapter only if its status is still currentTab, and LoadMoreBooks requests further pages from
 * the row count reached. refrashView switches tabs, replaying cached books or loading afresh,
 * while BookClickListener edits the shared selectedBooks list that shareMoments hands over.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.MyBookAction;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.SelectBookData;
import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectShareBookActivity extends StatActivity {

    /**
     * Log tag, also used by BooksCallback and ShareAdapter when they log.
     */
    String tag = "SelectShareBookActivity";

    @Bind(R.id.cartoon_record)
    TextView cartoonRecord;
    @Bind(R.id.no_books)
    FrameLayout noBooks;
    @Bind(R.id.rv_cartoon_grid)
    RecyclerView rvCartoonGrid;
    @Bind(R.id.icon_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.right_icon)
    ImageView rightIcon;
    @Bind(R.id.selectSum)
    TextView selectSum;

    /**
     * Created in setupViews, so refrashView and the callbacks need onCreate to have run first.
     */
    ShareAdapter adapter;

    /**
     * Closes the screen without setting a result, so the caller receives RESULT_CANCELED.
     */
    @OnClick(R.id.icon_back)
    public void back() {
        finish();
    }

    /**
     * Tab underline drawables loaded once in setupViews; refrashView gives supportIcon to
     * whichever tab is selected and recordIcon to the other.
     */
    Drawable supportIcon;
    Drawable recordIcon;
    @Bind(R.id.support_btn)
    TextView supportBtn;
    /**
     * Books the user has ticked, in tick order; BookClickListener caps the list at 12, and
     * shareMoments assigns this list object itself to SelectBookData.
     */
    List<MyBookResult.Book> selectedBooks = new ArrayList<MyBookResult.Book>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_book);
        // Binding must come before setupViews, which uses the bound views at once.
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Prepares the toolbar and a three-column grid; no book request is made here directly.
     */
    private void setupViews() {
        rightIcon.setImageResource(R.drawable.icon_my_show_book_share_buttom);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("选择绘本");
        selectSum.setTextColor(getResources().getColor(R.color.default_yellow_color));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectSum.getLayoutParams();
        // Set before the first layout pass, so changing the params object in place is enough; the
        // value is in pixels.
        layoutParams.rightMargin =10;
        rightIcon.setPadding(0,rightIcon.getPaddingTop(),rightIcon.getPaddingRight(),rightIcon.getPaddingBottom());
        // A span count of 3 gives three books per row; the activity is passed both as owner and as
        // Context.
        adapter = new ShareAdapter(this,this, rvCartoonGrid, new GridLayoutManager(this, 3));
        supportIcon = getResources().getDrawable(R.drawable.tab_zhangwo_def);
        recordIcon = getResources().getDrawable(R.drawable.tab_gaoliang);
        // Further pages come through LoadMoreBooks, which reads currentTab at the time of each
        // load.
        adapter.setLoadListener(new LoadMoreBooks(this));
    }


    /**
     * BookClickListener hides right_icon when the selection becomes empty and shows it otherwise.
     */
    @OnClick(R.id.right_icon)
    public void shareMoments(){
        SelectBookData data = new SelectBookData();
        data.bookData = selectedBooks;
        ShareMomentsActivity.start(this,data);
    }


    /**
     * Starts at supportTab (1); static fields are initialised before instance fields, so this is
     * not null. refrashView compares it with an int, which unboxes it.
     */
    public Integer currentTab = supportTab;
    /**
     * Per-tab cache of every book loaded so far, filled by BooksCallback and replayed by
     * refrashView instead of refetching.
     */
    HashMap<Integer,List<MyBookResult.Book>> booksByTab = new HashMap<>();


    /**
     * Passed as the tab argument of getMyBook; BooksCallback files the results under
     * MyBookAction.status.
     */
    public static final Integer supportTab = 1; //支持
    public static final Integer recordTab = 3; //朗读

    /**
     * Restyles both tab labels first, then changes the data only when the clicked tab differs from
     * currentTab, so a repeat click keeps the list as it is.
     */
    @OnClick({R.id.support_btn,R.id.cartoon_record})
    public void refrashView(View v) {

        int newTab =-1;

        /*---------------------------------↓更改背景↓-----------------------------------------*/
        supportIcon.setBounds(0, 0, supportIcon
                .getMinimumWidth(), supportIcon.getMinimumHeight());
        recordIcon.setBounds(0, 0, recordIcon
                .getMinimumWidth(), recordIcon.getMinimumHeight());
        // The clicked tab gets supportIcon and the pink text colour; the other tab gets recordIcon
        // and the default book text colour.
        switch (v.getId()) {
            case R.id.support_btn:
                supportBtn.setCompoundDrawables(null, null, null,
                        supportIcon);
                supportBtn.setTextColor(getResources().getColor(R.color.pink_color));
                cartoonRecord
                        .setCompoundDrawables(null, null, null,
                                recordIcon);
                cartoonRecord.setTextColor(getResources().getColor(R.color.cartoonBookTextColor));
                newTab = supportTab;
                break;
            case R.id.cartoon_record:
                supportBtn
                        .setCompoundDrawables(null, null, null,
                                recordIcon);
                supportBtn.setTextColor(getResources().getColor(R.color.cartoonBookTextColor));
                cartoonRecord
                        .setCompoundDrawables(null, null, null,
                                supportIcon);
                cartoonRecord.setTextColor(getResources().getColor(R.color.pink_color));
                newTab = recordTab;
                break;
        }
        /*---------------------------------↑更改背景↑-----------------------------------------*/

        /*---------------------------------↓API进行请求↓-----------------------------------------*/
        if(currentTab == newTab){
            Logger.logDebug(tag, "反复 点击 了 一个 按钮 ");
            return ;
        }
        currentTab = newTab;
        // Clearing the items and resetting the page index before refilling keeps books from the
        // old tab out of the new list.
        adapter.clearItems();
        adapter.resetPageIndex();
        // A cached list that is null or empty counts as not loaded, so an empty tab is fetched
        // again on every switch.
        if (booksByTab.get(currentTab) != null &&
                !booksByTab.get(currentTab).isEmpty()) {
            List<MyBookResult.Book> bookList = booksByTab.get(currentTab);
            // Fewer than 20 cached books go in as a single page with reset.
            if(bookList.size()/20 == 0){
                adapter.addPageWithReset(bookList,true);
            }else{
                //分页
                List<List<MyBookResult.Book>> pageData = splitList(bookList,bookList.size()/20);
                for(int i = 0 ; i < pageData.size() ; i ++ ){
                    adapter.addPageWithReset(pageData.get(i),i==0);
                }
            }
        } else {
            loadBooks(currentTab,0, true);
        }
        /*---------------------------------↑API进行请求↑-----------------------------------------*/
    }

    /**
     * Request code 1001 with RESULT_OK removes the item at the returned position; 1003 with
     * RESULT_OK closes this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001
                && resultCode == Activity.RESULT_OK) {
            // -1 is the default when the extra is absent, and it means nothing is removed.
            int postion = data.getIntExtra("position",-1);
            if(postion != -1)
            {
                adapter.removeItem(postion);
                // removeItem changes the wrapper's data, and notifyItemRemoved tells the
                // underlying adapter about the same position.
                adapter.getAdapter().notifyItemRemoved(postion);
            }
        }else if(requestCode == 1003 && resultCode == Activity.RESULT_OK){
            finish();
        }
    }


    /**
     * 将一个list均分成n个list,主要通过偏移量来实现的
     */
    public  <T> List<List<T>> splitList(List<T> source,int n) {
        // Splits source into n consecutive sublists whose sizes differ by at most one; the first
        // size % n of them take one extra element. Each sublist is a subList view backed by
        // source, not a copy. n must be positive, because n = 0 throws ArithmeticException at the
        // modulo.
        List<List<T>> result=new ArrayList<List<T>>();
        //1.得到均分后剩余的数量
        int remaider=source.size()%n;
        //2.计算出每个集合至少要放的数量
        int number=source.size()/n;
        //3.偏移量，数组的切割
        int offset=0;//偏移量
        for(int i=0;i<n;i++){
            List<T> value=null;
            //4.放置数据
            if(remaider>0){//5.当剩余数量大于0的时候，先将剩余数量放置一个中数据
                // While extras remain, the slice is one element longer, and offset shifts every
                // later start by one. For example, with size 45 and n 2, number is 22 and the
                // slices are [0,23) and then [23,45).
                value=source.subList(i*number+offset, (i+1)*number+offset+1);
                remaider--;
                offset++;
            }else{
                value=source.subList(i*number+offset, (i+1)*number+offset);
            }
            result.add(value);
        }
        return result;
    }


    /**
     * Requests one page of RecyclerViewWrapper.PAGE_SIZE books for the tab, starting at offset.
     * BooksCallback carries the reset flag, so the response either replaces or extends the
     * adapter's list.
     */
    final void loadBooks(int tab, int offset, boolean reset) {
        CartoonManager.getInstance().getMyBook(tab, offset, RecyclerViewWrapper.PAGE_SIZE, new BooksCallback(this, reset));
    }

    /**
     * Opens this screen with request code 1002 so that the caller receives its result.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,SelectShareBookActivity.class);
        activity.startActivityForResult(intent, 1002);
    }

    /**
     * Held by the adapter; passes the wrapper's rowCount as the request offset and ignores page.
     */
    static class LoadMoreBooks implements LoadMoreListener {
        final SelectShareBookActivity activity;

        LoadMoreBooks(SelectShareBookActivity activity) {
            this.activity = activity;
        }

        @Override public void onLoadMore(int page, int rowCount) {
            activity.loadBooks(activity.currentTab,rowCount, false);
        }
    }

    /**
     * Keeps the reset flag of the request that created it, so the response applies that same
     * choice.
     */
    static class BooksCallback implements ParamTaskCallback {
        final SelectShareBookActivity activity;
        final boolean reset;

        BooksCallback(SelectShareBookActivity activity, boolean reset) {
            this.activity = activity;
            this.reset = reset;
        }

        @Override public void taskFail(String reqId, Object req, int status, Object data) {
            onBooksFailed(reqId, (Request) req, status, data);
        }

        @Override public void taskOk(String reqId, Object req, Object resp) {
            onBooksLoaded(reqId, (Request) req, (Response<MyBookResult>) resp);
        }

        /**
         * Caching runs for every response whose request carries a MyBookAction, before isSuccess
         * is checked. Only the adapter update depends on success and on the tab still being
         * current.
         */
        public void onBooksLoaded(String reqId, Request req, Response<MyBookResult> resp) {
            activity.noBooks.setVisibility(View.GONE);
            DialogHelper.getDialogFactory().dismissProgress();
            if (req.actiondata != null) {
                Integer tab = ((MyBookAction) req.actiondata).status;
                if (tab != null) {
                    List<MyBookResult.Book> books = activity.booksByTab.get(tab);
                    if (books == null || books.isEmpty()) {
                        // An absent or empty cache entry is replaced by the response's list
                        // object; otherwise the new books are appended to the cached list.
                        activity.booksByTab.put(tab, resp.result.booklist);
                    } else {
                        books.addAll(resp.result.booklist);
                    }
                    // Logs the size of the current tab's cache, which may belong to a different
                    // tab than this response.
                    List<MyBookResult.Book> currentBooks = activity.booksByTab.get(activity.currentTab);
                    Logger.logDebug(activity.tag, (currentBooks == null ? 0 : currentBooks.size()) + "");
                }
            }
            // Dropping responses for a tab the user has left keeps books from another tab out of
            // the grid.
            if (resp.isSuccess() && isForCurrentTab(req)) {
                activity.adapter.addPageWithReset(resp.result.booklist, reset);
            }
        }

        /**
         * A request without a MyBookAction or without a status counts as current; equals compares
         * Integer values, not references.
         */
        private boolean isForCurrentTab(Request req) {
            if (req.actiondata == null) {
                return true;
            }
            Integer tab = ((MyBookAction) req.actiondata).status;
            return tab == null || tab.equals(activity.currentTab);
        }

        /**
         * Only the progress dialog is dismissed; the list and the no_books view stay unchanged.
         */
        public void onBooksFailed(String reqId, Request req, int status, Object data) {
            DialogHelper.getDialogFactory().dismissProgress();
        }
    }

    /**
     * RecyclerViewWrapper subclass that renders books in the grid; it needs the owning activity
     * for selectedBooks, the log tag and the toolbar views.
     */
    public static class ShareAdapter extends RecyclerViewWrapper<MyBookResult.Book> {

        final SelectShareBookActivity activity;

        public ShareAdapter(final SelectShareBookActivity activity, Context context, RecyclerView rv, RecyclerView.LayoutManager lm) {
            super(context, rv, lm);
            this.activity = activity;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.recyclerview_my_show_book_item, parent, false);
            return new ViewHolder(this, view);
        }

        /**
         * Runs on every bind, recycled holders included, so the selection flag is reset from
         * selectedBooks and a new click listener captures this book each time.
         */
        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, final MyBookResult.Book book) {
            ViewHolder viewHolder = (ViewHolder) holder;
            //加载圆角的图片
            loadRoundedImage(book.image, viewHolder.ivImgItem, R.drawable.pic_book_df);
            Logger.logDebug(activity.tag, activity.selectedBooks + "");
            //加载正方形的
            loadSmallRoundedImage(book.image, viewHolder.ivImgItem, R.drawable.pic_book_df);
            // contains relies on Book's equals.
            if (activity.selectedBooks != null && activity.selectedBooks.contains(book)) {
                viewHolder.ivSelectFlag.setImageResource(R.drawable.img_book_selected);
            } else {
                viewHolder.ivSelectFlag.setImageResource(R.drawable.img_select_book);
            }
            viewHolder.tvNameItem.setText(TextUtils.isEmpty(book.name) ? "" : book.name);
            viewHolder.ivImgItem.setOnClickListener(new BookClickListener(this, book, viewHolder));
            // Read counts are hidden on this screen.
            viewHolder.tvReadTimes.setVisibility(View.GONE);
        }

        /**
         * Toggles the book in selectedBooks, updates the flag icon, shows or hides the share
         * button and the count, then writes the count as "(n)".
         */
        static class BookClickListener implements View.OnClickListener {
            final ShareAdapter adapter;
            final MyBookResult.Book book;
            final ViewHolder holder;

            BookClickListener(ShareAdapter adapter, MyBookResult.Book book,
                    ViewHolder holder) {
                this.adapter = adapter;
                this.book = book;
                this.holder = holder;
            }

            @Override public void onClick(View v) {

                    if (adapter.activity.selectedBooks.contains(book)) {
                        adapter.activity.selectedBooks.remove(book);
                        holder.trab_select.setVisibility(View.VISIBLE);
                        holder.ivSelectFlag.setImageResource(R.drawable.img_select_book);
                        if (adapter.activity.selectedBooks.size() == 0){
                            adapter.activity.rightIcon.setVisibility(View.GONE);
                            adapter.activity.selectSum.setVisibility(View.GONE);
                        }else{
                            adapter.activity.rightIcon.setVisibility(View.VISIBLE);
                            adapter.activity.selectSum.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // At 12 selected books a further pick only shows a toast, so the list
                        // never grows beyond 12.
                        if (adapter.activity.selectedBooks.size() == 12) {
                            ToastUtil.showToast("最多选择12本");
                            return;
                        }
                        holder.trab_select.setVisibility(View.VISIBLE);
                        holder.ivSelectFlag.setImageResource(R.drawable.img_book_selected);
                        adapter.activity.selectedBooks.add(book);
                        if (adapter.activity.selectedBooks.size() == 0){
                            adapter.activity.rightIcon.setVisibility(View.GONE);
                            adapter.activity.selectSum.setVisibility(View.GONE);
                        }else{
                            adapter.activity.rightIcon.setVisibility(View.VISIBLE);
                            adapter.activity.selectSum.setVisibility(View.VISIBLE);
                        }
                    }
                    // For example, three selected books give "(3)".
                    adapter.activity.selectSum.setText(String.format("(%s)",adapter.activity.selectedBooks == null?"0":adapter.activity.selectedBooks.size() + ""));
            }
        }

        /**
         * Holds the views of one grid cell, which ButterKnife binds in the constructor.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.iv_img_item)
            ImageView ivImgItem;
            @Bind(R.id.tv_name_item)
            TextView tvNameItem;
            final ShareAdapter adapter;

            @Bind(R.id.tv_tran_bg)
            TextView tvTranBg;

            @Bind(R.id.tv_read_times)
            TextView tvReadTimes;

            @Bind(R.id.tip_need_record)
            ImageView tipNeedRecord;

            @Bind(R.id.trab_layout)
            FrameLayout trab_layout;

            @Bind(R.id.trab_select)
            FrameLayout trab_select;

            @Bind(R.id.iv_select_flag)
            ImageView ivSelectFlag;

            /**
             * After binding, each new cell starts with trab_layout hidden, trab_select shown and
             * the unselected flag; bindViewHolder then sets the flag from selectedBooks.
             */
            ViewHolder(ShareAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                ButterKnife.bind(this, itemView);
                trab_layout.setVisibility(View.GONE);
                trab_select.setVisibility(View.VISIBLE);
                ivSelectFlag.setImageResource(R.drawable.img_select_book);
            }
        }
    }
}
