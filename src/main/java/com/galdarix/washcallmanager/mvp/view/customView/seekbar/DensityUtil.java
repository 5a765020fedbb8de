/*
 * Converts dp to pixels using the screen density of the given context.
 */
package com.galdarix.washcallmanager.mvp.view.customView.seekbar;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * dp转px（四舍五入），按context的屏幕密度换算
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the result: 2.5 dp at density 3 gives 7.5 + 0.5 =
        // 8 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
