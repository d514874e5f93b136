/*
 * Click listener shared by the views of the add-book bottom popup. Each handled button checks its
 * runtime permission first: the ISBN scan and cover photo buttons need the camera, and the DIY
 * button needs the storage group. If the permission is held, the action runs at once. Otherwise
 * AndPermission asks for it, and the granted and denied callbacks come from the $1$2 to $1$6
 * classes. The popup is dismissed after every click, including clicks that start a permission
 * request.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonActivity;
import com.fenvonor.robot.phone.ui.cover.CoverSearcher;
import com.fenvonor.robot.phone.ui.isbn.IsbnScanHandler;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

class BookShelfFragment$MyRecyclerViewWraper$1 implements View.OnClickListener {
    final BookShelfFragment$MyRecyclerViewWraper wraper;

    BookShelfFragment$MyRecyclerViewWraper$1(BookShelfFragment$MyRecyclerViewWraper wraper) {
        this.wraper = wraper;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131690778:
                // If the camera permission is already held, the scan starts here. Otherwise the
                // granted callback makes the same call.
                if (PermissionUtil.hasPermission(this.wraper.fragment.getActivity(), "android.permission.CAMERA")) {
                    IsbnScanHandler.getInstance(this.wraper.fragment.getActivity()).startCameraScan();
                } else {
                    // A denied answer goes to a callback that lists the refused permissions in a
                    // toast. Nothing else happens on denial.
                    AndPermission.with(this.wraper.fragment.getActivity()).runtime().permission("android.permission.CAMERA").onGranted(new BookShelfFragment$MyRecyclerViewWraper$1$2(this)).onDenied(new BookShelfFragment$MyRecyclerViewWraper$1$1(this)).start();
                }
                break;
            case 2131690779:
                if (PermissionUtil.hasPermission(this.wraper.fragment.getActivity(), "android.permission.CAMERA")) {
                    CoverSearcher.getInstance(this.wraper.fragment.getActivity()).takePhoto();
                } else {
                    // The cover-photo path has the same shape as the scan path, with its own
                    // granted and denied callbacks.
                    AndPermission.with(this.wraper.fragment.getActivity()).runtime().permission("android.permission.CAMERA").onGranted(new BookShelfFragment$MyRecyclerViewWraper$1$4(this)).onDenied(new BookShelfFragment$MyRecyclerViewWraper$1$3(this)).start();
                }
                break;
            case 2131690780:
                // A size of 0 means every permission in the Permission.Group.STORAGE group is already granted.
                if (PermissionUtil.getDeniedPermissions(this.wraper.fragment.getActivity(), Permission.Group.STORAGE).size() == 0) {
                    DIYCartoonActivity.startWithCode(this.wraper.fragment.getActivity(), "-1");
                } else {
                    // The whole storage group is requested, even when only part of it was missing.
                    AndPermission.with(this.wraper.fragment.getActivity()).runtime().permission(Permission.Group.STORAGE).onGranted(new BookShelfFragment$MyRecyclerViewWraper$1$6(this)).onDenied(new BookShelfFragment$MyRecyclerViewWraper$1$5(this)).start();
                }
                break;
            // The fourth popup view wired to this listener matches no case, so a click on it only
            // closes the popup.
            default:
                break;
        }
        // Any click in the popup closes it
        this.wraper.fragment.popupDialog.dismiss();
    }
}
