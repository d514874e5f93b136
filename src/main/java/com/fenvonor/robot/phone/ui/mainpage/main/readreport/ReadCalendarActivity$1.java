package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.text.TextUtils;

import com.fenvonor.huidu.wxapi.WXEntryActivity;
import com.fenvonor.robot.phone.util.AvatarPicker;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;

/**
 * Runs 150 ms after share(). It captures the scroll view at the top with the share panel visible,
 * saves the image and opens image sharing.
 */
class ReadCalendarActivity$1 implements Runnable {
    final ReadCalendarActivity activity;

    ReadCalendarActivity$1(ReadCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String bitmapPath = AvatarPicker.saveBitmap(IntentExtras.captureView(this.activity.scrollView), 50);
        if (TextUtils.isEmpty(bitmapPath)) {
            ToastUtil.showShort("分享失败。。。");
            return;
        }
        WXEntryActivity.launchImageShare(this.activity, bitmapPath);
    }
}
