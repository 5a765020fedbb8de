/*
 * Downloads an update package in the background and reports progress in a notification.
 * onHandleIntent checks the ACTION_UPDATE intent and its extras and picks the target file. Then
 * initNotification creates the channel and posts an ongoing notification, and download streams the
 * response into the file while updating that same notification id. The final notify replaces it
 * with a finished or failed message. builder and notificationManager are fields shared by these
 * steps, so initNotification has to run before download.
 */
package com.galdarix.washcallmanager.mvp.presenter.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本安装包：从"downUrl"下载到应用的下载目录（文件名取"appName"），通知栏显示进度
 */
public class UpdateIntentService extends IntentService {
    private static final String TAG = "UpdateIntentService";
    public static final String ACTION_UPDATE = "com.galdarix.washcallmanager.action.UPDATE";
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFICATION_ID = 0x2001;

    /**
     * Both fields are set in initNotification and reused by download and by the final status
     * update.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    public UpdateIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_UPDATE.equals(intent.getAction())) {
            return;
        }
        String downUrl = intent.getStringExtra("downUrl");
        String appName = intent.getStringExtra("appName");
        if (downUrl == null || downUrl.length() == 0) {
            return;
        }
        // A missing or empty name falls back to update.apk.
        if (appName == null || appName.length() == 0) {
            appName = "update";
        }
        // This is the app-specific external download folder; it is null when external storage is
        // unavailable, and then the internal cache directory is used.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        // A file already present under this name is overwritten, because FileOutputStream
        // truncates it.
        File apk = new File(dir, appName + ".apk");
        initNotification();
        try {
            download(downUrl, apk);
            // setProgress(0, 0, false) removes the bar, and clearing ongoing plus auto-cancel lets
            // the user dismiss the finished notice.
            builder.setContentText("下载完成").setProgress(0, 0, false).setOngoing(false).setAutoCancel(true);
        } catch (Exception e) {
            LogUtil.I(TAG, "download failed: " + e);
            // 下载失败不保留不完整的文件
            apk.delete();
            builder.setContentText("下载失败").setProgress(0, 0, false).setOngoing(false).setAutoCancel(true);
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0; older versions post through the
        // builder without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.iv_wash_call_manager_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在下载新版本")
                .setOngoing(true)
                .setProgress(100, 0, false);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * 下载到文件，进度每变化1%刷新一次通知
     */
    private void download(String downUrl, File target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(downUrl).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length. In that case total is
            // not positive, progress updates are skipped, and the bar stays at 0 until the final
            // message.
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // The multiplication is done in long before dividing; for example,
                        // 3,500,000 done of 10,000,000 gives 35. Only a change in the whole
                        // percent triggers a notify, so at most about 101 updates are posted.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            builder.setProgress(100, percent, false).setContentText("正在下载新版本 " + percent + "%");
                            notificationManager.notify(NOTIFICATION_ID, builder.build());
                        }
                    }
                }
            }
        } finally {
            // Runs even when the status check throws, so the connection is released on every path.
            connection.disconnect();
        }
    }
}
