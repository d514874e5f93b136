package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvonor.robot.app.biz.CartoonManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages data into a BookShelfGridDataAdapter. When the list is scrolled to its last item while the
 * state is NORMAL, the LoadListener is asked for the next page (state LOADING); each page added
 * goes through onPrepareItems and onPrepareDataLoadState, which give the rows and the new state.
 */
public abstract class RecyclerViewWraper<T> {
    public static final int NORMAL = 0;
    public static final int LOADING = 1;
    public static final int NO_MORE = 2;
    public static final int NO_DATA = 3;
    public static final int PAGE_SIZE = 20;

    protected Context context;
    protected BookShelfGridDataAdapter adapter;
    protected CartoonManager cartoonManager;
    private LoadListener loadListener;
    private int pageIndex = 0;

    public RecyclerViewWraper(Context context, BookShelfGridDataAdapter adapter, CartoonManager cartoonManager) {
        this.context = context;
        this.adapter = adapter;
        this.cartoonManager = cartoonManager;
        adapter.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0 && manager.findLastVisibleItemPosition() >= RecyclerViewWraper.this.adapter.getItems().size() - 1
                        && getLoadState() == NORMAL && loadListener != null) {
                    RecyclerViewWraper.this.adapter.setLoadState(LOADING);
                    loadListener.onPageEnd(pageIndex, null);
                }
            }
        });
    }

    /** The rows to show for a page of raw items. */
    protected abstract List<T> onPrepareItems(List<T> rawItems, int pageIndex);

    /** The load state after a page of raw items: NORMAL, NO_MORE or NO_DATA. */
    protected abstract int onPrepareDataLoadState(List<T> rawItems, boolean appendable, int pageIndex);

    /** Loads the first page again; by default asks the LoadListener. */
    public void onReload() {
        if (loadListener != null) {
            loadListener.onPageRefresh();
        }
    }

    public BookShelfGridDataAdapter getAdapter() {
        return adapter;
    }

    public int getLoadState() {
        return adapter.getLoadState();
    }

    /**
     * Requests the current page at once.
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
        loadListener.onPageEnd(pageIndex, null);
    }

    public void resetPageIndex() {
        pageIndex = 0;
    }

    public void clearItems() {
        adapter.getItems().clear();
        adapter.setLoadState(NORMAL);
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            resetPageIndex();
            onReload();
        }
    }

    /**
     * Adds a page; reset replaces the rows and starts paging again at this page.
     */
    @SuppressWarnings("unchecked")
    public void addPageWithReset(ArrayList<T> rawItems, boolean reset) {
        if (reset) {
            pageIndex = 0;
        }
        List<T> items = onPrepareItems(rawItems, pageIndex);
        int state = onPrepareDataLoadState(rawItems, !reset, pageIndex);
        adapter.addPage((List) items, reset);
        adapter.setLoadState(state);
        pageIndex++;
    }
}
