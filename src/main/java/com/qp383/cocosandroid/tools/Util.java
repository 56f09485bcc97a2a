/*
 * Fetches an image through AppActivity.returnBitMap. The image is sent to the callback after a
 * JPEG round trip at quality 80, with its URL as the message.
 */
package com.qp383.cocosandroid.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qp383.cocosandroid.lua.AppActivity;
import com.qp383.cocosandroid.lua.BaseCallBack;

import java.io.ByteArrayOutputStream;

public class Util {

    // downloads the picture off the UI thread and hands it on compressed as a JPEG
    public static void compressImageUrlResultBitmap(Context context, final String url, final BaseCallBack callBack) {
        AppActivity.returnBitMap(url, new AppActivity.Urltobitmaplistener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                // A failed download arrives as null and becomes onFail with code -1.
                if (bitmap == null) {
                    callBack.onFail(-1, "图片下载失败");
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Encoding and decoding again gives a bitmap of the same size, with JPEG loss and
                // no alpha.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                byte[] bytes = out.toByteArray();
                // The URL goes back as extraMessage.
                callBack.onSuccess(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), url);
            }
        });
    }
}
