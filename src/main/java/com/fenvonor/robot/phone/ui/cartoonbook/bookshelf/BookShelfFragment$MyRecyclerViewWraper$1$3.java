/*
 * Runs when the camera permission requested by the popup's cover-photo button is denied, and shows
 * a toast listing the refused permissions by readable name.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.text.TextUtils;

import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

class BookShelfFragment$MyRecyclerViewWraper$1$3 implements Action<List<String>> {
    final BookShelfFragment$MyRecyclerViewWraper$1 clickListener;

    BookShelfFragment$MyRecyclerViewWraper$1$3(BookShelfFragment$MyRecyclerViewWraper$1 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction(List<String> deniedList) {
        String denyStr = "";
        // Names are joined with a trailing separator each, so for A and B the result is "A、B、".
        // The substring below removes the final separator.
        for (String s : Permission.transformText(this.clickListener.wraper.fragment.getActivity(), deniedList)) {
            denyStr = denyStr + s + "、";
        }
        // With no names the string stays empty and no toast appears, so substring is never given
        // an end of -1.
        if (!TextUtils.isEmpty(denyStr)) {
            ToastUtil.showToast(this.clickListener.wraper.fragment.getString(2131296495, denyStr.substring(0, denyStr.length() - 1)));
        }
    }
}
