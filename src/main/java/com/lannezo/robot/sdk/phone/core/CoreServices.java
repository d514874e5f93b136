/*
 * Static access point that hands out the shared SDK config, the primary and backup runner centers,
 * new request tasks, uploaders and manager singletons, and caches the app version code.
 */
package com.lannezo.robot.sdk.phone.core;

import com.lannezo.robot.sdk.app.biz.AccountManager;
import com.lannezo.robot.sdk.app.utils.upload.FileUploader;
import com.lannezo.robot.sdk.phone.business.ContentManager2;
import com.lannezo.robot.sdk.phone.core.task.RequestTask;
import com.lannezo.robot.sdk.phone.core.task.RunnerCenter;
import com.lannezo.robot.sdk.phone.core.task.SdkConfig;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;

public class CoreServices {
    /**
     * Created once at class load, and getStore always returns this same instance; getCachedSize
     * reads its context.
     */
    private static SdkConfig store = new SdkConfig();

    public static SdkConfig getStore(){
        return store;
    }
    public static RunnerCenter getPrimaryConfig(){
        return RunnerCenter.getInstance();
    }
    public static RunnerCenter getSecondaryConfig(){
        return RunnerCenter.getBackupInstance();
    }

    /**
     * Each call builds a new RequestTask and keeps no reference to it.
     */
    public static RequestTask createRegistry(){
        return new RequestTask();
    }

    /**
     * Zero means not loaded yet, so the lookup runs again on every call until it yields a positive
     * value.
     */
    private static int cachedSize;
    /**
     * 获取app的版本号
     */
    public static int getCachedSize() {
        // An exception is only printed, and the cached value stays as it was, so callers get 0
        // until a later call succeeds.
        try {
            if (cachedSize <= 0) {
                cachedSize = MessageUtil.getVersionCode(getStore().getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedSize;
    }

    public static FileUploader getExecutorHolder(){
        return FileUploader.newInstance();
    }

    public static AccountManager getAccountManager() {
        return AccountManager.getInstance();
    }

    public static ContentManager2 getBusinessManager() {
        return ContentManager2.getInstance();
    }

}
