/*
 * Converts dp to whole pixels, rounding to the nearest: 10dp at density 1.5 gives 15.5, which
 * truncates to 15.
 */
package com.qp383.cocosandroid.tools;

import android.content.Context;

public class AppDensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
