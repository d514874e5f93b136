package com.fenvonor.upgrade.core.api;

import android.content.Context;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.system.VersionUpdateResult;
import com.fenvonor.robot.app.biz.SystemManager;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;

/**
 * Asks the server (VERSION_UPDATE) whether a newer version of this app exists, for the installed
 * version code and the engine's platform.
 */
public class UpgradeManager {
    private final Context context;
    private UpgradeListener listener;

    private UpgradeManager(Context context) {
        this.context = context;
    }

    public static UpgradeManager with(Context context) {
        return new UpgradeManager(context);
    }

    public UpgradeManager setListener(UpgradeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A newer version reaches the listener; no answer, or no newer version, tells it nothing.
     */
    public void check() {
        SystemManager.getInstance().updateVersion(ToastUtil.getVersionCode(context), ServiceLocator.getEngine().getMachineType(),
                new TaskCallback<Response<VersionUpdateResult>>() {
                    @Override
                    public void taskOk(String taskName, Response<VersionUpdateResult> response) {
                        if (response != null && response.isSuccess() && response.result != null
                                && response.result.needupdate != VersionUpdateResult.NO_NEED_UPDATE_VERSION
                                && listener != null) {
                            listener.onNewVersion();
                        }
                    }

                    @Override
                    public void taskFail(String taskName, int errorCode, Object param) {
                    }
                });
    }
}
