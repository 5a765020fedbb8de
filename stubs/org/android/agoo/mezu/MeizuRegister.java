// Stand-in for the Umeng/agoo Meizu vendor-channel register: there is no vendor push channel here, so it does nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
