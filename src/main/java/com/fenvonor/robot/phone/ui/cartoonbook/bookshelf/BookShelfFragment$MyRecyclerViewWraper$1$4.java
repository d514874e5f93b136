/*
 * Runs once the camera permission for the popup's cover-photo button is granted. It opens the
 * CoverSearcher camera, the same call the click handler makes when the permission is already held.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.phone.ui.cover.CoverSearcher;
import com.yanzhenjie.permission.Action;

import java.util.List;

class BookShelfFragment$MyRecyclerViewWraper$1$4 implements Action<List<String>> {
    final BookShelfFragment$MyRecyclerViewWraper$1 clickListener;

    BookShelfFragment$MyRecyclerViewWraper$1$4(BookShelfFragment$MyRecyclerViewWraper$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction(List<String> list) {
        CoverSearcher.getInstance(this.clickListener.wraper.fragment.getActivity()).takePhoto();
    }
}
