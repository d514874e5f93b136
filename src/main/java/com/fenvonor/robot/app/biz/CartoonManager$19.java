/*
 * Task that replays one cached book upload action: it passes the action to
 * checkBookMatchAllMyBook, then deletes the action's cache file.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.cartoon.BookUploadReadAction;

import java.io.File;

class CartoonManager$19 implements Runnable {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ File val$cache;
    final /* synthetic */ BookUploadReadAction val$action;

    CartoonManager$19(CartoonManager this$0, File file, BookUploadReadAction bookUploadReadAction) {
        this.this$0 = this$0;
        this.val$cache = file;
        this.val$action = bookUploadReadAction;
    }

    @Override
    public void run() {
        Logger.log("CartoonManager", "run: send cache " + this.val$cache.getAbsolutePath());
        this.this$0.checkBookMatchAllMyBook(this.val$action);
        // The delete runs after the call returns, so if checkBookMatchAllMyBook throws, the cache
        // file remains.
        this.val$cache.delete();
    }
}
