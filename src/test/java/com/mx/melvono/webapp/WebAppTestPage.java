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

    static Application initWebApp() {
        Application app = RuntimeEnvironment.getApplication();
        Ctx.init(app);
        MXWebAppConfig config = new MXWebAppConfig();
        config.setWebViewConfig(new MXWebViewConfig());
        MXWebApp.INSTANCE.init(app, config);
        return app;
    }

    WebAppTestPage(String url) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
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

    String send(String func, String paramsJson) {
        String reqId = bridge.getViewId() + "_" + func + "_" + (++seq);
        MXJSBridge pageBridge = (MXJSBridge) shadowOf(webView).getJavascriptInterface("__NativeBridge");
        // as on a device, the page's call arrives on the WebView's JavaBridge thread
        String msg = "{\"reqId\":\"" + reqId + "\",\"func\":\"" + func + "\",\"msgType\":\"REQUEST\",\"params\":" + paramsJson + "}";
        new Thread(() -> pageBridge.send(msg), "JavaBridge").start();
        return reqId;
    }

    /** The last message native sent to the page (MXJSBridge.callJs(JSON.stringify(msg))). */
    JsonObject lastMessage() {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "javascript:MXJSBridge.callJs(JSON.stringify(";
        if (js == null || !js.startsWith(prefix)) return null;
        return JsonParser.parseString(js.substring(prefix.length(), js.length() - 2)).getAsJsonObject();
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
