/*
 * Stores and reads one boolean, whether the order module is present, under a fixed key in a fixed
 * table through SharedPreferencesUtil; the setter writes the value the getter later returns.
 */
package com.galdarix.washcallmanager.mvp.modle.shared;

import android.content.Context;

public class SPOfAppModuleUtil
{
    // 有无订单模块
    public static String APP_MODULE_TABLE = "app_module_table";
    public static String APP_MODULE_ORDERS = "app_module_orders";

    // 设置是否有订单模块
    public static void haveOrderModule(Context mContext, boolean haveOrderModule)
    {
        // SPUserUtil.quitLogin calls this with false, so the flag is reset whenever the user data
        // is cleared.
        SharedPreferencesUtil.savePreference(mContext,
                SPOfAppModuleUtil.APP_MODULE_TABLE,
                SPOfAppModuleUtil.APP_MODULE_ORDERS,
                haveOrderModule);
    }

    // 查看是否有订单模块
    public static boolean orderModuleIsShow(Context context)
    {
        return SharedPreferencesUtil.getBooleanPreference(context,
                SPOfAppModuleUtil.APP_MODULE_TABLE,
                SPOfAppModuleUtil.APP_MODULE_ORDERS);
    }
}
