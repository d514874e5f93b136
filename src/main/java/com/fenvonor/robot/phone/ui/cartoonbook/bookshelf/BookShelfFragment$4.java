/*
 * Confirm dialog callback tied to one book: confirming opens that book's detail through
 * showBookDetail, cancelling does nothing, and the boolean argument is ignored in both.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;

class BookShelfFragment$4 implements ConfirmCallback {
    final BookShelfFragment fragment;
    final MyBookResult.Book book;

    BookShelfFragment$4(BookShelfFragment bookShelfFragment, MyBookResult.Book book) {
        this.fragment = bookShelfFragment;
        this.book = book;
    }

    @Override
    public void onConfirm(boolean z) {
        fragment.showBookDetail(book);
    }

    @Override
    public void onCancel(boolean z) {
    }
}
