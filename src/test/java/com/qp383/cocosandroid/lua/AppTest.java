/*
 * Base for the activity tests: before each test it empties the record of Lua calls and launches
 * whichever activity the manifest names as launcher. Helpers then run a local HTTP server, pump
 * the main looper, wait for other threads, and read what Lua, the started-intent queue and toasts
 * received. The server is shared by all serve calls of one test and stopped after it.
 */
package com.qp383.cocosandroid.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

// Starts the program as the host does: the manifest's launcher activity, then calls jobs as Lua does.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * launch replaces both the controller and activity, so after a relaunch they point at the new
     * instance.
     */
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    /**
     * Created lazily by serve and null in tests that never call it.
     */
    protected HttpServer server;

    @Before
    public void start() throws Exception {
        // The record of calls is static and survives between tests; without clearing it, lua(id)
        // could return an earlier test's value at once.
        Cocos2dxLuaJavaBridge.calls.clear();
        launch(null);
    }

    @SuppressWarnings("unchecked")
    protected void launch(android.net.Uri link) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The link becomes the intent's data, and null launches without any.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).setData(link);
        // The class comes from the resolved launch intent, so the activity under test is whatever
        // the manifest declares; the generic cast is unchecked, hence the suppression.
        Class<AppActivity> main = (Class<AppActivity>) Class.forName(launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(main, launcher).setup();
        activity = controller.get();
        // Intents started during launch are dropped, so started() in a test sees only what the
        // test itself caused.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    // a server on this machine answering each path with the given body
    protected String serve(String path, byte[] body) throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port, and backlog 0 uses the default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        // Each call adds one context; registering a path that is already registered throws
        // IllegalArgumentException, and a path with no context gets a 404.
        server.createContext(path, exchange -> {
            // The length is sent as Content-Length; an empty body (length 0) would make the
            // response chunked instead.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The returned URL carries the port actually bound.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    protected static View content(android.app.Activity activity) {
        // This is the view the activity set as its content, the first child of the content frame.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected void idle() {
        // Runs the tasks queued on the main looper that are due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main looper until work on other threads has done, for at most 5 s
    protected void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s limit; on timeout it returns quietly, so the caller's
        // assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    // what Lua got for a function id
    protected String lua(int id) throws InterruptedException {
        await(() -> Cocos2dxLuaJavaBridge.calls.containsKey(id));
        // null here means either that Lua got null or that no call came within 5 s; containsKey
        // tells the two apart.
        return Cocos2dxLuaJavaBridge.calls.get(id);
    }

    protected Intent started() {
        idle();
        // Removes and returns the oldest started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected String toast() {
        idle();
        // Returns null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // A PackageInfo with only the package name is enough for the package to count as
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
