package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.IsbnBookResult;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class IsbnQueryCallback implements TaskCallback {
    final DIYCartoonSelectFragment outerFragment;

    IsbnQueryCallback(DIYCartoonSelectFragment outer) {
        this.outerFragment = outer;
    }

    @Override
    public void taskOk(String taskName, Object result) {
        onIsbnResult(taskName, (Response)result);
    }

    @Override
    public void taskFail(String taskName, int error, Object result) {
        DialogHelper.getDialogFactory().dismissLoading();
    }

    public void onIsbnResult(String taskName, Response<IsbnBookResult> result) {
        // A successful response with no books means the ISBN is not yet supported, so the Douban
        // lookup takes over and dismisses loading. An unsuccessful response only dismisses loading;
        // any other response offers to open the existing book.
        if (!result.isSuccess()) {
            DialogHelper.getDialogFactory().dismissLoading();
        } else if (result.result == null
                    || result.result.booklist == null || result.result.booklist.isEmpty()) {
            ServiceLocator.getBusinessManager().queryDoubanBook(outerFragment.isbn,
                        new DoubanLookupCallback(this));
        } else {
            DialogHelper.getDialogFactory().showConfirmDialog(outerFragment.getActivity(), "提示", "去查看",
                    "取消", "这个绘本已经是支持的,您要现在查看吗?",
                        new ExistingBookDialogListener(this, result), true);
            DialogHelper.getDialogFactory().dismissLoading();
        }
    }

}
