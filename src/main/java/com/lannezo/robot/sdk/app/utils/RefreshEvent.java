package com.lannezo.robot.sdk.app.utils;

/**
 * Results of the book list sync: an error goes to the error callback, an empty shelf ends the
 * DIY download progress.
 */
public class RefreshEvent {

    public static void notifyError(int code, String msg) {
        CallbackDispatcher.postErrorMessage(code, msg);
    }

    public static void notifyNoBooks() {
        CallbackDispatcher.notifyDownloadDone();
    }
}
