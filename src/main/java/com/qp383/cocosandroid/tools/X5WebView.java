/*
 * A Tencent X5 WebView with JavaScript and DOM storage turned on, used by the service page and the
 * game page.
 */
package com.qp383.cocosandroid.tools;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // links open in this view
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL, whatever its scheme, is passed to loadUrl. Returning true tells the
                // view that the app has handled the navigation.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
