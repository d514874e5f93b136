package com.lannezo.robot.sdk;

import android.text.TextUtils;

import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.phone.core.task.TaskStatus$StringListener;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;

/**
 * Acts only while a camera fragment exists. Any code then exits reading, and "1402" or "1403" also
 * posts a matching error.
 */
final class ReadBookInterface2$7
        implements TaskStatus$StringListener {
    @Override
    public void onValue(String code) {
        if (CameraController.getInstance().getCameraFragment() != null) {
            ReadBookInterface2.exitReading();
            if (TextUtils.equals(code, "1402")) {
                CallbackDispatcher.postErrorMessage(ReadBookCode.UN_AUTHORIZED, "设备未授权");
            } else if (TextUtils.equals(code, "1403")) {
                CallbackDispatcher.postErrorMessage(ReadBookCode.MULTIDEVICELOGIN, "已在其它设备登录");
            }
        }
    }
}
