// Stand-in for the Cocos2d-x engine's Cocos2dxWebViewHelper: the engine's own web views don't exist
// here, so removing one only logs it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxWebViewHelper {
    private static final String TAG = "Cocos2dxWebViewHelper";

    public static void removeWebView(final int index) {
        Log.i(TAG, "removeWebView: " + index);
    }
}
