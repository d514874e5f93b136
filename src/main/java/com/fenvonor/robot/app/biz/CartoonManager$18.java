/*
 * Callback for sending book read data. On success it notifies the app with a cartoon_read_report
 * record as JSON of type RecordCartoon. On failure it saves the action to the upload cache, which
 * CartoonManager$19 later replays.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.common.log.Logger;
import com.fenvonor.imlib.MsgBean.Type;
import com.fenvonor.robot.app.appbean.cartoon.BookUploadReadAction;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;

class CartoonManager$18 implements TaskCallback {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ BookUploadReadAction val$action;

    CartoonManager$18(CartoonManager this$0, BookUploadReadAction bookUploadReadAction) {
        this.this$0 = this$0;
        this.val$action = bookUploadReadAction;
    }

    @Override
    public void taskOk(String key, Object args) {
        // The record is built with null as its second argument, so only the report name goes to
        // the app.
        CartoonManager.SyncCartoonRecord syncCartoonRecord = new CartoonManager.SyncCartoonRecord("cartoon_read_report", null);
        SystemManager.getInstance().sendMsgToApp(GsonHelper.toJson(syncCartoonRecord), Type.RecordCartoon, null);
    }

    @Override
    public void taskFail(String key, int httpStatus, Object msg) {
        Logger.log("CartoonManager", "taskFail: save cache");
        this.this$0.saveBookUploadCache(this.val$action);
    }
}
