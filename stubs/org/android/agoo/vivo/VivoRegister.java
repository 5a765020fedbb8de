// Stand-in for the Umeng/agoo vivo vendor-channel register: there is no vendor push channel here, so it does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
