// Plain stand-in for the QQ SDK's Tencent, a sign-in and share service that can't be had here:
// a share goes as an intent to QQ's package, or to the listener's onError when QQ is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Tencent {
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * Context goes unused here; the QQ SDK keeps it.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, android.os.Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(PACKAGE_QQ, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(PACKAGE_QQ).putExtras(params);
        intent.putExtra("appid", appId);
        activity.startActivity(intent);
    }
}
