// Stand-in for the Umeng/agoo OPPO vendor-channel register: there is no vendor push channel here, so it does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
