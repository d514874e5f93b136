/*
 * Handles the result of a paged draft search. On success it appends a non-empty audio list to the
 * fragment's listAdapter. On failure it shows a toast. Both paths dismiss the loading dialog that
 * PageRequestListener opened.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class SearchResultCallback implements TaskCallback {
    final PageRequestListener pageRequestListener;

    SearchResultCallback(PageRequestListener pageRequestListener) {
        this.pageRequestListener = pageRequestListener;
    }

    @Override
    public void taskOk(String actionName, Object resultObj) {
        // Unchecked cast: a result of any other type throws ClassCastException before the dialog
        // is dismissed.
        handleResult(actionName, (Response<SearchAudioResult>) resultObj);
    }

    public void handleResult(String actionName, Response<SearchAudioResult> resultObj) {
        // A null result or an empty list adds nothing, and the dialog is still dismissed.
        if (resultObj.result != null && !IntentExtras.isEmpty(resultObj.result.audiolist)) {
            pageRequestListener.fragment.listAdapter.addPage(resultObj.result.audiolist);
        }
        DialogHelper.getDialogFactory().dismissLoading();
    }

    @Override
    public void taskFail(String actionName, int ret, Object resultData) {
        // The return code and result data are ignored; the user only sees a fixed message.
        ToastUtil.show("get content failed");
        DialogHelper.getDialogFactory().dismissLoading();
    }
}
