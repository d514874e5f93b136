package com.fenvonor.robot.phone.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.fenvonor.robot.app.appbean.system.VersionUpdateResult;
import com.fenvonor.robot.app.biz.SystemManager;

class MainActivity$3 implements SystemManager.CheckUpdateListener<VersionUpdateResult> {
    final MainActivity activity;

    MainActivity$3(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckOk(final String ver, final int verCode, final String changeLog) {
    }

    @Override
    public void onCheckFail(final boolean systemErr, final String errInfo) {
    }

    @Override
    public void willSetup() {
    }

    @Override
    public void onBeginDownload() {
        // A new dialog is made per download and kept on the activity so later callbacks can update
        // or close it.
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("正在下载...");
        // Max is 100 so the percent from onDoingDonwload maps straight onto the bar.
        this.activity.progressDialog.setMax(100);
        // Style 1 is the horizontal bar; it is not cancelable so it stays up until onEndDownload.
        this.activity.progressDialog.setProgressStyle(1);
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.setIndeterminate(false);
        this.activity.progressDialog.show();
    }

    @Override
    public void onFailDonwload(final int statueCode, final boolean isNetErr) {
    }

    @Override
    public void onEndDownload() {
        // Null and showing checks cover an end callback with no dialog, or one already closed.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        final boolean b = SystemManager.getInstance().isHaveInstallPermission(this.activity);
        if (b) {
            SystemManager.getInstance().checkForceUpgrade();
        }
        else {
            // Without install permission the settings screen is opened; its result returns to
            // onActivityResult with installRequestCode and re-runs the upgrade check on OK.
            final Uri packageURI = Uri.parse("package:" + this.activity.getPackageName());
            final Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageURI);
            this.activity.startActivityForResult(intent, this.activity.installRequestCode);
        }
    }

    @Override
    public void onDoingDonwload(final int totalSize, final int finishedPercent) {
        // Progress may arrive before the dialog exists, so updates are skipped until it does.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.setProgress(finishedPercent);
        }
    }
}
