// Stand-in for Umeng Push's PushAgent. No push channel here: register() hands out a device token kept in the app's
// preferences, and a run or test feeds messages in with deliver(msg) (message handler, shows the notification),
// click(msg) (notification click handler) or openClickActivity(msg) (the app's UmengNotifyClickActivity subclass,
// as a vendor-channel notification tap would).
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Deque;

public class PushAgent {
    /** Extra that carries the message JSON to the notification click activity. */
    static final String EXTRA_MESSAGE = "umeng_push_message";
    private static final String PREFS = "umeng_push";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static PushAgent instance;

    private final Context context;
    private volatile UmengMessageHandler messageHandler;
    private volatile UmengNotificationClickHandler clickHandler;
    private int notificationDefaults;
    private int displayNotificationNumber;
    private final Deque<Integer> shownNotifications = new ArrayDeque<>();

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application (a new Application, as each Robolectric test has, gets a fresh agent). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new PushAgent(app);
        return instance;
    }

    /** The device token handed out by register(), or "" before the first registration. */
    public String getRegistrationId() {
        return prefs().getString(KEY_DEVICE_TOKEN, "");
    }

    public void register(UPushRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.isEmpty()) {
            byte[] bytes = new byte[22];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
            token = sb.toString();
            prefs().edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        if (callback != null) callback.onSuccess(token);
    }

    /** Launch statistics are not collected by the stand-in. */
    public void onAppStart() {
    }

    /** Notification resources come from the app's own package here, so the name is not needed. */
    public void setResourcePackageName(String packageName) {
    }

    /** There is no integration to check in the stand-in. */
    public void setPushCheck(boolean pushCheck) {
    }

    public void setNotificationPlaySound(int mode) {
        setDefault(Notification.DEFAULT_SOUND, mode);
    }

    public void setNotificationPlayLights(int mode) {
        setDefault(Notification.DEFAULT_LIGHTS, mode);
    }

    public void setNotificationPlayVibrate(int mode) {
        setDefault(Notification.DEFAULT_VIBRATE, mode);
    }

    /** At most this many push notifications stay shown; 0 means no limit. */
    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** A push message arrives: the message handler builds and shows its notification. */
    public void deliver(UMessage msg) {
        (messageHandler != null ? messageHandler : new UmengMessageHandler()).handleMessage(context, msg);
    }

    /** The user taps a push notification: the click handler acts on the message. */
    public void click(UMessage msg) {
        (clickHandler != null ? clickHandler : new UmengNotificationClickHandler()).handleMessage(context, msg);
    }

    /** A vendor-channel notification is tapped: the app's UmengNotifyClickActivity subclass opens with the message. */
    public void openClickActivity(UMessage msg) {
        Intent intent = clickActivityIntent(msg);
        if (intent == null) throw new IllegalStateException("no UmengNotifyClickActivity declared in the manifest");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    int notificationDefaults() {
        return notificationDefaults;
    }

    void show(UMessage msg, Notification notification) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || notification == null) return;
        int id = notificationId(msg);
        if (notification.contentIntent == null) {
            Intent intent = clickActivityIntent(msg);
            if (intent != null) {
                notification.contentIntent = PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
        }
        nm.notify(id, notification);
        shownNotifications.remove(id);
        shownNotifications.addLast(id);
        while (displayNotificationNumber > 0 && shownNotifications.size() > displayNotificationNumber) {
            nm.cancel(shownNotifications.removeFirst());
        }
    }

    void cancel(UMessage msg) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = notificationId(msg);
        shownNotifications.remove(id);
        if (nm != null) nm.cancel(id);
    }

    private static int notificationId(UMessage msg) {
        return msg.msg_id != null ? msg.msg_id.hashCode() : 0;
    }

    private Intent clickActivityIntent(UMessage msg) {
        ComponentName component = findClickActivity();
        if (component == null) return null;
        return new Intent().setComponent(component).putExtra(EXTRA_MESSAGE, msg.getRaw().toString());
    }

    private ComponentName findClickActivity() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) return null;
            for (ActivityInfo activity : info.activities) {
                try {
                    Class<?> c = Class.forName(activity.name, false, context.getClassLoader());
                    if (UmengNotifyClickActivity.class.isAssignableFrom(c)) {
                        return new ComponentName(context.getPackageName(), activity.name);
                    }
                } catch (ClassNotFoundException ignored) {
                    // a declared activity that is not in this build
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    private void setDefault(int flag, int mode) {
        notificationDefaults = mode == 1 ? (notificationDefaults | flag) : (notificationDefaults & ~flag);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
