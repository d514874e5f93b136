// Stand-in for Umeng analytics 6.1.4 (com.umeng.analytics:analytics). The served jar works on the JVM
// but sends every session and event to Umeng's servers; this stand-in records them locally instead:
// each call is kept, in order, in an in-memory log (printed through android.util.Log in debug mode).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME, E_UM_ANALYTICS_OEM, E_UM_GAME_OEM
    }

    public static class UMAnalyticsConfig {
        final Context context;
        final String appKey;
        final String channelId;
        final EScenarioType scenarioType;

        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType scenarioType) {
            this.context = context;
            this.appKey = appKey;
            this.channelId = channelId;
            this.scenarioType = scenarioType;
        }
    }

    private static final String TAG = "MobclickAgent";
    private static final List<String> records = new ArrayList<>();
    private static UMAnalyticsConfig config;
    private static boolean debugMode;
    private static boolean activityDurationTrack = true;

    private static void record(String entry) {
        synchronized (records) {
            records.add(entry);
        }
        if (debugMode) {
            Log.i(TAG, entry);
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig configure) {
        config = configure;
        record("start appKey=" + configure.appKey + " channel=" + configure.channelId + " scenario=" + configure.scenarioType);
    }

    public static void openActivityDurationTrack(boolean enable) {
        activityDurationTrack = enable;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onProfileSignIn(String userId) {
        record("signIn " + userId);
    }

    public static void onProfileSignOff() {
        record("signOff");
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName() + (activityDurationTrack ? " page" : ""));
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void onPageStart(String pageName) {
        record("pageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("pageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("event " + eventId + " " + map);
    }
}
