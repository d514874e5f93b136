/*
 * Pull-to-refresh listener that reloads the list for the currently selected tag; unlike the push
 * handler in BookShelfFragment$11, it does not set syncing first.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.support.v4.widget.SwipeRefreshLayout;

class BookShelfFragment$17 implements SwipeRefreshLayout.OnRefreshListener {
    final BookShelfFragment fragment;

    BookShelfFragment$17(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshByTag(this.fragment.selectedTag);
    }
}
