/*
 * Runs when the storage permissions requested before the DIY flow for a shelf book are denied, and
 * shows a toast naming the refused permissions.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.text.TextUtils;

import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

class BookShelfFragment$MyRecyclerViewWraper$2$1$1 implements Action<List<String>> {
    final BookShelfFragment$MyRecyclerViewWraper$2$1 confirmCallback;

    BookShelfFragment$MyRecyclerViewWraper$2$1$1(BookShelfFragment$MyRecyclerViewWraper$2$1 confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onAction(List<String> deniedList) {
        String denyStr = "";
        // Names are joined with a trailing separator each, so A and B build "A、B、". The substring
        // at the toast removes the last separator.
        for (String s : Permission.transformText(this.confirmCallback.clickListener.wraper.fragment.getActivity(), deniedList)) {
            denyStr = denyStr + s + "、";
        }
        // No names leaves the string empty, which skips the toast and avoids calling substring
        // with an end of -1.
        if (!TextUtils.isEmpty(denyStr)) {
            ToastUtil.showToast(this.confirmCallback.clickListener.wraper.fragment.getString(2131296495, denyStr.substring(0, denyStr.length() - 1)));
        }
    }
}
