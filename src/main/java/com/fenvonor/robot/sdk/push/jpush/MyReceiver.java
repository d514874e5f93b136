/*
 * Receives JPush broadcasts and handles each one by its action. Registration ids and rich-push
 * callbacks are only logged, and custom messages are re-broadcast within this app's package.
 * Arriving notifications are parsed into PushMsgExtra, then saved and posted on the engine bus; a
 * logout notification instead posts a LoginEvent and stops there. Opened notifications pick a
 * target page from the alert text or from the extras, and every path ends in openLoadingPage. That
 * method starts LoadingActivity and notifies the PushManager listener if one is set.
 */
package com.fenvonor.robot.sdk.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.applog.core.impl.AppLogger;
import com.fenvonor.base.util.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.biz.CartoonManager.SyncDIYCartoonRecord;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras.PushMsgExtra;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.binding.GotoType;
import com.fenvonor.robot.phone.ui.account.bind.LoginEvent;
import com.fenvonor.robot.phone.ui.account.bind.RebindActivity;
import com.fenvonor.robot.phone.ui.account.loading.LoadingActivity;
import com.fenvonor.robot.sdk.push.PushManager;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The whole bundle is logged before dispatch, whatever the action.
        Logger.info("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.info("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.info("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            // The custom message is forwarded to in-app receivers and is not stored or posted on
            // the bus.
            broadcastCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.info("JPush", "[MyReceiver] 接收到推送下来的通知");

            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.info("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            String exjson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Logger.info("JPush", "[MyReceiver] 接收到推送下来的ex: "
                    + exjson);
            String alertText = bundle.getString(JPushInterface.EXTRA_ALERT);
            try {
                // Any exception from parsing or from the handling below is caught and logged
                // together with the raw extras JSON, so it does not propagate out of onReceive.
                PushMsgExtra extra = GsonHelper.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA, ""),
                        PushMsgExtra.class);

                // A logout push returns before the message is marked unread or saved, so it never
                // reaches the message store or the bus as a PushMsgExtra.
                if (extra != null && TextUtils.equals(extra.getType(), "logout")) {
                    LoginEvent event = new LoginEvent(new RebindActivity());
                    ServiceLocator.getEngine().postBus(event);
                    Logger.info("JPush", "[MyReceiver]get a msg have to go to loginactivity");
                    //收到登出推送后不再继续后面的分发了
                    return;
                }

                // The notification id and alert text are copied into the extra before savePushMsg,
                // so the stored record and the object posted on the bus both carry them.
                if (extra != null) {
                    ServiceLocator.getEngine().setMsgUnread(true);
                    extra.setNotifactionId(notifactionId);
                    extra.setContent(alertText);
                    ServiceLocator.getEngine().savePushMsg(extra);

                    Logger.info("JPush", "[MyReceiver]post  "
                            + extra);

                    ServiceLocator.getEngine().postBus(extra);
                    // Status is compared as a string. For status "3" with result false, the event
                    // "diyMakeFail" is sent with msg set to the alert text; with result true,
                    // "diyMakeOK" is sent.
                    if (TextUtils.equals(extra.status, "3")) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("msg", extra.getContent());
                        StatisticsManager.getInstance().onEventWithParams(ServiceLocator.getEngine().getContext(),
                                extra.result ? "diyMakeOK" : "diyMakeFail",
                                params);


                        //发IM 自定义消息 ，数据是diy记录
                        SyncDIYCartoonRecord record = new SyncDIYCartoonRecord("cartoon_record_diy");
                        // The serialized record becomes the body of a DIYCartoon custom IM message
                        // sent to the engine's current group.
                        String json = GsonHelper.toJson(record);
                        IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.DIYCartoon, json, ServiceLocator.getEngine().getGroupId(), null);
                    }
                }
            } catch (Exception e) {
                AppLogger.INSTANCE.warn("JPush", "[MyReceiver] 接收到推送下来的通知 " +
                        "获取的extra getsimple Object error...please check the json..the json is "+exjson);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.info("JPush", "[MyReceiver] 用户点击打开了通知");
            handleNotificationOpened(context, bundle);


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.info("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);

        } else {
            Logger.info("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 处理点击通知事件,
     *
     * @param context
     * @param bundle
     */
    private void handleNotificationOpened(Context context, Bundle bundle) {
        /**
         * 先识别推送内容，如果能匹配上就跳转到对应页面；
         */
        String defaultContent = bundle.getString("cn.jpush.android.ALERT");
        // A missing or empty alert gives no text to match, so the main page opens with no goto
        // target.
        if (defaultContent == null || TextUtils.isEmpty(defaultContent)) {
            Logger.info("JPush", "跳到主界面");
            openLoadingPage(context, bundle, null, null);
        } else {
            //尝试识别defaultContent为宝宝正在读书/要阅读
            String readingName = extractReadBookName(defaultContent);
            // The read-book pattern is tried before the record-book pattern, and the extras are
            // consulted only when neither matches. For example, an alert of 你的宝宝正在读《ABC》 opens
            // readBook with the name ABC.
            if (readingName != null) {
                Logger.info("JPush", "宝宝要读书:" + readingName);
                openLoadingPage(context, bundle, GotoType.readBook, readingName);
            } else {
                String recordName = extractRecordBookName(defaultContent);
                if (recordName != null) {
                    Logger.info("JPush", "家长要录书:" + recordName);
                    openLoadingPage(context, bundle, GotoType.recordBook, recordName);
                } else {
                    dispatchPushExtra(context, bundle);
                }
            }
        }
    }

    /**
     * A parse failure leaves push null, which the check below treats like a missing type.
     */
    private void dispatchPushExtra(Context context, Bundle bundle) {
        /**
         * 识别bundle.getString(JPushInterface.EXTRA_EXTRA)，并判断type值；
         * type为comment或like且bookid与authorid不为空时跳转到其他主播页面，否则跳到主界面
         */
        PushMsgExtra push = null;
        try {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA, "");
            push = GsonHelper.fromJson(extra, PushMsgExtra.class);
        } catch (Exception e) {
            AppLogger.INSTANCE.warn("JPush", "pushextra has error");
        }
        // A switch on a null String throws NullPointerException, so this check must stay ahead of
        // the switch.
        if (push == null || TextUtils.isEmpty(push.getType())) {
            openLoadingPage(context, bundle, null, null);
            return;
        }

        switch (push.getType()) {
            case "comment":
            case "like":
                if (TextUtils.isEmpty(push.getBookid()) || TextUtils.isEmpty(push.getAuthorid())) {
                    openLoadingPage(context, bundle, null, null);
                    return;
                }
                // The whole raw extras JSON is passed as the goto argument, not the individual
                // book and author ids.
                openLoadingPage(context, bundle, GotoType.OtherAnchor, bundle.getString(JPushInterface.EXTRA_EXTRA));
                break;
            default:
                openLoadingPage(context, bundle, null, null);
        }

    }

    /**
     * Every opened-notification path funnels here. Callers pass null for both type and extra when
     * no specific page was recognised.
     */
    private void openLoadingPage(Context context, Bundle bundle, GotoType type, String extra) {
        // The goto target is stored before LoadingActivity is started.
        AccountManager2.getInstance().setGotoArgs(type, extra);

        // All push extras are copied onto the launch intent.
        Intent i = new Intent(context, LoadingActivity.class).putExtras(bundle);
        // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP clears any
        // activities above an existing LoadingActivity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);

        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String content = bundle.getString(JPushInterface.EXTRA_ALERT);
        // The listener gets the title and alert joined by an arrow: title Hi and alert Read give
        // "Hi---->Read". A null title shows up as the text "null".
        if (PushManager.getInstance().getListener() != null) {
            PushManager.getInstance().getListener().onPushMessage(title + "---->" + content, "TYPE_USERDEF_MSG");
        } else {
            Logger.debug("JPush", "the push's notification PushAgent.getInstance().getPushListener() is null....");
        }
    }

    /**
     * 提取“你的宝宝正在读《书名》”
     *
     * @param defaultContent
     * @return 返回【书名】
     */
    private String extractReadBookName(String defaultContent) {
        String bookName = null;
        if (defaultContent == null || TextUtils.isEmpty(defaultContent)) {
            return bookName;
        }

        // find() allows text around the phrase, and the reluctant group stops at the first 》. So
        // 你的宝宝正在读《A》和《B》 yields A, and the method returns null when nothing matches.
        Pattern p = Pattern.compile("你的宝宝正在读《(.+?)》");
        Matcher m = p.matcher(defaultContent);
        if (m.find()) {
            bookName = m.group(1);
        }
        return bookName;
    }

    /**
     * 提取“宝宝想读《书名》，这本书还没有音频，赶紧给他录制吧”;
     *
     * @param defaultContent
     * @return 返回【书名】
     */
    private String extractRecordBookName(String defaultContent) {
        String bookName = null;
        if (defaultContent == null || TextUtils.isEmpty(defaultContent)) {
            return bookName;
        }

        // The trailing sentence must be present after the closing 》 for a match; the book name
        // alone is not enough.
        Pattern p = Pattern.compile("宝宝想读《(.+?)》，这本书还没有音频，赶紧给他录制吧");
        Matcher m = p.matcher(defaultContent);
        if (m.find()) {
            bookName = m.group(1);
        }
        return bookName;
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // The notification id is stored as an int and the connection flag as a boolean, so each is
        // read with its own getter. Every other key is read with getString, which gives null for
        // values that are not strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 广播自定义消息
    private void broadcastCustomMessage(Context context, Bundle bundle) {
        String messge = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // setPackage limits delivery to receivers inside this app.
        Intent msgIntent = new Intent("com.lannezo.robot.MESSAGE_RECEIVED_ACTION");
        msgIntent.setPackage(context.getPackageName());
        msgIntent.putExtra("message", messge);
        // Extras are attached only when they parse to a JSON object with at least one key, so "{}"
        // or invalid JSON leaves them off. The message itself is broadcast either way.
        if (!PushUtils.isBlank(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (extraJson != null && extraJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {

            }

        }
        context.sendBroadcast(msgIntent);
    }
}
