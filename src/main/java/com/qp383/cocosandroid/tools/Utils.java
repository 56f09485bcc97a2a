package com.qp383.cocosandroid.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import com.qp383.cocosandroid.bean.ShareBean;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String TAG = "Utils";

    // share data from Lua: {"title", "content", "share"}; null when it is no JSON object
    public static ShareBean.DataBean parseJSONWithJSONObject(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new ShareBean.DataBean(jsonObject.optString("title", null),
                    jsonObject.optString("content", null), jsonObject.optString("share", null));
        } catch (JSONException e) {
            Log.e(TAG, "parseJSONWithJSONObject: " + e.getMessage());
            return null;
        }
    }

    // inserts the bitmap into the gallery as a JPEG, returns its Uri
    public static String saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);
    }
}
