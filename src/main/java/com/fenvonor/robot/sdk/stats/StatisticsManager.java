/*
 * A lazily created shared instance that checks arguments, then forwards each StatisticsApi call to
 * a UmengStatisticsApi delegate. init throws IllegalArgumentException for a blank key or channel.
 * A blank user id or event id is only logged and is not forwarded, and all other calls pass
 * through unchanged.
 */
package com.fenvonor.robot.sdk.stats;

import android.content.Context;

import com.fenvonor.robot.sdk.stats.impl.StatisticsLogger;
import com.fenvonor.robot.sdk.stats.impl.UmengStatisticsApi;

import java.util.Map;

/**
 * 委托实现
 * @see StatisticsApi
 */
public class StatisticsManager implements StatisticsApi {

    private static StatisticsManager instance;

    /**
     * 操作代理委托
     */
    private final StatisticsApi delegate;

    /**
     * Delegate debug logging is switched on as soon as the instance is built, before init is
     * called.
     */
    private StatisticsManager(UmengStatisticsApi delegate){
        this.delegate = delegate;
        this.delegate.setLogEnabled(true);
    }

    public static StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager(new UmengStatisticsApi());
        }
        return instance;
    }

    /**
     * Only null and "" count as blank, so " " passes and is forwarded.
     */
    private boolean isBlank(String filed){
        return null == filed || "".equals(filed);
    }

    @Override
    public void init(Context context, String appKey, String channel) {
        if(isBlank(appKey) || isBlank(channel)) {
            throw new IllegalArgumentException("AppKey或Channle为空");
        }
        delegate.init(context, appKey, channel);
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        delegate.setLogEnabled(enabled);
    }

    @Override
    public void setUserId(String id) {
        // A blank id logs "userId" and skips the sign-in.
        if(isBlank(id)) {
            StatisticsLogger.getInstance().logInfo("userId");
        } else {
            delegate.setUserId(id);
        }
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void onPause(Context context) {
        delegate.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        delegate.onResume(context);
    }

    //页面
    @Override
    public void onPageStart(String pageName) {
        delegate.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        delegate.onPageEnd(pageName);
    }

    //自定义事件
    @Override
    public void onEvent(Context context, String eventId) {
        if(isBlank(eventId)) {
            StatisticsLogger.getInstance().logInfo("EventId为空");
        } else {
            // Each forwarded event id is also written through logError, which logs at info level.
            StatisticsLogger.getInstance().logError("自定义消息：" + eventId);
            delegate.onEvent(context, eventId);
        }
    }

    @Override
    public void onEventWithParams(Context context, String eventId, Map<String, String> params) {
        // params is forwarded unchecked; only eventId is validated.
        if(isBlank(eventId)) {
            StatisticsLogger.getInstance().logInfo("EventId为空");
        } else {
            delegate.onEventWithParams(context, eventId, params);
        }
    }
}
