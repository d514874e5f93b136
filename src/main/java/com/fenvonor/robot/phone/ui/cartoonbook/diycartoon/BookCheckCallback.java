/*
 * Handles the server's answer to the name check started by submitCartoon. When the answer arrives,
 * the loading dialog is dismissed, and the flow either goes on to the image page or stops with a
 * toast. taskOk casts the result to a Response and passes it to onBookChecked. taskFail only
 * dismisses loading and shows a network error.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult;
import com.fenvonor.robot.app.appbean.cartoon.ETCBAction;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class BookCheckCallback implements TaskCallback {
    final DIYCartoonSelectFragment outerFragment;
    final DIYCartoonActivity activity;
    final ETCBAction action;

    BookCheckCallback(DIYCartoonSelectFragment outer, DIYCartoonActivity activity, ETCBAction action) {
        this.outerFragment = outer;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void taskOk(String taskName, Object result) {
        onBookChecked(taskName, (Response)result);
    }

    @Override
    public void taskFail(String taskName, int error, Object result) {
        DialogHelper.getDialogFactory().dismissLoading();
        ToastUtil.show("网络连接失败,请稍后重试");
    }

    public void onBookChecked(String taskName, Response<BookQueryResult> result) {
        DialogHelper.getDialogFactory().dismissLoading();
        if (result.isSuccess()) {
            // A missing or empty booklist means no supported book has this name, so
            // openImageFragment runs; that method still requires at least one tag.
            if (result.result == null || result.result.booklist.isEmpty()) {
                outerFragment.openImageFragment(activity, action);
            } else {
                ToastUtil.show("输入的书名和我们支持的书名重复,请重新输入");
            }
        } else {
            ToastUtil.show("检验信息失败,请稍后重试");
        }
    }
}
