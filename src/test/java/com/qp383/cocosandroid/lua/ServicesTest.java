/*
 * Drives AppActivity's network, sharing, image and install-link entry points. Web content comes
 * from AppTest's local server, results are read with lua(id) after work on other threads finishes,
 * and generated images are checked by decoding their QR codes with ZXing. WeChat sending is
 * captured by swapping the static api field for a proxy that records requests.
 */
package com.qp383.cocosandroid.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qp383.cocosandroid.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ServicesTest extends AppTest {
    /**
     * The share field is filled in either with an empty string or with the URL of a served image.
     */
    private static final String SHARE = "{\"title\":\"来玩\",\"content\":\"好友邀请\",\"share\":\"%s\"}";

    /**
     * Blank ARGB image encoded as PNG; PNG is lossless, so the quality value 100 has no effect.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void httpGet() throws Exception {
        // 1 and 2 are Lua function ids: a JSON body goes to the first, and the second stays
        // uncalled.
        AppActivity.androidNet(serve("/config", "{\"v\":1}".getBytes()), 1, 2);
        assertEquals("{\"v\":1}", lua(1));
        assertFalse(org.cocos2dx.lib.Cocos2dxLuaJavaBridge.calls.containsKey(2));
    }

    @Test
    public void httpGetErrors() throws Exception {
        AppActivity.androidNet(serve("/page", "<html>".getBytes()), 1, 2);
        // A body that is not JSON goes to the second id instead.
        assertEquals("<html>", lua(2));
        // Only /gone is registered but /missing is requested, so the server answers 404 and the
        // error id receives null; containsKey proves the call still happened.
        AppActivity.androidNet(serve("/gone", "x".getBytes()).replace("/gone", "/missing"), 3, 4);
        assertNull(lua(4));
        assertTrue(org.cocos2dx.lib.Cocos2dxLuaJavaBridge.calls.containsKey(4));
    }

    @Test
    public void gameShield() throws Exception {
        JSONObject address = new JSONObject(AppActivity.startAliyun("id", "secret", "localhost", "key", "cert"));
        assertEquals("127.0.0.1", address.getString("ip"));
        assertEquals("", address.getString("port"));
        // An empty id or an empty host gives "1" instead of an address.
        assertEquals("1", AppActivity.startAliyun("", "secret", "localhost", "key", "cert"));
        assertEquals("1", AppActivity.startAliyun("id", "secret", "", "key", "cert"));
    }

    @Test
    public void base64Images() {
        // The data-URL prefix is stripped and the decoded 4×3 image is written into the cache
        // directory, whose file path is returned.
        String path = AppActivity.base64ToImg("data:image/png;base64," + Base64.encodeToString(png(4, 3), Base64.NO_WRAP));
        assertEquals(activity.getCacheDir(), new File(path).getParentFile());
        assertEquals(4, BitmapFactory.decodeFile(path).getWidth());
        // A payload that does not decode to an image gives null instead of a path.
        assertNull(AppActivity.base64ToImg("data:image/png;base64,bm90IGFuIGltYWdl"));
        assertTrue(AppActivity.deleteBase64Img());
        // deleteBase64Img leaves the cache directory empty and returns true.
        assertEquals(0, activity.getCacheDir().listFiles().length);
    }

    /**
     * ZXing reads the ARGB pixels as luminance, binarizes them and decodes the QR text; if no code
     * is found it throws and the test fails.
     */
    private static String qr(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new QRCodeReader().decode(image).getText();
    }

    @Test
    public void weChatShare() {
        // The WeChat app id is taken from the appId field of the JSON.
        AppActivity.registerWxShareKey("{\"appId\":\"wx0123\"}");
        assertNotNull(AppActivity.api);
        AppActivity.sendMsgToFriend(String.format(SHARE, ""), "http://127.0.0.1/invite");
        // Each share starts WXEntryActivity, which the test has to build itself; here it reports
        // the share as failed.
        Robolectric.buildActivity(WXEntryActivity.class, started()).setup();
        assertEquals("分享失败", toast());
    }

    @Test
    public void weChatScenes() {
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // Proxy that records every request passed to sendReq and answers true for it, and false
        // for any other method.
        AppActivity.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((SendMessageToWX.Req) args[0]));
        // With the value 5 the request still goes to the chat-session scene, as the check on the
        // first request below shows.
        AppActivity.sendMsgToFriendToWx(String.format(SHARE, ""), "http://127.0.0.1/invite", 5);
        Robolectric.buildActivity(WXEntryActivity.class, started()).setup();
        AppActivity.sendMsgToTimeLine(String.format(SHARE, ""), "http://127.0.0.1/invite");
        Robolectric.buildActivity(WXEntryActivity.class, started()).setup();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        // The JSON's title and content become the message title and description, and the link
        // becomes the webpage URL.
        assertEquals("来玩", sent.get(0).message.title);
        assertEquals("好友邀请", sent.get(0).message.description);
        assertEquals("http://127.0.0.1/invite", ((WXWebpageObject) sent.get(0).message.mediaObject).webpageUrl);
        // Null share data shows the failure toast and sends nothing, so exactly the two earlier
        // requests stay recorded.
        AppActivity.sendMsgToFriend(null, "http://127.0.0.1/invite");
        assertEquals("分享失败", toast());
        assertEquals(2, sent.size());
    }

    @Test
    public void qqShare() throws Exception {
        install(AppActivity.PACKAGE_QQ);
        // The share field is the served 800×1000 PNG; the image is fetched off the main thread, so
        // the test polls until an intent appears.
        AppActivity.sendQQ(String.format(SHARE, serve("/share.png", png(800, 1000))), "http://127.0.0.1/invite");
        // Peeking leaves the intent in the queue for started() to take.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = started();
        assertEquals("来玩", share.getStringExtra(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals("好友邀请", share.getStringExtra(QQShare.SHARE_TO_QQ_SUMMARY));
        assertEquals("YOUR_QQ_APP_ID", share.getStringExtra("appid"));
        // The local image handed to QQ must carry the invite link as a QR code.
        assertEquals("http://127.0.0.1/invite", qr(BitmapFactory.decodeFile(share.getStringExtra(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL))));
    }

    @Test
    public void qrPosters() throws Exception {
        ByteArrayOutputStream poster = new ByteArrayOutputStream();
        // Bytes that the content resolver writes to gallery entry 1 are captured here, so the
        // saved poster can be decoded.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), poster);
        // The arguments are the QR link, a second URL and the user id 1001.
        AppActivity.savaPicture("http://127.0.0.1/qr", "http://127.0.0.1/office", "1001");
        assertEquals("图片已保存相册", toast());
        Bitmap saved = BitmapFactory.decodeByteArray(poster.toByteArray(), 0, poster.size());
        assertEquals("http://127.0.0.1/qr", qr(saved));
        // the poster's ground, the tip box under the user id and the head frame in it each show
        int ground = saved.getPixel(5, 5), tip = saved.getPixel(200, 721), head = saved.getPixel(350, 721);
        assertNotEquals(Color.WHITE, ground);
        assertNotEquals(ground, tip);
        assertNotEquals(tip, head);
        File dir = activity.getFilesDir();
        // createQRCode writes qrCode.png, 300 pixels wide, into the given directory and returns
        // true.
        assertTrue(AppActivity.createQRCode("邀请 1001", 300, dir.getPath()));
        String path = new File(dir, "qrCode.png").getPath();
        assertEquals("邀请 1001", qr(BitmapFactory.decodeFile(path)));
        // A file that already exists is saved to the gallery with the same success toast.
        AppActivity.savewxqrimg(path);
        assertEquals("图片已保存相册", toast());
    }

    @Test
    public void qrPosterNeedsEveryField() {
        // An empty second URL is enough to make the poster fail.
        AppActivity.savaPicture("http://127.0.0.1/qr", "", "1001");
        assertEquals("二维码保存失败", toast());
    }

    @Test
    public void pictures() throws Exception {
        File file = new File(activity.getFilesDir(), "share.png");
        Files.write(file.toPath(), png(5, 5));
        // clonePicture reports "success" or "fail" as a string, and a missing file gives "fail".
        assertEquals("success", AppActivity.clonePicture(file.getPath()));
        assertEquals("fail", AppActivity.clonePicture(file.getPath() + ".missing"));
        Bitmap[] got = new Bitmap[1];
        CountDownLatch done = new CountDownLatch(1);
        // The bitmap is fetched off the main thread and handed to the callback; the test waits at
        // most 5 s for it.
        AppActivity.returnBitMap(serve("/p.png", png(7, 2)), bitmap -> {
            got[0] = bitmap;
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(7, got[0].getWidth());
        // The bitmap in the assets is 750 pixels wide.
        assertEquals(750, AppActivity.getBitmapFromAssets().getWidth());
    }

    @Test
    public void installAttribution() throws Exception {
        String bind = "{\"shareName\":\"小明\",\"proxyAccount\":\"p88\"}";
        // Relaunching with a deep link whose bindData is URL-encoded JSON supplies the install
        // data.
        launch(Uri.parse("qp383://open?channelCode=c1&bindData=" + Uri.encode(bind)));
        AppActivity.registerWakeupCallback(21);
        // The wake-up callback receives both query parameters as a JSON object, with bindData
        // still as a string.
        JSONObject wake = new JSONObject(lua(21));
        assertEquals("c1", wake.getString("channelCode"));
        assertEquals(bind, wake.getString("bindData"));
        // getOpeninstall passes bindData alone to function 22.
        AppActivity.getOpeninstall(0, 22);
        assertEquals("{\"shareName\":\"小明\",\"proxyAccount\":\"p88\"}", lua(22));
        // a link after the callback was used and released waits for the next one; a waiting callback gets it at once
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("qp383://open?channelCode=c2")));
        AppActivity.registerWakeupCallback(23);
        assertEquals("c2", new JSONObject(lua(23)).getString("channelCode"));
        AppActivity.registerWakeupCallback(24);
        // Here the callback is waiting first, so the link delivered afterwards reaches function 24
        // directly.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("qp383://open?channelCode=c3")));
        assertEquals("c3", new JSONObject(lua(24)).getString("channelCode"));
    }
}
