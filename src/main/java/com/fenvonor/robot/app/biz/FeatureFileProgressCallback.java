/*
 * Maps one file's download progress onto a single overall bar, giving the fea file 0 to 98 and the
 * fead file 98 to 100, then forwards it to fmRefreshListen.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.phone.core.ProgressCallback;

class FeatureFileProgressCallback implements ProgressCallback {

    FeatureFileProgressCallback(CartoonManager cartoonManager, int isFeadFile) {
        this.cartoonManager = cartoonManager;
        this.isFeadFile = isFeadFile;
    }
    final CartoonManager cartoonManager;
    final int isFeadFile;

    @Override
    public void progress(String taskId, int progress, int total) {
        int curProgress;
        if (isFeadFile == 1) {
            // 98 - 100
            if (progress >= 98) {
                curProgress = progress;
            } else {
                // Example: progress 50 gives 98 + 1 = 99.
                curProgress = (int) (98 + 0.02f * progress);
            }
        } else {
            // 0 - 98
            if (progress <= 98) {
                curProgress = progress;
            } else {
                // Example: progress 100 gives 98.
                curProgress = (int) (0.98f * progress);
            }
        }
        // The result is clamped to 0..100 before being reported; total passes through unchanged.
        curProgress = curProgress > 0 ? curProgress : 0;
        curProgress = curProgress < 100 ? curProgress : 100;
        if (SystemManager.getInstance().fmRefreshListen != null) {
            SystemManager.getInstance().fmRefreshListen.progress(taskId, curProgress, total);
        }
    }
}
