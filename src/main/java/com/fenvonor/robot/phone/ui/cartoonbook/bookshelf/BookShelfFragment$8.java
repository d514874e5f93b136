/*
 * Callback for adding a book to the shelf. On success it puts the book id into the SystemManager
 * cache and then reloads the fragment's data. A failed task is ignored and nothing is shown.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.app.biz.SystemManager;
import com.fenvonor.robot.phone.core.TaskCallback;

class BookShelfFragment$8 implements TaskCallback {
    final BookShelfFragment fragment;
    final String bookId;

    BookShelfFragment$8(BookShelfFragment fragment, String bookId) {
        this.fragment = fragment;
        this.bookId = bookId;
    }

    @Override
    public void taskOk(String requestId, Object arg1) {
        SystemManager.getInstance().addMyBookToCache(this.bookId);
        this.fragment.loadData();
    }

    @Override
    public void taskFail(String requestId, int status, Object result) {
    }
}
