/*
 * Forwards SDK events to listener callbacks held in static fields of ReadBookInterface2. The two
 * download notifications call their listener directly on the caller's thread. The progress, status
 * and error posts are queued through the store's runOnMain. Every method checks for a null
 * listener first, so an event is dropped when no listener is registered.
 */
package com.lannezo.robot.sdk.app.utils;

import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageFengmianInfo;
import com.lannezo.robot.sdk.phone.core.CoreServices;

import java.util.List;

public class CallbackDispatcher {

    /**
     * Runs synchronously on the calling thread and passes progress, item name, path and status
     * through unchanged.
     */
    public static void notifyDownloadProgress(int progress, String itemName, String itemPath, int itemStatus) {
        if (ReadBookInterface2.downLoadDiyBookProgress != null) {
            ReadBookInterface2.downLoadDiyBookProgress.downLoadProgress(progress, itemName, itemPath, itemStatus);
        }
    }

    public static void notifyDownloadDone() {
        if (ReadBookInterface2.downLoadDiyBookProgress != null) {
            ReadBookInterface2.downLoadDiyBookProgress.downLoadDone();
        }
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them. The listener field is
     * read when the Runnable runs on the main thread, not when it is posted, so a listener cleared
     * in between receives nothing.
     */
    public static void postProgress(final int step, final String message) {
        CoreServices.getStore().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ReadBookInterface2.downLoadProgressCallBack != null)
                    ReadBookInterface2.downLoadProgressCallBack.downLoadProgress(step, message);
            }
        });
    }

    public static void postStatus(final int status) {
        CoreServices.getStore().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ReadBookInterface2.readBookStatuCallBack != null)
                    ReadBookInterface2.readBookStatuCallBack.readBookStuta(status);
            }
        });
    }

    /**
     * Each status post targets a different overload of readBookStuta on the same listener, so the
     * post method chosen decides which overload is called.
     */
    public static void postStatusDetail(final int state, final String bookPath, final String bookName, final int percent) {
        CoreServices.getStore().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ReadBookInterface2.readBookStatuCallBack != null)
                    ReadBookInterface2.readBookStatuCallBack.readBookStuta(state, bookPath, bookName, percent);
            }
        });
    }

    public static void postStatusFull(final int status, final int errCode, final int hratio, final String bookPath, final String bookName) {
        CoreServices.getStore().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ReadBookInterface2.readBookStatuCallBack != null)
                    ReadBookInterface2.readBookStatuCallBack.readBookStuta(status, errCode, hratio, bookPath, bookName);
            }
        });
    }

    /**
     * The Runnable captures the list reference itself, not a copy, so the listener sees any change
     * the caller makes to the list before the Runnable runs.
     */
    public static void postStatusList(final int status, final List<ImageFengmianInfo.FengmianInfo> fengmianInfoList) {
        CoreServices.getStore().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ReadBookInterface2.readBookStatuCallBack != null)
                    ReadBookInterface2.readBookStatuCallBack.readBookStuta(status, fengmianInfoList);
            }
        });
    }

    public static void postError(final int errorCode) {
        CoreServices.getStore().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ReadBookInterface2.readBookErrCallBack != null)
                    ReadBookInterface2.readBookErrCallBack.readBookErr(errorCode);
            }
        });
    }

    /**
     * Calls the two-argument readBookErr overload, which adds a text message to the code that
     * postError sends alone.
     */
    public static void postErrorMessage(final int errCode, final String message) {
        CoreServices.getStore().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ReadBookInterface2.readBookErrCallBack != null)
                    ReadBookInterface2.readBookErrCallBack.readBookErr(errCode, message);
            }
        });
    }
}
