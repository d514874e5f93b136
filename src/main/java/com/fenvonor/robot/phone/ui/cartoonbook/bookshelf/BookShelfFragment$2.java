/*
 * Handles the reply to deleting a book from the grid: the loading dialog is hidden first, then on
 * success the row at fragment.currentIndex is removed from the adapter data and a success toast
 * shown, otherwise a failure toast. A transport failure only hides the loading dialog, with no
 * toast.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.base.Result;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

/**
 * 删除DIY绘本
 */
class BookShelfFragment$2 implements TaskCallback {
    final BookShelfFragment fragment;

    BookShelfFragment$2(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void taskOk(String requestCode, Object response) {
        handleDeleteResult(requestCode, (Response) response);
    }

    /**
     * fragment.currentIndex must still be the deleted book's position when this runs; whatever row
     * sits at that index is the one removed.
     */
    public void handleDeleteResult(String requestCode, Response<Result> resp) {
        DialogHelper.getDialogFactory().hideLoading();
        if (resp.isSuccess()) {
            fragment.recyclerWrapper.getAdapter().getData().remove(fragment.currentIndex);
            // notifyItemRemoved tells the RecyclerView only that one row went away, so later rows
            // shift up by one without a full rebind.
            fragment.recyclerWrapper.getAdapter().notifyItemRemoved(fragment.currentIndex);
            ToastUtil.show("删除成功");
            return;
        }
        ToastUtil.show("删除失败...");
    }

    @Override
    public void taskFail(String requestCode, int errorCode, Object request) {
        DialogHelper.getDialogFactory().hideLoading();
    }
}
