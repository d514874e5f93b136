/*
 * Asks for the next page when a RecyclerView is scrolled to its end. loading starts true and is
 * cleared only when the item count rises above the last recorded total, so onLoadMore fires once
 * per growth. With 20 items, 5 on screen and first visible position 15, the test 20 - 5 <= 15
 * holds and page 2 is requested. Nothing more happens until the count passes 20.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public  abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0;

    private boolean loading = true;

    int visibleCount;
    int totalCount;
    int firstVisiblePosition;

    private int currentPage = 1;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager){
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleCount = recyclerView.getChildCount();
        totalCount = layoutManager.getItemCount();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        if (loading && ( totalCount > previousTotal)) {
            loading = false;
            previousTotal = totalCount;
        }
        if (!loading && (( totalCount - visibleCount) <= firstVisiblePosition )) {

            currentPage = currentPage + 1;
            onLoadMore(currentPage);

            loading = true;
        }
    }


    public abstract void onLoadMore(int currentPage);
}
