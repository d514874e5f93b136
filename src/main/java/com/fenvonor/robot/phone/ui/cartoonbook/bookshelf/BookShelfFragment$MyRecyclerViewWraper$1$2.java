/*
 * Runs once the camera permission for the popup's ISBN scan button is granted. It starts the same
 * camera scan that the click handler starts directly when the permission is already held.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.phone.ui.isbn.IsbnScanHandler;
import com.yanzhenjie.permission.Action;

import java.util.List;

class BookShelfFragment$MyRecyclerViewWraper$1$2 implements Action<List<String>> {
    final BookShelfFragment$MyRecyclerViewWraper$1 clickListener;

    BookShelfFragment$MyRecyclerViewWraper$1$2(BookShelfFragment$MyRecyclerViewWraper$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction(List<String> list) {
        IsbnScanHandler.getInstance(this.clickListener.wraper.fragment.getActivity()).startCameraScan();
    }
}
