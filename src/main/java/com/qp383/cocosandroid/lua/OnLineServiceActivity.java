/*
 * Shows the page named by the "serviceUrl" intent extra in an X5WebView that fills the screen.
 */
package com.qp383.cocosandroid.lua;

import android.app.Activity;
import android.os.Bundle;

import com.qp383.cocosandroid.tools.X5WebView;

// the online customer service page given by onLine(serviceUrl)
public class OnLineServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code with no attributes and set as the whole content view.
        X5WebView webView = new X5WebView(this, null);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("serviceUrl"));
    }
}
