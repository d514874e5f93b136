/*
 * Runs once the storage permissions are granted for the shelf-book DIY flow. It starts
 * DIYCartoonActivity with the tapped book's isbn, the same call made when the permissions were
 * already held.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

class BookShelfFragment$MyRecyclerViewWraper$2$1$2 implements Action<List<String>> {
    final BookShelfFragment$MyRecyclerViewWraper$2$1 confirmCallback;

    BookShelfFragment$MyRecyclerViewWraper$2$1$2(BookShelfFragment$MyRecyclerViewWraper$2$1 confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onAction(List<String> list) {
        DIYCartoonActivity.startWithCode(this.confirmCallback.clickListener.wraper.fragment.getActivity(), this.confirmCallback.clickListener.book.isbn);
    }
}
