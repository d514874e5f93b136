/*
 * Receives the reply to the add-book request sent by CameraFragment.checkBookOnBookShelf. On
 * success it adds the book name to the SystemManager cache; a failure is ignored.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.app.biz.SystemManager;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.TaskCallback;

class AddBookCallback implements TaskCallback {
    final CameraFragment owner;
    private final String bookName;

    AddBookCallback(CameraFragment cameraFragment, String bookName) {
        super();
        owner=cameraFragment;
        this.bookName = bookName;
    }
    @Override
    public void taskOk(String tag, Object data) {
        SystemManager.getInstance().addMyBookToCache(bookName);
    }

    @Override
    public void taskFail(String tag, int httpStatus, Object data) {

    }
}
