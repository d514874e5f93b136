package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.widget.Toast;

import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.interfac.HttpCallBackListener;

/**
 * Card state after completion is updated by downLoadProgress, not by this listener. Failure only
 * shows a toast.
 */
class AddCardActivity$4 implements HttpCallBackListener {
    final AddCardActivity activity;
    AddCardActivity$4(AddCardActivity activity) {
        this.activity = activity;
    }
    @Override
    public void taskOk(Object mUserTagEntity) {
        onBookLoaded((BookQueryResult.Book) mUserTagEntity);
    }

    public void onBookLoaded(BookQueryResult.Book book) {

    }

    @Override
    public void taskFail(int code, Object err) {
        Toast.makeText(activity, err.toString(), Toast.LENGTH_SHORT).show();
    }
}
