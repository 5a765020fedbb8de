/*
 * Logs the user out when the quit-login broadcast arrives. It clears the stored user data and
 * search histories, lets a subclass react through onQuitLogin, closes every tracked activity that
 * is not already finishing and opens the login screen. Subclasses supply only onQuitLogin; the
 * clean-up and navigation are fixed here.
 */
package com.galdarix.washcallmanager.mvp.presenter.broadcast_receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.LoginActivity;

public abstract class QuitLoginBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action do nothing at all.
        if ("com.galdarix.washcallmanager.quit_login".equals(intent.getAction())) {
            SharedPreferencesUtil.clearPreference(context, SharedPreferencesUtil.USER_SP_FILE_NAME);
            SharedPreferencesUtil.clearPreference(context, SharedPreferencesUtil.CLASS_ROOM_HISTORY_FILES);
            SharedPreferencesUtil.clearPreference(context, SharedPreferencesUtil.LAUNDRY_SEARCH_HISTORYS_FILE);
            SharedPreferencesUtil.clearPreference(context, SharedPreferencesUtil.LAUNDRY_SEARCH_HISTORYS_DEVICE_FILE);
            SPUserUtil.quitLogin(MyApplication.getMyApplicationContext());
            // This is written after the user file is cleared, so the init flag survives the
            // logout; moving it above the clear would erase it.
            SharedPreferencesUtil.savePreference(context, SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.APP_SP_INIT, "1");
            // The subclass hook runs before any activity is finished.
            onQuitLogin(intent);
            if (MyApplication.getActivitys() != null) {
                for (Activity activity : MyApplication.getActivitys()) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
            Intent intent1 = new Intent(context, LoginActivity.class);
            // The context handed to a receiver need not be an Activity, and starting an activity
            // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }

    protected abstract void onQuitLogin(Intent intent);
}
