/*
 * A stateless adapter that maps each StatisticsApi call directly onto static MobclickAgent
 * methods. StatisticsManager wraps it and adds argument checks.
 */
package com.fenvonor.robot.sdk.stats.impl;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.fenvonor.robot.sdk.stats.StatisticsApi;

import java.util.Map;

/**
 * 委托第三方统计SDK进行实现
 * @see com.umeng.analytics.MobclickAgent
 */
public class UmengStatisticsApi implements StatisticsApi {

    /**
     * Two calls in fixed order: first a UMAnalyticsConfig built from the given values with
     * EScenarioType.E_UM_NORMAL, then openActivityDurationTrack(false). Arguments are not checked here; StatisticsManager does that.
     */
    @Override
    public void init(Context context, String appKey, String channel) {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, appKey, channel, MobclickAgent.EScenarioType.E_UM_NORMAL));
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        MobclickAgent.setDebugMode(enabled);
    }

    @Override
    public void setUserId(String id) {
        // The user id is passed straight to a profile sign-in.
        MobclickAgent.onProfileSignIn(id);
    }

    @Override
    public void flush() {
        // flush maps to onProfileSignOff, which ends the profile session started by setUserId.
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onEventWithParams(Context context, String eventId, Map<String, String> params) {
        // The params map goes to the three-argument onEvent overload, so plain events and events
        // with params share one MobclickAgent method name.
        MobclickAgent.onEvent(context, eventId, params);
    }

}
