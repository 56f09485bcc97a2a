/*
 * Reads the display's pixel width and height from a context, and turns dp into pixels with the
 * system density, adding 0.5 before truncating: 20dp at density 1.5 gives 30.
 */
package com.qp383.cocosandroid.tools;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
