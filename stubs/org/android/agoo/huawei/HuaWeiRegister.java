// Stand-in for the Umeng/agoo Huawei vendor-channel register: there is no vendor push channel here, so it does nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
