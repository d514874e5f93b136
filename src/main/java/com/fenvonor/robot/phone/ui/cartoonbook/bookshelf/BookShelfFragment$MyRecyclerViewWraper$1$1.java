/*
 * Runs when the camera permission requested by the add-book popup's ISBN scan button is denied,
 * and shows a toast that names the refused permissions.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.text.TextUtils;

import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

class BookShelfFragment$MyRecyclerViewWraper$1$1 implements Action<List<String>> {
    final BookShelfFragment$MyRecyclerViewWraper$1 clickListener;

    BookShelfFragment$MyRecyclerViewWraper$1$1(BookShelfFragment$MyRecyclerViewWraper$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction(List<String> deniedList) {
        String denyStr = "";
        // Each readable name gets a trailing separator, so names A and B build "A、B、". The
        // substring at the toast then drops the last separator, giving "A、B".
        for (String s : Permission.transformText(this.clickListener.wraper.fragment.getActivity(), deniedList)) {
            denyStr = denyStr + s + "、";
        }
        // An empty list leaves the string empty and skips the toast. This also keeps substring
        // from being called with -1 as its end.
        if (!TextUtils.isEmpty(denyStr)) {
            ToastUtil.showToast(this.clickListener.wraper.fragment.getString(2131296495, denyStr.substring(0, denyStr.length() - 1)));
        }
    }
}
