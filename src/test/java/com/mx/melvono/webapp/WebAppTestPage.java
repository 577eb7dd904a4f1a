package com.mx.melvono.webapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;


import com.bridalix.android.library.kit.util.ctx.Ctx;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mx.melvono.mxwebview.MXWebViewConfig;
import com.mx.melvono.mxwebview.webview.MXWebView;
import com.mx.melvono.webapp.container.MXHybridLaunchParams;
import com.mx.melvono.webapp.jsbridge.MXJSBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** A page as the container sets it up: an MXWebView in a window with the bridge registered under __NativeBridge. */
final class WebAppTestPage {
    final Activity activity;
    final MXWebView webView;
    final MXJSBridge bridge;
    private int seq;

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Activities a test opens are destroyed after it, so app-wide activity trackers start clean in the next test. */
    static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        opened.clear();
    }

    static Application initWebApp() {
        // the manifest's SophixStubApplication hands over to App: the app (and its own MXWebApp.init) runs as that one
        Application app = (Application) RuntimeEnvironment.getApplication().getApplicationContext();
        Ctx.init(app);
        MXWebAppConfig config = new MXWebAppConfig();
        config.setWebViewConfig(new MXWebViewConfig());
        MXWebApp.INSTANCE.init(app, config);
        return app;
    }

    WebAppTestPage(String url) {
        ActivityController<AppCompatActivity> controller = track(Robolectric.buildActivity(AppCompatActivity.class).create());
        activity = controller.get();
        webView = new MXWebView(activity);
        activity.setContentView(webView);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        bridge = new MXJSBridge();
        webView.registerJSBridge(bridge);
        MXHybridLaunchParams params = new MXHybridLaunchParams();
        params.setUrl(url);
        bridge.prepareParams(params);
    }

    /** What the page script sends: {@code __NativeBridge.send(JSON.stringify({reqId, func, msgType, params}))}; answers the native reply's params. */
    JsonObject call(String func, String paramsJson) throws InterruptedException {
        String reqId = send(func, paramsJson);
        idleUntil(() -> lastMessage() != null && reqId.equals(lastMessage().get("reqId").getAsString()));
        JsonObject msg = lastMessage();
        return msg != null && reqId.equals(msg.get("reqId").getAsString()) ? msg.getAsJsonObject("params") : null;
    }

    /** A page inside a real container: its WebView and the bridge the container registered. */
    WebAppTestPage(Activity activity, MXWebView webView) {
        this.activity = activity;
        this.webView = webView;
        bridge = (MXJSBridge) shadowOf(webView).getJavascriptInterface("__NativeBridge");
    }

    String send(String func, String paramsJson) {
        String reqId = bridge.getViewId() + "_" + func + "_" + (++seq);
        MXJSBridge pageBridge = bridge;
        // as on a device, the page's call arrives on the WebView's JavaBridge thread
        String msg = "{\"reqId\":\"" + reqId + "\",\"func\":\"" + func + "\",\"msgType\":\"REQUEST\",\"params\":" + paramsJson + "}";
        new Thread(() -> pageBridge.send(msg), "JavaBridge").start();
        return reqId;
    }

    /** The page script's answer to a native request: {reqId, func, msgType: "RESPONSE", params}. */
    void answer(JsonObject request, String paramsJson) {
        String msg = "{\"reqId\":\"" + request.get("reqId").getAsString() + "\",\"func\":\"" + request.get("func").getAsString()
                + "\",\"msgType\":\"RESPONSE\",\"params\":" + paramsJson + "}";
        MXJSBridge pageBridge = bridge;
        new Thread(() -> pageBridge.send(msg), "JavaBridge").start();
    }

    /** The last message native sent to the page (MXJSBridge.callJs(JSON.stringify(msg))). */
    JsonObject lastMessage() {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "javascript:MXJSBridge.callJs(JSON.stringify(";
        if (js == null || !js.startsWith(prefix)) return null;
        return JsonParser.parseString(js.substring(prefix.length(), js.length() - 2)).getAsJsonObject();
    }

    /** Lets work handed between threads settle for a moment. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits until native's last message to the page is one for func. */
    void awaitMessage(String func) throws InterruptedException {
        idleUntil(() -> lastMessage() != null && func.equals(lastMessage().get("func").getAsString()));
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
