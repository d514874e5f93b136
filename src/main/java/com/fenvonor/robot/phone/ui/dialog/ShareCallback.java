/*
 * Confirm callback that starts an audio share for a book; the checked flag is ignored, and
 * cancelling does nothing.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.app.Activity;

import com.fenvonor.huidu.wxapi.WXEntryActivity;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.cartoonbook.UploadAudioEvent;

final class ShareCallback implements ConfirmCallback {
    ShareCallback(final Activity activity, final BookDetailResult bookDetailResult, final String shareTitle, final UploadAudioEvent uploadAudioEvent) {
        this.activity = activity;
        this.result = bookDetailResult;
        this.shareTitle = shareTitle;
        this.page = uploadAudioEvent;
    }

    @Override
    public void onConfirm(final boolean checked) {
        BabyInfo info = ServiceLocator.getAccountManager().getBabyInfo();
        // Without baby info, confirming does nothing. Otherwise the share title is the baby's name
        // followed by the engine's name suffix: name "A" and suffix "B" give "AB". It is passed
        // along with shareTitle and the event's audioId.
        if (info != null) {
            final String nameSuffix = ServiceLocator.getEngine().getNameSuffix();
            final String title = info.name + nameSuffix;
            WXEntryActivity.launchAudioShare(activity, result, title,
                    shareTitle, page.audioId);
        }
    }

    @Override
    public void onCancel(final boolean checked) {
    }

    final Activity activity;
    final BookDetailResult result;
    final String shareTitle;
    final UploadAudioEvent page;
}
