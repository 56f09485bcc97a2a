/*
 * Drives AppActivity's static Lua entry points and its lifecycle under Robolectric, and each test
 * starts from the activity that AppTest launches before it. Results are read from shadows: the
 * next started intent, the latest dialog or toast, the clipboard, the package manager and the log.
 * Apps such as QQ, WeChat or Alipay count as present only once a test registers their package or
 * launcher activity.
 */
package com.qp383.cocosandroid.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.qp383.cocosandroid.lua.game.WebGameActivity;
import com.qp383.cocosandroid.tools.X5WebView;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

public class AppActivityTest extends AppTest {

    @Test
    public void launch() {
        // Launching requests permissions with code 100, logs a line ending in the QQ app id, hides
        // both system bars and registers a listener for activity results with Cocos2dxHelper.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(ShadowLog.getLogsForTag("AppActivity").stream().anyMatch(l -> l.msg.endsWith("=YOUR_QQ_APP_ID")));
        int bars = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Only the two bar bits are masked, so other visibility flags may also be set.
        assertEquals(bars, activity.getWindow().getDecorView().getSystemUiVisibility() & bars);
        assertFalse(Cocos2dxHelper.getOnActivityResultListeners().isEmpty());
    }

    @Test
    public void keyboardChangeHidesBarsAgain() {
        View decor = activity.getWindow().getDecorView();
        // Visibility is reset to 0 before each layout pass, so the check proves that the
        // global-layout listener set hide-navigation again, both when the display shrinks to 170
        // and when it grows to 470.
        for (int visibleHeight : new int[]{170, 470}) {
            decor.setSystemUiVisibility(0);
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(visibleHeight);
            decor.getViewTreeObserver().dispatchOnGlobalLayout();
            assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Test
    public void refusedPermissionOpensSettings() {
        // Request code 100 matches the one used at launch, and one denied entry out of two is
        // enough to bring up the dialog (0 is PERMISSION_GRANTED).
        activity.onRequestPermissionsResult(100, new String[]{"a", "b"}, new int[]{0, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings page opened is the detail page for this app's own package.
        assertEquals("package:com.qp383.cocosandroid", intent.getDataString());
    }

    @Test
    public void qqChat() {
        // Registering a PackageInfo under QQ's package name is what makes qqService see QQ as
        // installed.
        install(AppActivity.PACKAGE_QQ);
        AppActivity.qqService("12345");
        // The chat link carries the number as its uin parameter.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", started().getDataString());
    }

    @Test
    public void qqChatNeedsNumberAndQQ() {
        // Without QQ the install hint is shown even though a number is given; with QQ installed an
        // empty number gives its own toast, and in neither case is an activity started.
        AppActivity.qqService("12345");
        assertEquals("请先安装QQ", toast());
        install(AppActivity.PACKAGE_QQ);
        AppActivity.qqService("");
        assertEquals("qq号为空", toast());
        assertNull(started());
    }

    @Test
    public void onlineService() {
        AppActivity.onLine("http://127.0.0.1/service");
        Intent intent = started();
        // Robolectric does not start the target of a started intent by itself, so the test builds
        // OnLineServiceActivity from the captured intent to see which URL it loads.
        OnLineServiceActivity page = Robolectric.buildActivity(OnLineServiceActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/service", ((X5WebView) content(page)).getUrl());
    }

    @Test
    public void webGameCallsLuaWhenClosed() throws Exception {
        // 7 is the Lua function id that later receives the result, and the token travels to the
        // game as the intent extra named token.
        AppActivity.goNativeWebviewGame(7, "http://127.0.0.1/game", true, "http://127.0.0.1/loop", "t0k");
        Intent intent = started();
        WebGameActivity game = Robolectric.buildActivity(WebGameActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/game", ((X5WebView) content(game)).getUrl());
        assertEquals("t0k", intent.getStringExtra("token"));
        // Pausing and resuming AppActivity, as happens when the game screen closes over it, is
        // what makes Lua function 7 receive "测试".
        controller.pause().resume();
        assertEquals("测试", lua(7));
    }

    @Test
    public void otherApps() {
        // With nothing registered, every check and launch returns false; the OR can only pass if
        // all three are false.
        assertFalse(AppActivity.chackWeiXin() || AppActivity.lunchZFB() || AppActivity.lunchApplication("com.other"));
        // Each package gets a Main activity with a MAIN/LAUNCHER filter, so the package manager
        // can resolve a launch intent for it.
        for (String pkg : new String[]{AppActivity.PACKAGE_WX, AppActivity.PACKAGE_ALIPAY, "com.other"}) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
        assertTrue(AppActivity.chackWeiXin() && AppActivity.chackZFB());
        assertTrue(AppActivity.lunchVX());
        // WeChat is opened through its LauncherUI component by name rather than through the
        // registered Main, while "com.other" is started through the resolved launcher class.
        assertEquals("com.tencent.mm.ui.LauncherUI", started().getComponent().getClassName());
        assertTrue(AppActivity.lunchZFB());
        assertEquals(AppActivity.PACKAGE_ALIPAY, started().getComponent().getPackageName());
        assertTrue(AppActivity.lunchApplication("com.other"));
        assertEquals("com.other.Main", started().getComponent().getClassName());
    }

    @Test
    public void clipboard() {
        AppActivity.copyToClipboard("邀请码 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text comes back as the first item of the primary clip.
        assertEquals("邀请码 42", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void deviceFacts() {
        // getUUID reads the telephony device id, and it needs READ_PHONE_STATE granted for that.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        assertEquals(android.os.Build.BRAND, AppActivity.getBrand());
        assertEquals(android.os.Build.VERSION.RELEASE, AppActivity.getSystemVersion());
        assertEquals("com.qp383.cocosandroid", AppActivity.getBundleID());
        assertEquals(1, AppActivity.getPackageCode());
        assertEquals("860000000000001", AppActivity.getUUID());
        // With no http.proxyHost or http.proxyPort set the check is false, and setting both makes
        // it true.
        assertFalse(AppActivity.isWifiProxyOrIsEmulator());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        try {
            assertTrue(AppActivity.isWifiProxyOrIsEmulator());
        } finally {
            // The properties are JVM-wide, so they are cleared even on failure to keep a proxy
            // from leaking into later tests.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void storedValues() throws Exception {
        // Before anything is stored, the bucket index reads as "0".
        assertEquals("0", AppActivity.getBucketIndex());
        AppActivity.setWujiOne("1");
        AppActivity.setWujiTwo("2");
        AppActivity.setWujiThree("3");
        AppActivity.setWujiFour("4");
        AppActivity.setBucketIndex("5");
        AppActivity.setDefaultConfig("{\"a\":6}");
        // Destroying and launching a new AppActivity checks that all six values outlive the
        // instance that stored them.
        controller.destroy();
        launch(null);
        assertEquals("1234", AppActivity.getWujiOne() + AppActivity.getWujiTwo() + AppActivity.getWujiThree() + AppActivity.getWujiFour());
        assertEquals("5{\"a\":6}", AppActivity.getBucketIndex() + AppActivity.getDefaultConfig());
    }

    @Test
    public void exit() {
        AppActivity.exitApp();
        // exitApp does not quit directly but shows this dialog.
        assertEquals("您的操作非法,请退出!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The manager allows every permission check, so installing it succeeds, but it turns
        // System.exit into a SecurityException so that the back key cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The back key must end in an exit call; fail() is reached only if no exit was
            // attempted.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail();
        } catch (SecurityException e) {
            // isFinishing proves that the activity was finished before System.exit was called.
            assertTrue(activity.isFinishing());
        } finally {
            // Removing the manager afterwards lets later tests exit normally.
            System.setSecurityManager(null);
        }
    }
}
