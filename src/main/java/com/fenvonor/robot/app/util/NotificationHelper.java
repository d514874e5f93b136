/*
 * Builds and posts a system notification through a fluent NotificationCompat.Builder: each setter
 * changes the shared builder or id and returns this, so calls chain, and show() must come last
 * because it builds from whatever was set before it. Tapping the notification opens an activity
 * through a PendingIntent whose request code decides whether it replaces an earlier one. The
 * builder starts with the current time, auto-cancel and all default sound, vibration and lights.
 */
package com.fenvonor.robot.app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.fenvonor.robot.phone.util.IntentExtras;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {
    private final Context                          context;
    private final NotificationCompat.Builder builder;
    /**
     * Defaults to 0; posting again with the same id replaces the earlier notification instead of
     * adding a new one.
     */
    private int                              notificationId;

    public NotificationHelper(Context context) {
        this.context = context;
        builder = new NotificationCompat.Builder(context);
        builder.setWhen(System.currentTimeMillis()).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
    }

    public NotificationHelper setNotificationId(int id) {
        notificationId = id;
        return this;
    }

    public NotificationHelper setTitle(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public NotificationHelper setContent(String content) {
        builder.setContentText(content);
        return this;
    }

    public NotificationHelper setContentActivity(Class clazz) {
        builder.setContentIntent(createPendingIntent(clazz));
        return this;
    }

    public NotificationHelper setContentActivityWithExtras(Class clazz, int subFun, String messageId, String title, String json) {
        Intent intent = new Intent(context, clazz);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        IntentExtras.putSubFun(intent, subFun);
        IntentExtras.putMessageId(intent, messageId);
        IntentExtras.putTitle(intent, title);
        IntentExtras.putJson(intent, json);
        // Request code 1 is shared with createPendingIntent; extras do not count when
        // PendingIntents are matched, so FLAG_UPDATE_CURRENT overwrites the extras of any earlier
        // pending intent for the same activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return this;
    }

    /**
     * Opens a chat with one friend: the same extras as IMActivity.startWithExtras puts.
     */
    public NotificationHelper setTargetWithExtras(Class clazz, int friendId, String friendName, String friendGroupId, String friendHead) {
        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentExtras.putChatType(intent, friendId);
        IntentExtras.putUserId(intent, friendGroupId);
        IntentExtras.putUserName(intent, friendName);
        IntentExtras.putUserImage(intent, friendHead);
        // The request code comes from the group id hash, so each friend keeps a separate
        // PendingIntent whose extras are not overwritten by another chat's; a null id maps to 0.
        int requestCode = friendGroupId == null ? 0 : friendGroupId.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return this;
    }

    public NotificationHelper setSmallIcon(int resourcesId) {
        builder.setSmallIcon(resourcesId);
        return this;
    }

    public NotificationHelper showWhen() {
        // Refreshes the timestamp to the moment of this call rather than the moment of
        // construction.
        builder.setShowWhen(true).setWhen(System.currentTimeMillis());
        return this;
    }

    private PendingIntent createPendingIntent(Class clazz) {
        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public void show(int count) {
        Notification notification = builder.build();

        // MIUI: show the message count on the launcher icon
        try {
            // Reflection looks for a field and method that exist only on some ROM builds;
            // elsewhere the lookup throws, the exception is printed and the notification is still
            // posted without a count.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            e.printStackTrace();

        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }
}
