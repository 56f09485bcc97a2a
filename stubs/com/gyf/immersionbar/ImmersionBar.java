// Small working replacement for ImmersionBar's two bar heights: the served aar loads only with the
// androidx stack and its own R. The heights come from the platform's dimens, 0 where there is none.
package com.gyf.immersionbar;

import android.app.Activity;

public class ImmersionBar {

    public static int getNavigationBarHeight(Activity activity) {
        return dimen(activity, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Activity activity) {
        return dimen(activity, "status_bar_height");
    }

    private static int dimen(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
