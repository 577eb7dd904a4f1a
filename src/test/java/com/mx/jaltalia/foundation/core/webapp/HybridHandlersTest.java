/*
 * Exercises the native functions the web bridge offers a page. Each test calls functions through
 * HybridPage as page script would, then checks the answer and its side effects. The calls cover
 * token and user info, session invalidation and account deletion with their relaunches, sharing,
 * opening a native route, the WeChat check, payment, and the debug panel. setUp starts the app,
 * initialises the web apps and resets the token-invalid flag before a page is built, and tearDown
 * resets the flag again.
 */
package com.mx.jaltalia.foundation.core.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mx.jaltalia.foundation.FoundationStart;
import com.mx.jaltalia.foundation.config.AppConfig;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;
import com.mx.jaltalia.foundation.third.dokit.H5ExploreKit;
import com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity;
import com.mx.melvono.webapp.AttachedWebViewShadow;
import com.mx.melvono.webapp.exp.debugpanel.MXWebAppDebugPanelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttachedWebViewShadow.class)
public class HybridHandlersTest {
    private Application app;
    private HybridPage page;

    @Before
    public void setUp() throws Exception {
        app = FoundationStart.ensure();
        JaltaLiaWebAppsManager.getSingleton().initWebApps(app, true);
        AppConfig.resetTokenInvalid();
        page = new HybridPage();
    }

    @After
    public void tearDown() {
        AppConfig.resetTokenInvalid();
    }

    /** A relaunch is posted to the main thread from the bridge's thread, after the answer: waits for it. */
    private Intent nextStarted() throws InterruptedException {
        // Polls up to 400 times, 5 ms apart (about two seconds), and returns null when nothing was
        // started.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(5);
        }
        return null;
    }

    @Test
    public void userAndSessionFunctions() throws Exception {
        UserManager.getInstance().saveToken("tok-9");
        MyUserInfoEntity info = new Gson().fromJson("{\"nickName\":\"Ada\"}", MyUserInfoEntity.class);
        UserManager.getInstance().saveMyUserInfo(info);

        assertEquals("tok-9", page.call("lcToken", "{}").getAsJsonObject("data").get("token").getAsString());
        assertEquals("Ada", page.call("lcUserinfo", "{}").getAsJsonObject("data").get("nickName").getAsString());

        // The call answers error 0 first, and the relaunch comes afterwards, which nextStarted
        // waits for; by then the user is logged out.
        assertEquals(0, page.call("lcTokenInvalid", "{}").get("error").getAsInt());
        assertTrue(nextStarted().getBooleanExtra("tokenInvalid", false));
        assertFalse(UserManager.getInstance().isLogin());

        // Account deletion answers the same way, and its relaunch carries accountDeleted instead
        // of tokenInvalid.
        assertEquals(0, page.call("lcDeleteAccount", "{}").get("error").getAsInt());
        assertTrue(nextStarted().getBooleanExtra("accountDeleted", false));
    }

    @Test
    public void shareOpenNativeAndWechatFunctions() throws Exception {
        page.call("lcShare", "{\"title\":\"Spring sale\",\"url\":\"https://miniapp.example/a.html\"}");
        Intent chooser = nextStarted();
        // Sharing goes through a chooser that wraps a send intent whose text is the title and the
        // URL joined by a newline.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Spring sale\nhttps://miniapp.example/a.html", send.getStringExtra(Intent.EXTRA_TEXT));

        page.call("lcOpenNative", "{\"url\":\"/index\"}");
        assertEquals("/index", nextStarted().getData().getPath());

        // No com.tencent.mm package is installed yet, so the result is false; installing one in
        // the shadow package manager flips the answer.
        assertFalse(page.call("lcQueryWechatInstalled", "{}").getAsJsonObject("data").get("result").getAsBoolean());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        assertTrue(page.call("lcQueryWechatInstalled", "{}").getAsJsonObject("data").get("result").getAsBoolean());
    }

    @Test
    public void payAnswersUnpaidUnlessBillingSaysPaid() throws Exception {
        String order = "{\"channel\":1,\"orderInfo\":\"app_id=1&biz_content=x\"}";
        // With no status set, the PayTask stub does not report paid, so the result is 0. Setting
        // status 9000 for the next call makes the result 1.
        assertEquals(0, page.call("lcPay", order).getAsJsonObject("data").get("result").getAsInt());
        PayTask.setNextResultStatus("9000");
        assertEquals(1, page.call("lcPay", order).getAsJsonObject("data").get("result").getAsInt());
    }

    @Test
    public void h5ExploreKitOpensTheWebDebugPanel() {
        // The kit is clicked with the page's activity, which must then start the debug panel.
        new H5ExploreKit().onClick(page.activity);
        assertEquals(MXWebAppDebugPanelActivity.class.getName(),
                shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName());
    }
}
