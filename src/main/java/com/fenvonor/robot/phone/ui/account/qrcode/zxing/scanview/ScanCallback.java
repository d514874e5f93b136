package com.fenvonor.robot.phone.ui.account.qrcode.zxing.scanview;

/**
 * What a ZXingView reports: the text of a decoded code, or a camera that could not be opened.
 */
public interface ScanCallback {
    void onScanResult(String result);

    void onScanError();
}
