/*
 * Sets up analytics and push messaging for the app. preInit only pre-initializes the SDK with the
 * app key and an empty channel. init does the full setup on a new background thread. It
 * initializes UMConfigure with the app key and message secret, turns off SDK logging, and sets
 * automatic page collection. It then registers the vendor push channels, configures the PushAgent,
 * installs CustomNotificationHandler and MyUmengMessageHandler, and registers the device. init
 * returns at once, so the device may not be registered yet when it returns.
 */
package com.galdarix.washcallmanager.mvp.presenter.pushreceiver;

import android.app.Application;
import android.content.Context;

import com.galdarix.washcallmanager.mvp.modle.constant.AppVariableChanges;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    public static void init(final Application application) {
        // All of the work runs off the calling thread. The only sign of the outcome is the log
        // lines from the register callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The empty string is passed as the channel argument, and the same app key is used
                // as in preInit.
                UMConfigure.init(application,AppVariableChanges.UMENG_APPKEY,"", UMConfigure.DEVICE_TYPE_PHONE,AppVariableChanges.UMENG_MESSAGE_SECRET);
                // 关闭日志
                UMConfigure.setLogEnabled(false);
                //*********统计*********
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//页面统计采用自动采集
                //小米
                MiPushRegistar.register(application, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
                //huawei
                HuaWeiRegister.register(application);
                //oppo
                OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
                //vivo
                VivoRegister.register(application);
                //魅族
                MeizuRegister.register(application, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");


                // Any exception from here on is caught and logged at info level with its text. The
                // device then stays unregistered and the app carries on.
                try {
                    UMConfigure.setProcessEvent(true);

                    final PushAgent instance = PushAgent.getInstance(application);
                    instance.setResourcePackageName(application.getPackageName());
                    instance.setPushCheck(true);
                    //声音开关，1为开启，0为关闭
                    instance.setNotificationPlaySound(1);
                    instance.setNotificationPlaySound(0);//关闭声音

                    instance.setNotificationPlayLights(1);//此方法为设置呼吸灯开启和关闭
                    //此方法是控制是否震动的方法
                    instance.setNotificationPlayVibrate(1);

                    instance.setDisplayNotificationNumber(2);

                    /**
                     * 自定义消息体处理
                     */
                    CustomNotificationHandler customNotificationHandler = new CustomNotificationHandler();
                    MyUmengMessageHandler myUmengMessageHandler = new MyUmengMessageHandler();
                    // Both handlers are set before register is called.
                    instance.setNotificationClickHandler(customNotificationHandler);//通知栏点击后的事件处理
                    instance.setMessageHandler(myUmengMessageHandler);// 设置消息的处理事件

                    instance.register(new UPushRegisterCallback() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            //注册成功会返回device token
                            LogUtil.D("mPushAgent", "deviceToken:" + instance.getRegistrationId());
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            // Both failure strings from the SDK go only to the debug log, and no
                            // retry is made.
                            LogUtil.D("mPushAgent", "onFailure: s=" + s + "   s1=" + s1);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.I("", "友盟出错" + e.toString());
                }
            }
        }).start();
    }



    /**
     *  预初始化
     */
    public static void preInit(Context context) {
        // Uses the same app key as init and an empty channel string.
        UMConfigure.preInit(context,AppVariableChanges.UMENG_APPKEY, "");
    }
}
