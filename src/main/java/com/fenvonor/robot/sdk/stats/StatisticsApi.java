package com.fenvonor.robot.sdk.stats;

import android.content.Context;

import java.util.Map;

/**
 * Shared contract for the manager and the third-party-backed implementation. The manager adds
 * blank checks before delegating.
 */
public interface StatisticsApi {

    /**
     * 初始化用户统计
     * @param context
     * @param appKey
     * @param channel 渠道号
     */
    void init(Context context, String appKey, String channel);

    /**
     * 是否开启LOG输出
     * @param enabled
     */
    void setLogEnabled(boolean enabled);

    /**
     * 设置用户id
     * @param id
     */
    void setUserId(String id);

    /**
     * 立即发送
     */
    void flush();

    /**
     * 页面暂停/恢复时调用
     */
    void onPause(Context context);
    /**
     * Paired with onPause over the same page lifecycle.
     */
    void onResume(Context context);

    /**
     * 页面开始/结束打点
     * @param pageName
     */
    void onPageStart(String pageName);
    /**
     * Expected to receive the same pageName that was passed to onPageStart.
     */
    void onPageEnd(String pageName);

    /**
     * 自定义事件，即自定义统计消息
     * @param context
     * @param eventId 统计消息中的事件id
     */
    void onEvent(Context context, String eventId);

    /**
     * Like onEvent, but with extra key/value pairs attached to the event.
     */
    void onEventWithParams(Context context, String eventId, Map<String,String> params);
}
