/*
 * Abstract base that drives a paged RecyclerView list. Items live in one list shared with a
 * WrapperAdapter, which a FooterAdapter wraps to add header and footer views; subclasses create
 * and bind item views. Callers push each fetched page through addPage or refreshPage, which record
 * its size in lastCount and advance pageIndex. When the list is scrolled to its end, the scroll
 * listener uses those two values to decide whether to ask the LoadMoreListener for another page,
 * and setLoadListener starts the first request.
 */
package com.fenvonor.robot.app.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.util.recyleview.EndlessScrollListener;
import com.fenvonor.robot.app.util.recyleview.FooterAdapter;
import com.fenvonor.robot.app.util.recyleview.FooterState;
import com.fenvonor.robot.app.util.recyleview.FooterView;
import com.fenvonor.robot.app.util.recyleview.GridSpanSizeLookup;
import com.fenvonor.robot.app.util.recyleview.RecyclerViewHelper;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class RecyclerViewWrapper<T> {


    /**
     * The same list object is handed to WrapperAdapter, so clearing or removing items here changes
     * the adapter's data directly.
     */
    private List<T> items = new ArrayList<T>();
    /**
     * Static and mutable, so one change affects every wrapper.
     */
    public static int PAGE_SIZE = 20;
    public Context context;
    RecyclerView recyclerView;
    WrapperAdapter adapter;
    /**
     * Size of the last page added; the scroll listener only asks for more when it equals
     * PAGE_SIZE, and setFooterEnd zeroes it to stop paging.
     */
    int lastCount = 0;
    /**
     * Count of pages added so far, passed to onLoadMore as the next page to fetch; clearItems and
     * resetPageIndex set it back to 0.
     */
    int pageIndex = 0;
    /**
     * When a subclass sets this, the next addPageWithReset adds the constant footer once and
     * clears the flag.
     */
    protected boolean footerPending = false;
    FooterView footerView;
    /**
     * Evaluated at construction, so ServiceLocator.getEngine() must return an engine before any
     * wrapper is created.
     */
    String footerText = String.format("在%s上读过的书会自动加到书架", ServiceLocator.getEngine().getDisplayName());

    private RecyclerView.LayoutManager layoutManager;
    private FooterAdapter headerAdapter;
    LoadMoreListener loadListener;

    /**
     * 标志RecyclerVie正在加载是否被暂停
     */
    boolean loadPaused = false;

    public RecyclerViewWrapper(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        // Field initializers, scrollListener among them, run before this body, so initAdapter can
        // register the listener.
        initAdapter();
    }

    protected abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    protected abstract void bindViewHolder(RecyclerView.ViewHolder holder, T item);

    protected void onItemBound(RecyclerView.ViewHolder holder, List<T> items, int position){};


    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            Logger.info("RecyclerViewWraper","onLoadNextPage: ");

            FooterState footerState = RecyclerViewHelper.getFooterState(recyclerView);
            // A request is already in flight; addPageWithReset and refreshPage move a non-constant
            // footer back to Normal, so until a page arrives, repeated scroll events start no
            // second request.
            if (footerState == FooterState.Loading) {
                Logger.info("@Minghao", "the state is Loading, just wait..");
            } else {
                // Example with PAGE_SIZE 20: after a first page of 21 items, pageIndex is 1 and
                // lastCount is 21, so another page is requested. After a page of 15 nothing is
                // requested and, unless loading is paused, a no-more-data toast appears.
                if (lastCount == PAGE_SIZE || (pageIndex == 1 && lastCount == PAGE_SIZE + 1)) {
                    // the last page was full, so more may follow
                    RecyclerViewHelper.showFooter(context, recyclerView, PAGE_SIZE, FooterState.Loading, null);
                    if (loadListener != null) {
                        Logger.info("RecyclerViewWraper","" + loadListener);
                        loadListener.onLoadMore(PAGE_SIZE, pageIndex);
                    } else {
                        // Without a listener no page can arrive, so the Loading footer just shown
                        // is replaced by the end footer.
                        RecyclerViewHelper.showFooter(context, recyclerView, PAGE_SIZE, FooterState.TheEnd, null);
                    }

                } else {
                    if(!loadPaused) {
                        ToastUtil.showToast("没有更多数据了");
                    }
                }
            }
        }
    };

    public void setLoadListener(LoadMoreListener loadListener) {
        this.loadListener = loadListener;
        // Setting a listener fires the request for page pageIndex at once; the argument must not
        // be null because it is used right away.
        loadListener.onLoadMore(PAGE_SIZE, pageIndex);
    }

    public boolean hasLoadListener() {
        return this.loadListener != null;
    }

    /**
     * Adds items without touching lastCount or pageIndex, so paging decisions are unaffected.
     */
    public void appendItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        headerAdapter.notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        this.pageIndex = 0;
        headerAdapter.notifyDataSetChanged();
    }

    public void addPage(List<T> newItems) {
        addPageWithReset(newItems, false);
    }

    /**
     * newItems must not be null, because it is appended and its size is read.
     */
    public void addPageWithReset(List<T> newItems, boolean resetItems) {
        if (resetItems) {
            items.clear();
        }
        adapter.addItems(newItems);
        if (footerPending) {
            footerPending = false;
            initFooter();
        }

        // Moves a Loading footer back to Normal so the next scroll to the end can request again; a
        // constant footer keeps its state.
        if (!isFooterConstant()) {
            RecyclerViewHelper.setFooterState(recyclerView, FooterState.Normal);
        }

        lastCount = newItems.size();
        pageIndex++;
    }

    public void addPageWithHeaders(List<T> newItems) {
        refreshPage(newItems, false);
    }

    /**
     * Like addPageWithReset, but it also refreshes the header and footer views.
     */
    public void refreshPage(List<T> newItems, boolean resetItems) {
        if (resetItems) {
            items.clear();
        }
        adapter.addItems(newItems);
        if (!isFooterConstant()) {
            RecyclerViewHelper.setFooterState(recyclerView, FooterState.Normal);
        }

        // Besides skipping footerPending, the only difference from addPageWithReset is that the
        // footer and header views are rebound through the FooterAdapter.
        headerAdapter.refreshView(headerAdapter.getFooterView());
        headerAdapter.refreshView(headerAdapter.getHeaderView());

        lastCount = newItems.size();
        pageIndex++;
    }

    /**
     *
     * @param hasMore true，不显示任何“内容”;
     *                false，显示结束的footer
     */
    public void setFooterEnd(boolean hasMore) {
        // With lastCount at 0 the scroll listener's size check fails, so no further page is
        // requested until another page is added.
        lastCount = 0;
        if (!hasMore) {
            RecyclerViewHelper.showFooter(context, recyclerView, PAGE_SIZE, FooterState.TheEnd, null);
        }
    }

    public void setFooterEndSilently() {
        setFooterEnd(true);
    }

    public boolean isEmpty() {
        // Counts only list items; header and footer views are not included.
        return adapter == null || adapter.getItemCount() <= 0;
    }

    public void removeItem(int pos) {
        Logger.info("RecyclerViewWraper", "content :　" + pos);
        // Out-of-range positions are ignored.
        if (pos < items.size() && pos >= 0)
            items.remove(pos);
    }

    public WrapperAdapter getAdapter() {
        return adapter;
    }

    private void initAdapter() {
        adapter = new WrapperAdapter(this, items);
        headerAdapter = new FooterAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);
        // The span size lookup is installed before the layout manager is attached to the view.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup((FooterAdapter) recyclerView.getAdapter(), gridLayoutManager.getSpanCount()));
        }
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(scrollListener);
    }

    public void addHeaderView(View view){
        if(view != null)
            Logger.info("setHeaderView", "" + view.getParent());
        if(view != null && view.getParent() == null) {
            // Adds the view only when the FooterAdapter has no header yet or the view equals the
            // one getHeaderView returns.
            if(headerAdapter.getHeaderCount() == 0
                    || headerAdapter.getHeaderView().equals(view)) {
                headerAdapter.addHeaderView(view);
            }
        }else {
            Logger.verbose("setHeaderView","headerview  is null or headerview is already has a parent ...");
        }
    }

    public void addHeaderViewForce(View view){
        if(view != null)
            Logger.info("setHeaderView", "" + view.getParent());
        if(view != null && view.getParent() == null) {
            headerAdapter.addFooterView(view);
        }else {
            Logger.verbose("setHeaderView","headerview  is null or headerview is already has a parent ...");
        }
    }

    public void removeHeaderView(View view) {
        if(view != null)
            Logger.info("setHeaderView", "" + view.getParent());
        Iterator<View> iterator = headerAdapter.getHeaderViews().iterator();
        while (iterator.hasNext()) {
            View headView = iterator.next();
            if(headView.equals(view)) {
                Logger.info("removehead","success");
                headerAdapter.removeHeaderView(view);
            }
        }
    }

    public void addFooterView(View view) {
        if(view != null)
            Logger.info("setHeaderView", "" + view.getParent());
        if(view != null && view.getParent() == null) {
            if(headerAdapter.getFooterCount() == 0
                    || headerAdapter.getHeaderView().equals(view)) {
                headerAdapter.addHeaderView(view);
            }
        }else {
            Logger.verbose("setHeaderView","headerview  is null or headerview is already has a parent ...");
        }
    }



    private void initFooter(){
        footerView = new FooterView(context);
        // Marked Constant, which is the state isFooterConstant tests for.
        footerView.setState(FooterState.Constant);
        footerView.getTextView().setText(footerText);
        headerAdapter.addFooterView(footerView);
    }

    protected void loadImage(String url, ImageView imgView, int defaultResourceId) {
        Logger.info("img", "url:" + url);
        // Appends a fixed query suffix to the url and rounds corners with radius 15 and no margin;
        // the placeholder shows until the image arrives.
        Glide.with(context).load(url + "?imageView2/0/w/240")
                .bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 15,0))
                .placeholder(defaultResourceId)
                .into(imgView);
    }

    protected void loadSmallRoundedImage(String url, ImageView imgView, int defaultResourceId) {
        Logger.info("img", "url:" + url);
        // Same as loadImage, but with a different suffix and a corner radius of 5.
        Glide.with(context).load(url + "?imageView2/0/w/120")
                .bitmapTransform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 5, 0))
                .placeholder(defaultResourceId)
                .into(imgView);
    }

    protected void loadRoundedImage(String url, ImageView imgView, int defaultResourceId) {
        Logger.info("img", "url:" + url);
        // Applies no corner transformation, only the suffix and the placeholder.
        Glide.with(context).load(url + "?imageView2/0/w/240")
                .placeholder(defaultResourceId)
                .into(imgView);
    }

    public void resetPageIndex() {
        pageIndex = 0;
    }

    /**
     * 书房书架的footer吗，需要常驻
     * @return
     */
    private boolean isFooterConstant() {
        FooterState state = RecyclerViewHelper.getFooterState(recyclerView);
        Logger.info("RecyclerViewWraper", "isFooterConstant: " + state.name());
        return state == FooterState.Constant;
    }

    /**
     * 暂停RecyclerView的加载更多等操作
     */
    public void pauseLoading(){
        // Only suppresses the no-more-data toast; onLoadMore is still called when the last page
        // was full.
        loadPaused = true;
    }

    /**
     * 恢复RcyclerView的加载
     */
    public void resumeLoading(){
        loadPaused = false;
    }

}
