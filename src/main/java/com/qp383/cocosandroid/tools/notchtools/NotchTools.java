/*
 * Full-screen helpers: a shared instance, created on first use, checks the window for a display
 * cutout, and a static call hides the system bars.
 */
package com.qp383.cocosandroid.tools.notchtools;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

public class NotchTools {
    private static NotchTools notchTools;

    public static NotchTools getFullScreenTools() {
        // Created on the first call and then reused; the class keeps no other state.
        if (notchTools == null) {
            notchTools = new NotchTools();
        }
        return notchTools;
    }

    // a notch shows as a display cutout in the window's insets
    public boolean isNotchScreen(Window window) {
        // Display cutouts exist from Android 9 (API 28), so earlier versions always report no
        // notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the view is attached to a window, so an earlier call reports
        // no notch.
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    // hides the status and navigation bars, immersive sticky
    public static void statusBarAndNavigationBar(Activity activity) {
        // In immersive sticky mode, a swipe shows the bars briefly and then they hide again. The
        // LAYOUT flags let content draw beneath them.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
