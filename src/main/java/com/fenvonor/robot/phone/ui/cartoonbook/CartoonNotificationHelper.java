/*
 * Posts a system notification that a book is being read, and tapping it opens that book's detail
 * screen. getInstance fills the shared context and NotificationManager from the engine on first
 * use, so callers must obtain the helper through it. showNotification builds the text from the
 * record's read time and book name and attaches a CartoonDetailActivity intent that carries the
 * book id.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.IntentExtras;

public class CartoonNotificationHelper {
    /**
     * Created eagerly; its fields stay null until getInstance fills them.
     */
    private static CartoonNotificationHelper INSTANCE = new CartoonNotificationHelper();
    private NotificationManager notificationManager;
    private Context context;

    public static CartoonNotificationHelper getInstance() {
        if (INSTANCE.context == null) {
            INSTANCE.context = ServiceLocator.getEngine().getContext();
        }
        if (INSTANCE.notificationManager == null) {
            INSTANCE.notificationManager = (NotificationManager) INSTANCE.context.getSystemService(Context
                    .NOTIFICATION_SERVICE);
        }
        return INSTANCE;
    }

    private CartoonNotificationHelper() {
    }

    public void showNotification(CartoonManager.SyncCartoonRecord data) {
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(context);
        Intent showIntent = new Intent(context, CartoonDetailActivity.class);
        IntentExtras.putBookId(showIntent, data.bookid);

        Notification notification = builder.setContentTitle("绘读")
                .setContentText(buildContentText(data))
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.drawable_white_app))
                .setSmallIcon(R.drawable.drawable_white_app)
                .setContentIntent(buildContentIntent(showIntent))
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .build();
        // Uses the fixed id 1, so each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(1, notification);
        Logger.debug("RecordNotification", "showNotification: ");
    }

    private PendingIntent buildContentIntent(Intent intent) {
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so the notification opens the latest book id.
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private String buildContentText(CartoonManager.SyncCartoonRecord data) {
        // Reads older than three minutes add whole minutes: a read 10 minutes ago gives 600000 ms,
        // which is above 180000, so 10 minutes is shown; three minutes or less shows only the
        // title.
        long time = System.currentTimeMillis() - data.readtime;
        return time > 3 * 60 * 1000 ? "你的宝宝" + time / 60000 + "分钟前" + "正在读《" + data.name + "》" : "你的宝宝正在读《" + data.name + "》";
    }
}
