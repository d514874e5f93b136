/*
 * Handles the reply to a draft delete started by DraftDeleteClickListener. On success it asks the
 * fragment to drop the tapped row; otherwise it shows a failure toast. The loading dialog opened
 * by the click is dismissed in every outcome.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class DraftDeleteCallback implements TaskCallback<Response> {
    final  DraftDeleteClickListener listener;

    DraftDeleteCallback(final DraftDeleteClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void taskOk(final String s, final Response response) {
        if (response.isSuccess()) {
            this.listener.fragment.removeItem(this.listener.holder);
        }
        else {
            ToastUtil.show("删除失败，请稍后重试");
        }
        // Dismissed after either branch, so neither a success nor a non-success reply leaves the
        // loading dialog open.
        DialogHelper.getDialogFactory().dismiss();
    }

    @Override
    public void taskFail(final String s, final int n, final Object o) {
        DialogHelper.getDialogFactory().dismiss();
        ToastUtil.show("delete failed");
    }
}
