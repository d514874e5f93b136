package com.lannezo.robot.sdk;

import android.text.TextUtils;

import com.lannezo.robot.sdk.app.appbean.base.Response;
import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult$Book;
import com.lannezo.robot.sdk.interfac.HttpCallBackListener;
import com.lannezo.robot.sdk.phone.core.TaskRunner$TaskCallback;
import com.lannezo.robot.sdk.phone.core.utils.ListUtils;

/**
 * Book query callback. reviseMode decides whether the result goes to the caller or the book is
 * opened here.
 */
final class ReadBookInterface2$4
        implements TaskRunner$TaskCallback {
    final boolean reviseMode;
    final HttpCallBackListener listener;
    final boolean flag;

    ReadBookInterface2$4(boolean reviseMode, HttpCallBackListener listener, boolean flag) {
        this.reviseMode = reviseMode;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public void taskFail(String taskName, int code, Object error) {
        ReadBookInterface2.notifyTaskFail(taskName, code, error, this.listener);
    }

    @Override
    public void taskOk(String taskName, Object result) {
        handleBookQuery(taskName, (Response) result);
    }

    public void handleBookQuery(String taskName, Response<BookQueryResult> response) {
        // Outside revise mode with a listener, the raw response is handed over unchecked. Without
        // a listener, the checks below still run.
        if (!this.reviseMode && this.listener != null) {
            this.listener.taskOk(response);
        } else if (response.isSuccess() && !ListUtils.isEmpty(response.result.booklist)) {
            // Only the first book in the list is considered.
            BookQueryResult$Book book = response.result.booklist.get(0);
            if (book != null) {
                // A usable book needs both feature files and some audio
                if (!TextUtils.isEmpty(book.fea) && !TextUtils.isEmpty(book.fead)
                        && (book.hasSystemAudio() || !book.hasSystemAudio() && book.isUserRecord())) {
                    // Outside revise mode, a usable book leads to no action here.
                    if (this.reviseMode) {
                        ReadBookInterface2.openBook(book, this.flag, this.reviseMode, this.listener);
                    }
                } else {
                    ReadBookInterface2.access$3900(this.reviseMode);
                }
            } else {
                ReadBookInterface2.access$3900(this.reviseMode);
            }
        } else {
            ReadBookInterface2.access$3900(this.reviseMode);
        }
    }
}
