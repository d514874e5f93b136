// Stand-in for the JPush client SDK 3.x (cn.jpush.android.api), which is not served and needs native
// code and its servers. It keeps the registration, alias and tags in this process: init() registers
// the device and, as the SDK does, broadcasts ACTION_REGISTRATION_ID to the app's receivers;
// setAlias() checks and keeps the alias and answers the callback on the main thread with the
// SDK's result codes. The intent action and extra names are the SDK's.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final int SUCCESS = 0;
    private static final int INVALID_ALIAS = 6003;
    private static final int ALIAS_TOO_LONG = 6004;
    private static final Pattern ALIAS_PATTERN = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]*$");

    private static boolean debugMode;
    private static String registrationId;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();
    private static int latestNotificationNumber = 5;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static synchronized void init(Context context) {
        if (registrationId != null) {
            return;
        }
        registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        String packageName = context.getPackageName();
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.addCategory(packageName);
        intent.setPackage(packageName);
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(intent);
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        final int code;
        if (newAlias != null && newAlias.getBytes(Charset.forName("UTF-8")).length > 40) {
            code = ALIAS_TOO_LONG;
        } else if (newAlias != null && !ALIAS_PATTERN.matcher(newAlias).matches()) {
            code = INVALID_ALIAS;
        } else {
            code = SUCCESS;
            synchronized (JPushInterface.class) {
                alias = newAlias;
            }
        }
        if (callback != null) {
            final Set<String> currentTags = new LinkedHashSet<>(tags);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, newAlias, currentTags);
                }
            });
        }
    }

    public static void onResume(Context context) {
        // the SDK counts an activity start for its statistics; nothing is reported here
    }

    public static void onPause(Context context) {
        // the SDK counts an activity stop for its statistics; nothing is reported here
    }
}
