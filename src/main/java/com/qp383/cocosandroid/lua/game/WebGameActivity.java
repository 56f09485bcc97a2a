/*
 * Opens a game page in a full-screen X5WebView. start() puts the URL, the lottery flag, the loop
 * URL and the token into the intent, and onCreate loads that URL. onDestroy releases the view
 * together with the activity.
 */
package com.qp383.cocosandroid.lua.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qp383.cocosandroid.tools.X5WebView;

// a web game opened by goNativeWebviewGame; back closes it and AppActivity calls Lua on resume
public class WebGameActivity extends Activity {
    /**
     * Extra keys written by start() and read back in onCreate; the two must use the same names.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_LOTTERY = "lottery";
    private static final String EXTRA_LOOP_URL = "loopUrl";
    private static final String EXTRA_TOKEN = "token";

    private X5WebView webView;

    /**
     * Launches from the caller's activity, so no new-task flag is needed.
     */
    public static void start(Activity activity, String url, boolean lottery, String loopUrl, String token) {
        Intent intent = new Intent(activity, WebGameActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_LOTTERY, lottery);
        intent.putExtra(EXTRA_LOOP_URL, loopUrl);
        intent.putExtra(EXTRA_TOKEN, token);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new X5WebView(this, null);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        // Destroyed before the activity's own teardown, so the page's resources are released
        // together with the activity.
        webView.destroy();
        super.onDestroy();
    }
}
