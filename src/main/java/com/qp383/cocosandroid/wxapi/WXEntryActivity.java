/*
 * Handles both directions of the WeChat link. getAppId sets the app id and stores a registered
 * IWXAPI in AppActivity.api, and start() launches this activity with the share JSON, the page URL
 * and the scene type. In onCreate, handleIntent sends WeChat's callbacks to onReq or onResp, and
 * both of these finish. Any other launch is a share request: the activity builds and sends a
 * web-page message, then finishes at once.
 */
package com.qp383.cocosandroid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.qp383.cocosandroid.Constant;
import com.qp383.cocosandroid.bean.ShareBean;
import com.qp383.cocosandroid.lua.AppActivity;
import com.qp383.cocosandroid.tools.Utils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

// shares a web page to WeChat (type 1: a chat, type 2: the timeline) and takes WeChat's answers
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    /**
     * Starts as the compiled-in id; getAppId may replace it, and every later fallback uses the
     * latest value.
     */
    private static String appId = Constant.APP_ID;

    // registers the app with WeChat under the "appId" of the JSON from Lua
    public static void getAppId(String json) {
        try {
            // A missing key keeps the current id; bad JSON is logged, and registration still runs
            // with the current id.
            appId = new JSONObject(json).optString("appId", appId);
        } catch (JSONException e) {
            Log.e(TAG, "getAppId: " + e.getMessage());
        }
        // Each call replaces the shared API object, so later shares use the id registered last.
        AppActivity.api = WXAPIFactory.createWXAPI(AppActivity.getContext(), appId, true);
        AppActivity.api.registerApp(appId);
    }

    /**
     * A type of 2 sends to the timeline; any other value sends to a chat.
     */
    public static void start(Activity activity, String data, String url, int type) {
        Intent intent = new Intent(activity, WXEntryActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to a new API object if getAppId has not run; that object is not registered
        // here.
        IWXAPI api = AppActivity.api != null ? AppActivity.api : WXAPIFactory.createWXAPI(this, appId, true);
        // handleIntent returns false for an intent that WeChat did not send, such as the one from
        // start(), so it is treated as a share request.
        if (!api.handleIntent(getIntent(), this)) {
            share(api);
            // Finishes right after sending; WeChat's answer arrives in a new launch of this
            // activity, where handleIntent passes it on.
            finish();
        }
    }

    private void share(IWXAPI api) {
        // A null bean, from data that is not a JSON object, skips sending and shows the failure
        // toast.
        ShareBean.DataBean bean = Utils.parseJSONWithJSONObject(getIntent().getStringExtra("data"));
        boolean sent = false;
        if (bean != null) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = getIntent().getStringExtra("url");
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = bean.getTitle();
            msg.description = bean.getContent();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            // A missing type defaults to 1, a chat; only 2 picks the timeline.
            req.scene = getIntent().getIntExtra("type", 1) == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // sendReq reports whether the request was handed to WeChat; false leads to the toast.
            sent = api.sendReq(req);
        }
        if (!sent) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The error code is only logged; the activity then closes.
        Log.i(TAG, "onResp: errCode==" + baseResp.errCode);
        finish();
    }
}
