/*
 * Builds the system notification for each incoming push message. getNotification gives messages
 * with builder_id 1 a big-text notification from createNotificationStyleOne and leaves every other
 * builder id to UmengMessageHandler's default. For builder_id 1 it first parses the custom
 * payload, picks a target intent by push type, and stores it in the intent field. The
 * type-to-screen mapping matches the click handlers for the non-web types. PushHelper installs one
 * instance as the push agent's message handler, so each message overwrites the fields.
 */
package com.galdarix.washcallmanager.mvp.presenter.pushreceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.PushBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.PushEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.activity.businessmodel.BusinessInformationActivity;
import com.galdarix.washcallmanager.mvp.view.activity.businessmodel.SubmitapplicationAcitvity;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class MyUmengMessageHandler extends UmengMessageHandler {

    /**
     * Debug log tag. pushBeen and intent are shared by every message this instance handles and are
     * not kept per notification.
     */
    private static String TAG = MyUmengMessageHandler.class.getSimpleName();
    private PushBeen pushBeen = null;
    private Intent intent = null;

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        LogUtil.D(TAG, "" + msg.builder_id);
        LogUtil.D(TAG, "msg_id==" + msg.msg_id + ",custom==" + msg.custom);
        // Only builder id 1 gets the custom style. For any other id the inner switch is skipped
        // and the base class builds the notification.
        switch (msg.builder_id) {
            case 1:
                pushBeen = PushBeen.objectFromData(msg.custom);
                // A non-numeric typeId makes Integer.parseInt throw NumberFormatException out of
                // getNotification. PushEnum types without a case leave the intent field unchanged.
                switch (PushEnum.getPushEnumPushNumberId(Integer.parseInt(pushBeen.getTypeId()))) {
                    case SHANGJIA_ZILIAO_TONG:
                        intent = new Intent(context, SubmitapplicationAcitvity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case SHANGJIA_ZILIAO_NOTONG:
                    case SHANGJIA_ZILIAO_YES_TONG:
                        intent = new Intent(context, BusinessInformationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case SHAOYE_KETANG:
                        intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Only SHAOYE_KETANG adds the typeId, as the string extra "typeId".
                        intent.putExtra("typeId", pushBeen.getTypeId());
                        break;

                    case SHAOYE:
                        intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case WORK_ORDER:
                    case EQUIPEMNT_REPAIR_NOFITY:
                        break;
                }
                return createNotificationStyleOne(context, msg);// 自定义通知栏
        }
        return super.getNotification(context, msg);
    }


    /**
     * 自定义样式的通知
     *
     * @param uMessage
     */
    public Notification createNotificationStyleOne(Context context, UMessage uMessage) {
        Resources resources = context.getResources();
        // The manager comes from the application context, not from the context passed in. It is
        // used only to register the channel.
        NotificationManager notificationManager = (NotificationManager) MyApplication.getMyApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;
        // From API 26 a notification needs a channel, so the builder targets channel id "default"
        // and that channel is created with high importance and the app name as its label. Creating
        // an existing channel again does not reset settings the user changed. If the manager is
        // null, the channel-less branch runs even on newer versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null != notificationManager) {
            builder = new NotificationCompat.Builder(MyApplication.getMyApplicationContext(), "default");

            NotificationChannel channel = new NotificationChannel("default",
                    resources.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        } else {
            // Below API 26 the builder takes no channel id.
            builder = new NotificationCompat.Builder(MyApplication.getMyApplicationContext());
        }

        String title = uMessage.title;
        String content = uMessage.text;

        // BigTextStyle shows the full text when the notification is expanded, while the collapsed
        // content text shows a single line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title).bigText(content);
        // The notification is stamped with the current time, and auto-cancel removes it once it is
        // tapped.
        builder.setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.iv_wash_call_manager_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(uMessage.ticker)
                .setStyle(style)
                .setAutoCancel(true);

        return builder.build();
    }
}
