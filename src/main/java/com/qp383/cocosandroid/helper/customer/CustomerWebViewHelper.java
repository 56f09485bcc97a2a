/*
 * Places an X5WebView over an activity, sized and positioned from values given against a 1334×750
 * reference and scaled to the real screen. The scaling allows for the navigation bar and, on notch
 * screens, the status bar. When the page asks to pick files, the helper stores its callback and
 * launches a system content picker with startActivityForResult. The host later passes the result
 * back as a CustomerEvent to onResetView, which hands the chosen URIs to whichever callback is
 * pending. One shared instance keeps the web view, its container and the pending callbacks, so
 * createCustomer must run before the visibility and destroy methods have any effect.
 */
package com.qp383.cocosandroid.helper.customer;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.qp383.cocosandroid.R;
import com.qp383.cocosandroid.bean.CustomerEvent;
import com.qp383.cocosandroid.helper.DragButtonHelper;
import com.qp383.cocosandroid.tools.DensityUtil;
import com.qp383.cocosandroid.tools.X5WebView;
import com.qp383.cocosandroid.tools.notchtools.NotchTools;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class CustomerWebViewHelper {
    /**
     * Request code for the picker; onResetView and onActivityResultAboveL act only on events
     * carrying it.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final String TAG = "CustomerWebViewHelper";

    private static CustomerWebViewHelper customerHelper;
    private RelativeLayout relativeLayout;
    private View parentView;
    /**
     * Reference size that the incoming width and height are divided by to get fractions of the
     * screen.
     */
    private int screenGameWidth = 1334;
    private int screenGameHeight = 750;

    /**
     * Pending multi-URI callback from onShowFileChooser; it takes precedence in onResetView and is
     * cleared after one delivery.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Pending single-URI callback from the openFileChooser overloads; it is cleared after one
     * delivery.
     */
    private ValueCallback<Uri> mUploadMessage;

    private X5WebView mWebView;


    private DragButtonHelper.OnConfirmClickListener onConfirmClickListener;

    /**
     * Creates the shared instance on the first call and returns it on every later call.
     */
    public static CustomerWebViewHelper getInstance(){
        if (customerHelper == null) {
            customerHelper = new CustomerWebViewHelper();
        }
        return customerHelper;
    }

    /**
     * Builds a new web view on every call and overwrites the stored view, container and
     * parentView, so later calls reach only the latest set.
     */
    public void createCustomer(final Activity activity,String url, float width, float height,float posX,float posY) {
        Log.i(TAG, "createCustomer: 创建activity==" + activity);
        mWebView = new X5WebView(activity, null);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // A null or empty url still loads an empty string instead of skipping the load.
        if (TextUtils.isEmpty(url)) {
            mWebView.loadUrl("");
        } else {
            mWebView.loadUrl(url);
        }
        // createInstance must come before getInstance, which the next line relies on.
        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().sync();
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Each picker entry point stores its callback and launches an ACTION_GET_CONTENT
            // chooser for any openable type under the same request code. The result arrives later
            // through onResetView.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
                mUploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
                // Returning true tells the web view the chooser is handled and the callback will
                // be answered.
                return true;
            }

        });

        int screenWidth = DensityUtil.getScreenWidth(activity);
        int screenHeight = DensityUtil.getScreenHeight(activity);
        int navigationBarHeight = ImmersionBar.getNavigationBarHeight(activity);
        boolean isNotchScreen = NotchTools.getFullScreenTools().isNotchScreen(activity.getWindow());
        int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);

        Log.i(TAG, "createCustomer: 传入的width===" + width);
        Log.i(TAG, "createCustomer: 传入的height===" + height);
        Log.i(TAG, "createCustomer: 传入的screenX===" + posX);
        Log.i(TAG, "createCustomer: screenWidth===" + screenWidth);
        Log.i(TAG, "createCustomer: screenHeight===" + screenHeight);
        Log.i(TAG, "createCustomer: isNotchScreen===" + isNotchScreen);
        Log.i(TAG, "createCustomer: navigationBarHeight===" + navigationBarHeight);
        Log.i(TAG, "createCustomer: statusBarHeight===" + statusBarHeight);

        // The status bar height counts toward the left margin only on notch screens.
        if (!isNotchScreen) {
            statusBarHeight = 0;
        }
        Log.i(TAG, "createCustomer: statusBarHeight===" + statusBarHeight);
        // Enforces a minimum posX of 268 before the left margin is derived.
        if (posX < 268) {
            posX = 268;
        }
        // scale the game-space size and position to the real screen
        int widthReal = (int) ((screenWidth - navigationBarHeight) * (width / screenGameWidth));
        // Example: a 2340×1080 screen with a 130 px navigation bar and a 667×375 request gives
        // widthReal = 2210*0.5 = 1105, heightReal = 1080*0.5 = 540 and marginLeftOne = 2340*0.5 =
        // 1170.
        int heightReal = (int) (screenHeight * (height / screenGameHeight));
        int marginLeftOne = (int) (screenWidth * (1 - width / screenGameWidth));
        // Offsets posX by the navigation bar if there is one, else by the status bar (zero on
        // non-notch screens), then adds 20dp. The larger of the two candidate left margins is
        // used.
        int marginLeftTwo = (int) ((navigationBarHeight > 0 ? (posX + navigationBarHeight) : (posX + statusBarHeight)) + DensityUtil.dp2px(20f));
        int marginLeft = Math.max(marginLeftOne, marginLeftTwo);
        // With the earlier example marginTop is 540; in general heightReal plus marginTop equals
        // screenHeight up to rounding, so the view's bottom meets the screen bottom.
        int marginTop = (int) (screenHeight * (1 - height / screenGameHeight));

        Log.i(TAG, "createCustomer: widthReal===" + widthReal);
        Log.i(TAG, "createCustomer: heightReal===" + heightReal);
        Log.i(TAG, "createCustomer: marginLeftOne===" + marginLeftOne);
        Log.i(TAG, "createCustomer: marginLeftTwo===" + marginLeftTwo);
        Log.i(TAG, "createCustomer: marginLeft===" + marginLeft);
        Log.i(TAG, "createCustomer: marginTop===" + marginTop);
        parentView = activity.getLayoutInflater().inflate(R.layout.costomer_webview_view, null);
        relativeLayout = parentView.findViewById(R.id.rl_parent_view);
        // The cast to LinearLayout.LayoutParams requires rl_parent_view's parent in the inflated
        // layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
        Log.i(TAG, "createCustomer: relativeLayout==" + relativeLayout);
        RelativeLayout.LayoutParams paramsChild = new RelativeLayout.LayoutParams(widthReal, heightReal);
        relativeLayout.addView(mWebView, paramsChild);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Layers the whole inflated view over the activity's existing content.
        activity.getWindow().addContentView(parentView, params);

    }

    // delivers the file chooser result back to the web page
    public void onResetView(CustomerEvent event) {
        Log.i(TAG, "onResetView: ");
        // Ignores events with other request codes, and events that arrive while no callback is
        // pending.
        if (event.getCode() == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            // The single-URI result is the returned Intent's data URI, or null when no Intent came
            // back.
            Uri result = event.getData() != null && event.getCode() == FILECHOOSER_RESULTCODE ? event.getData().getData() : null;
            // The multi-URI callback is served first; only one callback is answered per event.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(event.getCode(), event.getResultCode(), event.getData());
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Answers the callback with null on cancel or missing data, so the page's picker is still
     * released, and then clears the callback.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResultAboveL: ");
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            // A multi-selection fills one URI per clip item, but a non-null data string then
            // replaces that array with just the single data URI.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Changes visibility only when the state actually differs; hiding also closes the soft
     * keyboard through the container's window token. Does nothing before createCustomer.
     */
    public void setCustomerWebviewVisible(boolean isShow,Activity activity) {
        Log.i(TAG, "是否显示isShow: " + isShow);
        try{
            if(relativeLayout != null){
                Log.i(TAG, "setCustomerWebviewVisible: relativeLayout" + relativeLayout);
                if (isShow) {
                    if (relativeLayout.getVisibility() == View.GONE) {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (relativeLayout.getVisibility() == View.VISIBLE) {
                        relativeLayout.setVisibility(View.GONE);
                        InputMethodManager imm=(InputMethodManager)  activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(relativeLayout.getWindowToken(),0);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Destroys the web view, then detaches the container and parentView. Exceptions, such as when
     * either was never created or is already detached, are caught and printed.
     */
    public void destoryCustomerWebview() {
        try {
            if (mWebView != null) {
                mWebView.destroy();
            }
            ((ViewGroup)relativeLayout.getParent()).removeView(relativeLayout);
            ((ViewGroup)parentView.getParent()).removeView(parentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
