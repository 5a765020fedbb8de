/*
 * Opens the phone dialer with the given number. On Android 6.0 and later it first asks for
 * CALL_PHONE when that permission has not been granted; below 6.0 the dialer opens straight away.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 应用与手机设置的交互工具
 */
public class AppWithPhoneExchangeUtil {


    public static void requestPermission(String phone, Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是否是6.0以上
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // When the permission is requested, the dialer does not open: the result comes
                // back with request code 1 and the caller must call again. The context must be an
                // Activity here or the cast throws ClassCastException.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        }else{
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }
}
