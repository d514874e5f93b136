/*
 * Handles the reply to adding a user DIY cartoon built in BookShelfFragment$5. On success it
 * removes the user's DIY entry for the same book through deleteUserDiyCartoon with false and shows
 * an upload-done toast; otherwise it shows a service-error toast. The loading dialog is hidden on
 * every path, success, service error and network failure alike.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.ETCBResult;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class BookShelfFragment$5$1 implements TaskCallback {
    final BookShelfFragment$5 parent;

    BookShelfFragment$5$1(BookShelfFragment$5 bookShelfFragment$5) {
        this.parent = bookShelfFragment$5;
    }

    @Override
    public void taskOk(String requestCode, Object response) {
        handleUploadResult(requestCode, (Response<ETCBResult>) response);
    }

    public void handleUploadResult(String requestCode, Response<ETCBResult> resp) {
        if (resp.isSuccess()) {
            // deleteUserDiyCartoon is called before the loading dialog is hidden; its own reply is
            // handled by whatever callback it sets up.
            parent.fragment.deleteUserDiyCartoon(parent.book, Boolean.valueOf(false));
            ToastUtil.show("上传完成,等待远程制作中...");
        } else {
            ToastUtil.show("服务异常,工程师正在紧急修复");
        }
        DialogHelper.getDialogFactory().hideLoading();
    }

    @Override
    public void taskFail(String requestCode, int errorCode, Object errorDesc) {
        ToastUtil.show("网络异常..请检查网络");
        DialogHelper.getDialogFactory().hideLoading();
    }
}
