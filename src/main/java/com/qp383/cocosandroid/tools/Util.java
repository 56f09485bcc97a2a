package com.qp383.cocosandroid.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.qp383.cocosandroid.lua.BaseCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {
    private static final String TAG = "Util";

    // downloads the picture off the UI thread and hands it on compressed as a JPEG
    public static void compressImageUrlResultBitmap(Context context, final String url, final BaseCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10 * 1000);
                    if (conn.getResponseCode() != 200) {
                        callBack.onFail(conn.getResponseCode(), "下载图片失败");
                        return;
                    }
                    Bitmap bitmap;
                    try (InputStream is = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(is);
                    }
                    if (bitmap == null) {
                        callBack.onFail(-1, "图片解析失败");
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    byte[] bytes = out.toByteArray();
                    callBack.onSuccess(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), url);
                } catch (Exception e) {
                    Log.e(TAG, "compressImageUrlResultBitmap: " + e.getMessage());
                    callBack.onFail(-1, e.getMessage());
                }
            }
        }).start();
    }
}
