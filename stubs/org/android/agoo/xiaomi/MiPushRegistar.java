// Stand-in for the Umeng/agoo Xiaomi vendor-channel register: there is no vendor push channel here, so it does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
