package com.fenvonor.robot.sdk.stats.impl;

import android.content.Context;

import com.g.a.b_2;
import com.g.a.c_2;
import com.g.a.d_2;
import com.fenvonor.robot.sdk.stats.StatisticsApi;

import java.util.Map;

/**
 * 委托第三方统计SDK进行实现
 * @see com.g.a.b_2
 */
public class UmengStatisticsApi implements StatisticsApi {

    /**
     * Two calls in fixed order: first a d_2 built from the given values with c_2.E_UM_NORMAL, then
     * b_2.a(false). Arguments are not checked here; StatisticsManager does that.
     */
    @Override
    public void init(Context context, String appKey, String channel) {
        b_2.a(new d_2(context, appKey, channel, c_2.E_UM_NORMAL));
        b_2.a(false);
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        // StatisticsManager calls this with true when it is constructed.
        b_2.b(enabled);
    }

    @Override
    public void setUserId(String id) {
        b_2.c(id);
    }

    @Override
    public void flush() {
        b_2.a();
    }

    @Override
    public void onPause(Context context) {
        b_2.b(context);
    }

    @Override
    public void onResume(Context context) {
        b_2.a(context);
    }

    @Override
    public void onPageStart(String pageName) {
        b_2.a(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        b_2.b(pageName);
    }

    @Override
    public void onEvent(Context context, String eventId) {
        b_2.a(context, eventId);
    }

    @Override
    public void onEventWithParams(Context context, String eventId, Map<String, String> params) {
        b_2.a(context, eventId, params);
    }

}
