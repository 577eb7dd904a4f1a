package com.mx.jaltalia.business.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mx.jaltalia.foundation.core.webapp.JaltaLiaHybridActivity;
import com.mx.melvono.webapp.jsbridge.MXJSBridge;
import com.normenia.android.mxcore.urd.common.UrdUriRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * A web page in the app's hybrid container, opened by its URL as the app opens one, calling native functions as the
 * page script does ({@code __NativeBridge.send(...)} on the WebView's JavaBridge thread). Tests using it need
 * {@code @Config(application = App.class, shadows = AttachedWebViewShadow.class)} (the app started as it starts).
 */
public final class HybridPage {
    public final JaltaLiaHybridActivity activity;
    private final WebView webView;
    private int seq;

    public HybridPage(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // opened from a screen of the app
        new UrdUriRequest(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), url).start();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened for " + url, intent);
        activity = Robolectric.buildActivity(JaltaLiaHybridActivity.class, intent).setup().get();
        webView = (WebView) activity.webView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a request; returns its reqId. */
    public String send(String func, String paramsJson) {
        String reqId = func + "_" + (++seq);
        MXJSBridge bridge = (MXJSBridge) shadowOf(webView).getJavascriptInterface("__NativeBridge");
        String msg = "{\"reqId\":\"" + reqId + "\",\"func\":\"" + func + "\",\"msgType\":\"REQUEST\",\"params\":" + paramsJson + "}";
        new Thread(() -> bridge.send(msg), "JavaBridge").start();
        return reqId;
    }

    /** The params ({error, data}) of native's answer to reqId, waiting for it. */
    public JsonObject answer(String reqId) throws InterruptedException {
        await(() -> {
            JsonObject last = lastMessage();
            return last != null && reqId.equals(last.get("reqId").getAsString());
        });
        return lastMessage().getAsJsonObject("params");
    }

    private JsonObject lastMessage() {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "javascript:MXJSBridge.callJs(JSON.stringify(";
        if (js == null || !js.startsWith(prefix)) return null;
        return JsonParser.parseString(js.substring(prefix.length(), js.length() - 2)).getAsJsonObject();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
