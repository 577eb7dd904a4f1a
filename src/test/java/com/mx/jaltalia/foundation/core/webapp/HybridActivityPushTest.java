/*
 * Checks that a push text message reaches a web page open in JaltaLiaHybridActivity. The activity
 * is launched with a page URL and push is registered. A text message is then delivered. The test
 * polls the last JavaScript the WebView evaluated until it is an lcOnMsg request, and checks that
 * its params are the message's custom content.
 */
package com.mx.jaltalia.foundation.core.webapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mx.melvono.mxwebview.webview.MXWebView;
import com.mx.melvono.webapp.AttachedWebViewShadow;
import com.mx.melvono.webapp.container.MXHybridLaunchParams;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttachedWebViewShadow.class)
public class HybridActivityPushTest {

    @Test
    public void aPushTextMessageReachesTheOpenPageAsLcOnMsg() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication().getApplicationContext();
        MXHybridLaunchParams params = new MXHybridLaunchParams();
        params.setUrl("https://miniapp.example/orders.html");
        Intent intent = new Intent(app, JaltaLiaHybridActivity.class).putExtra("launchParams", params);
        JaltaLiaHybridActivity activity = Robolectric.buildActivity(JaltaLiaHybridActivity.class, intent).setup().get();
        XGPushManager.registerPush(app, null);

        XGPushManager.deliverTextMessage(app, "Order", "paid", "{\"orderId\":\"O-1\"}");

        JsonObject msg = null;
        // Polls up to 200 times, 10 ms apart, and stops once the last message is lcOnMsg. Earlier
        // messages to the page, which carry other funcs, are passed over.
        for (int i = 0; i < 200 && (msg == null || !"lcOnMsg".equals(msg.get("func").getAsString())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            msg = HybridPage.lastMessage((MXWebView) activity.webView());
            Thread.sleep(10);
        }
        assertEquals("lcOnMsg", msg.get("func").getAsString());
        assertEquals("REQUEST", msg.get("msgType").getAsString());
        // The custom content arrives as a JSON string, not as a parsed object.
        assertEquals("{\"orderId\":\"O-1\"}", msg.get("params").getAsString());
    }
}
