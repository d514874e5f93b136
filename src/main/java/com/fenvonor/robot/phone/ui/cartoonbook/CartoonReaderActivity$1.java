package com.fenvonor.robot.phone.ui.cartoonbook;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

/**
 * Result callback for the cartoon entity request made by CartoonReaderActivity.
 */
class CartoonReaderActivity$1 implements TaskCallback {
    final CartoonReaderActivity activity;

    CartoonReaderActivity$1(CartoonReaderActivity cartoonReaderActivity) {
        this.activity = cartoonReaderActivity;
    }

    @Override
    public void taskOk(String taskId, Object data) {
        // Assumes success data is a CartoonBookEntity; any other type throws ClassCastException.
        onEntityLoaded(taskId, (CartoonBookEntity) data);
    }

    @Override
    public void taskFail(String taskId, int errorCode, Object data) {
        DialogHelper.getDialogFactory().dismiss();
    }

    public void onEntityLoaded(String taskId, CartoonBookEntity result) {
        result.getLength();
        CartoonReaderActivityFragment fragment = (CartoonReaderActivityFragment) this.activity.getSupportFragmentManager().findFragmentById(R.id.cartoon_reader_fragment);
        // Without the fragment nothing is shown, and the loading dialog stays open.
        if (fragment != null) {
            DialogHelper.getDialogFactory().dismiss();
            if (!result.hasAudio()) {
                ToastUtil.show("\u8be5\u8d44\u6e90\u6ca1\u6709\u97f3\u9891");
                this.activity.finish();
                return;
            }
            // Requires the recommend extra passed to start, because its id goes to the fragment.
            fragment.loadBook(result, this.activity.recommend.id);
        }
    }
}
