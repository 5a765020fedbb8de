// Stand-in for Umeng Push's UmengMessageHandler: a delivered message becomes a notification built by
// getNotification(...) and shown through PushAgent (which limits how many stay shown).
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static final String CHANNEL_ID = "umeng_push";

    /**
     * Every message is shown as a notification in this stub, whereas the SDK passes custom
     * (non-notification) messages to dealWithCustomMessage and shows nothing for them.
     */
    public void handleMessage(Context context, UMessage msg) {
        PushAgent.getInstance(context).show(msg, getNotification(context, msg));
    }

    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setWhen(System.currentTimeMillis())
                .setDefaults(PushAgent.getInstance(context).notificationDefaults())
                .setAutoCancel(true);
        return builder.build();
    }
}
