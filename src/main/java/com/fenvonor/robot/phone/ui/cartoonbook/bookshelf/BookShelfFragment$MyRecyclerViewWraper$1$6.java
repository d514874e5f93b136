/*
 * Runs once the storage permissions for the popup's DIY button are granted. It starts
 * DIYCartoonActivity with code "-1", matching the call made when no permission was missing.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonActivity;
import com.yanzhenjie.permission.Action;

import java.util.List;

class BookShelfFragment$MyRecyclerViewWraper$1$6 implements Action<List<String>> {
    final BookShelfFragment$MyRecyclerViewWraper$1 clickListener;

    BookShelfFragment$MyRecyclerViewWraper$1$6(BookShelfFragment$MyRecyclerViewWraper$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction(List<String> list) {
        DIYCartoonActivity.startWithCode(this.clickListener.wraper.fragment.getActivity(), "-1");
    }
}
