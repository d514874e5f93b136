/*
 * Lazily creates one shared instance that sets up JPush and binds a device alias. It also holds an
 * optional PushListener, which MyReceiver checks for null before notifying.
 */
package com.fenvonor.robot.sdk.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenvonor.base.util.Logger;
import com.fenvonor.robot.sdk.push.jpush.PushUtils;

public class PushManager implements PushMarker{
    private static PushManager instance;
    private PushListener listener;

    public static PushManager getInstance() {
        return instance != null? instance: (instance = new PushManager());
    }

    /**
     * JPush is initialised before the alias is bound, and only the newest notification is kept on
     * screen. The logged app key is null when the manifest value is missing or is not 24
     * characters.
     */
    public void setAlias(Context context, String alias, TagAliasCallback callBack){
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
        JPushInterface.setLatestNotificationNumber(context, 1);
        JPushInterface.setAlias(context, alias, callBack);
        Logger.info("Push",""+ PushUtils.getAppKey(context));
    }

    public PushListener getListener() {
        return listener;
    }
}
