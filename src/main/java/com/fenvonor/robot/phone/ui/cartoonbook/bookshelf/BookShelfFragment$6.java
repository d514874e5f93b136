/*
 * Handles the result of matching a photographed cover against known images. A null or empty match
 * list shows the retake dialog; otherwise the first match's name is passed to findRealCartoon. A
 * network failure logs and records the error code with its detail, then shows a retake dialog with
 * a timeout message. The loading dialog is hidden on every path.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.phone.business.data.catoonbook.ImageInfo;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.util.List;

class BookShelfFragment$6 implements TaskCallback {
    final BookShelfFragment fragment;

    BookShelfFragment$6(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void taskOk(String requestCode, Object response) {
        handleImageInfo(requestCode, (List<ImageInfo>) response);
    }

    public void handleImageInfo(String requestCode, List<ImageInfo> checkedCartoonlist) {
        // null and empty are both treated as no match, and the list is still logged as JSON before
        // the retake dialog appears.
        if (checkedCartoonlist == null || checkedCartoonlist.isEmpty()) {
            DialogHelper.getDialogFactory().hideLoading();
            Logger.log("cartoon", "查询成功：" + GsonHelper.toJson(checkedCartoonlist));
            fragment.showRetakeDialog("抱歉,还不认识这个封面。");
            return;
        }
        Logger.log("cartoon", "查询成功：" + GsonHelper.toJson(checkedCartoonlist));
        // Only the first match is used; any further matches are ignored.
        String str = checkedCartoonlist.get(0).getCartoonName();
        // 封面图片用图片名代替绘本名
        if (str != null && str.contains("fengmian")) {
            str = checkedCartoonlist.get(0).getImgName();
        }
        Logger.log(BookShelfFragment.LOG_TAG, "bookName:" + str);
        // str may be null if the first match has no cartoon name; it is passed on unchanged.
        BookShelfFragment.findRealCartoon(this.fragment, str);
        // Here loading is hidden after findRealCartoon is called, whereas the no-match path hides
        // it before showing the dialog.
        DialogHelper.getDialogFactory().hideLoading();
    }

    @Override
    public void taskFail(String requestCode, int errorCode, Object info) {
        Logger.log(BookShelfFragment.LOG_TAG, "check fail :" + errorCode + "::handle  " + info);
        // ToastUtil.record is called with the tag checkImage, so check failures are kept apart
        // from the plain log line above.
        ToastUtil.record("checkImage", "check", "check fail :" + errorCode + "::handle  " + info);
        DialogHelper.getDialogFactory().hideLoading();
        fragment.showRetakeDialog("查询绘本失败,网络超时。");
    }
}
