/*
 * Returns the device's brand and its Android release name, as given by android.os.Build.
 */
package com.qp383.cocosandroid.tools;

import android.os.Build;

public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
