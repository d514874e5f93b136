/*
 * Load-more listener that forwards the page size and page index it receives to switchTag for the
 * current tag, with true as the last argument, while the tag picker path passes false.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.util.LoadMoreListener;

class BookShelfFragment$18 implements LoadMoreListener {
    final BookShelfFragment fragment;

    BookShelfFragment$18(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onLoadMore(int pageSize, int page) {
        Logger.log("http", page + "   page");
        this.fragment.switchTag(this.fragment.selectedTag, pageSize, page, true);
    }
}
