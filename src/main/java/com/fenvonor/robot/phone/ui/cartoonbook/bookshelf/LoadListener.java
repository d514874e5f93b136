package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

/**
 * Asked by a RecyclerViewWraper for data: the page at pageIndex when the list reaches its end,
 * or the first page again on a refresh.
 */
public interface LoadListener {
    void onPageEnd(int pageIndex, String delRequestID);

    void onPageRefresh();
}
