// Plain stand-in for the OpenInstall attribution service, which can't be had here. The attribution
// is taken from the link that opened the app: its "channelCode" and "bindData" query parameters.
// getWakeUp remembers them; getInstall answers them, or empty values when no link opened the app.
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static AppData linkData = new AppData("", "");

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri link = intent == null ? null : intent.getData();
        if (link == null || link.isOpaque()) {
            return;
        }
        String channel = link.getQueryParameter("channelCode");
        String data = link.getQueryParameter("bindData");
        linkData = new AppData(channel == null ? "" : channel, data == null ? "" : data);
        adapter.onWakeUp(linkData);
    }

    public static void getInstall(AppInstallAdapter adapter, int timeoutMillis) {
        adapter.onInstall(linkData);
    }
}
