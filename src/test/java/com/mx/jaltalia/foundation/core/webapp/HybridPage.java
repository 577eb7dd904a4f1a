package com.mx.jaltalia.foundation.core.webapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mx.melvono.mxwebview.webview.MXWebView;
import com.mx.melvono.webapp.container.MXHybridLaunchParams;
import com.mx.melvono.webapp.jsbridge.MXJSBridge;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A page in the app's web container: an MXWebView with the JS bridge, called as the page script calls it. */
final class HybridPage {
    final Activity activity;
    final MXWebView webView;
    private final MXJSBridge bridge = new MXJSBridge();
    private int seq;

    HybridPage() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        activity = controller.get();
        webView = new MXWebView(activity);
        activity.setContentView(webView);
        controller.start().resume().visible();
        webView.registerJSBridge(bridge);
        MXHybridLaunchParams params = new MXHybridLaunchParams();
        params.setUrl("https://miniapp.example/page.html");
        bridge.prepareParams(params);
    }

    /** The page sends {reqId, func, msgType: REQUEST, params}; returns the params of native's answer. */
    JsonObject call(String func, String paramsJson) throws InterruptedException {
        String reqId = bridge.getViewId() + "_" + func + "_" + (++seq);
        MXJSBridge pageSide = (MXJSBridge) shadowOf(webView).getJavascriptInterface("__NativeBridge");
        String msg = "{\"reqId\":\"" + reqId + "\",\"func\":\"" + func + "\",\"msgType\":\"REQUEST\",\"params\":"
                + paramsJson + "}";
        // as on a device, the page's call arrives on the WebView's JavaBridge thread
        new Thread(() -> pageSide.send(msg), "JavaBridge").start();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject answer = lastMessage(webView);
            if (answer != null && reqId.equals(answer.get("reqId").getAsString())) {
                return answer.getAsJsonObject("params");
            }
            Thread.sleep(5);
        }
        return null;
    }

    /** The last message native sent to the page (MXJSBridge.callJs(JSON.stringify(msg))). */
    static JsonObject lastMessage(MXWebView webView) {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "javascript:MXJSBridge.callJs(JSON.stringify(";
        if (js == null || !js.startsWith(prefix)) {
            return null;
        }
        return JsonParser.parseString(js.substring(prefix.length(), js.length() - 2)).getAsJsonObject();
    }
}
