/*
 * Opens the phone dialer with a number, skipping null, empty or "-1" numbers, after a CALL_PHONE
 * check through AppPermissions.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;

public class DeviceManager {
    /**
     * 拨打电话
     */
    public static void toCallPhone(String phoneNumber, BaseActivity context) {
        if (phoneNumber != null && phoneNumber.length() > 0 && !("-1").equals(phoneNumber)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The dialer opens only on API 23 or higher and only when getPermissions returns
                // false. ACTION_DIAL fills in the number without placing the call.
                if (!AppPermissions.getPermissions(context, ApiConstant.REQUEST_PERMISSION, Manifest.permission.CALL_PHONE)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    context.startActivity(intent);
                }
            }
        }
    }
}
