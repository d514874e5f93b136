package com.fenvonor.robot.phone.util;

import android.app.Activity;
import android.content.Context;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.system.VersionUpdateResult;
import com.fenvonor.robot.app.biz.SystemManager;
import com.fenvonor.robot.phone.core.TaskCallback;

/**
 * Start-up of the app's reporting and the update checks: the robot's new-version badge (from the
 * upgrade state SystemManager keeps) and the app's own version check against the server.
 */
public class AnalyticsInit {

    static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void init(Activity activity, String appId) {
        init(activity);
    }

    /**
     * Runs show when the robot has a new version waiting (upgrade state NEW and a version that
     * is not below the supported minimum), hide otherwise.
     */
    public static void checkNeedUpdate(Runnable show, Runnable hide) {
        SystemManager systemManager = SystemManager.getInstance();
        if (systemManager.getUpgradeStatus() == SystemManager.UPGRADE_STATUS_NEW
                && systemManager.isNotNeedCheckLowVersion()) {
            show.run();
        } else {
            hide.run();
        }
    }

    public static void checkUpdate(Runnable show, Runnable hide) {
        checkNeedUpdate(show, hide);
    }

    public static void checkUpgrade(Runnable show, Runnable hide) {
        checkNeedUpdate(show, hide);
    }

    /**
     * Asks the server whether this app (platform e.g. "BOLO_AND") has a newer version. A newer one
     * is downloaded through SystemManager, whose update listener shows the progress and the
     * installer; otherwise "已是最新版本" is shown. onChecked runs after an answer, onFailed when
     * there is none.
     */
    public static void checkUpdate(final Activity activity, final Runnable onChecked, final Runnable onFailed,
                                   String platform) {
        SystemManager.getInstance().updateVersion(PackageUtils.getVersionCode(activity), platform,
                new TaskCallback<Response<VersionUpdateResult>>() {
                    @Override
                    public void taskOk(String taskName, Response<VersionUpdateResult> response) {
                        if (response == null || !response.isSuccess() || response.result == null) {
                            ToastUtil.show("检查更新失败,请稍后重试");
                            onFailed.run();
                            return;
                        }
                        if (response.result.needupdate != VersionUpdateResult.NO_NEED_UPDATE_VERSION) {
                            ToastUtil.show("发现新版本:" + response.result.version);
                            SystemManager.getInstance().downloadNewVersion(response.result);
                        } else {
                            ToastUtil.show("已是最新版本");
                        }
                        onChecked.run();
                    }

                    @Override
                    public void taskFail(String taskName, int errorCode, Object param) {
                        ToastUtil.show("检查更新失败,请稍后重试");
                        onFailed.run();
                    }
                });
    }
}
