/*
 * Callback for a book upload action. On success it adds the action's book name to the
 * SystemManager book cache and then sends the read data. A failure does nothing.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.cartoon.BookUploadReadAction;
import com.fenvonor.robot.phone.core.TaskCallback;

class CartoonManager$17 implements TaskCallback {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ BookUploadReadAction val$action;

    CartoonManager$17(CartoonManager this$0, BookUploadReadAction bookUploadReadAction) {
        this.this$0 = this$0;
        this.val$action = bookUploadReadAction;
    }

    @Override
    public void taskOk(String key, Object args) {
        SystemManager.getInstance().addMyBookToCache(this.val$action.name);
        this.this$0.sendBookUploadReadData(this.val$action);
    }

    @Override
    public void taskFail(String key, int httpStatus, Object msg) {
    }
}
