/*
 * Answers the confirm dialog shown for a non-photo-made shelf book with status 0. One answer hands
 * the tapped book to the fragment's searchBookAudio, and the other starts the DIY flow keyed by
 * the book's isbn. Both answers read the book from the click listener that opened the dialog.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonActivity;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

class BookShelfFragment$MyRecyclerViewWraper$2$1 implements ConfirmCallback {
    final BookShelfFragment$MyRecyclerViewWraper$2 clickListener;

    BookShelfFragment$MyRecyclerViewWraper$2$1(BookShelfFragment$MyRecyclerViewWraper$2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm(boolean isConfirm) {
        // The isConfirm flag is ignored, so reaching onConfirm alone chooses the audio search.
        this.clickListener.wraper.fragment.searchBookAudio(this.clickListener.book);
    }

    /**
     * Cancel does not abort. It starts the DIY flow for the same book and asks for the Permission.Group.STORAGE
     * permissions first if any are missing.
     */
    @Override
    public void onCancel(boolean isConfirm) {
        // An empty denied list means every storage permission is held, so the isbn goes straight
        // to DIYCartoonActivity. Otherwise $2$1$2 makes the same call after the permissions are
        // granted.
        if (PermissionUtil.getDeniedPermissions(this.clickListener.wraper.fragment.getActivity(), Permission.Group.STORAGE).size() == 0) {
            DIYCartoonActivity.startWithCode(this.clickListener.wraper.fragment.getActivity(), this.clickListener.book.isbn);
        } else {
            AndPermission.with(this.clickListener.wraper.fragment.getActivity()).runtime().permission(Permission.Group.STORAGE).onGranted(new BookShelfFragment$MyRecyclerViewWraper$2$1$2(this)).onDenied(new BookShelfFragment$MyRecyclerViewWraper$2$1$1(this)).start();
        }
    }
}
