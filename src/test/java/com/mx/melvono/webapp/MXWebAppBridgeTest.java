/*
 * Drives the module's JS bridge functions through a WebAppTestPage opened on a shop mini-app URL.
 * page.call sends a function and returns its JSON reply, whose error field is 0 on success, 400
 * for bad parameters and 404 for an unknown function; page.send together with awaitMessage and
 * lastMessage covers functions that answer only after the user acts. Each test then checks the
 * Android side effects through Robolectric shadows: clipboard, toasts, dialogs, started activities
 * and shared preferences. setUp initialises the web app and opens the page, and tearDown closes
 * every tracked page.
 */
package com.mx.melvono.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridalix.android.library.kit.util.TextHandleUtils;
import com.google.gson.JsonObject;
import com.mx.melvono.webapp.container.MXHybridLaunchParams;
import com.mx.melvono.webapp.container.ui.MXDefaultWebAppActivity;
import com.mx.melvono.webapp.exp.jsapi.MXWebAppMemoryCache;
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSBFuncDistributor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttachedWebViewShadow.class)
public class MXWebAppBridgeTest {
    /**
     * Opened anew in setUp; its activity receives the side effects of the bridge calls.
     */
    private WebAppTestPage page;

    @Before
    public void setUp() {
        WebAppTestPage.initWebApp();
        // The host shop.miniapp.example gives the mini-app id shop, which names the storage
        // preferences file checked below.
        page = new WebAppTestPage("https://shop.miniapp.example/index.html");
    }

    @After
    public void tearDown() {
        WebAppTestPage.closeAll();
    }

    @Test
    public void initRegistersEveryHandlerOfTheModuleRegistriesAndUnknownFunctionsAnswer404() throws Exception {
        Set<String> registered = new HashSet<>();
        // Collects the class names of the interceptors held in the distributor's private list.
        Field field = MXJSBFuncDistributor.class.getDeclaredField("interceptors");
        field.setAccessible(true);
        for (Object interceptor : (List<?>) field.get(MXJSBFuncDistributor.INSTANCE)) {
            registered.add(interceptor.getClass().getName());
        }
        Set<String> listed = new HashSet<>();
        // Reads the META-INF/services files for both interfaces from every classpath entry that
        // has one; only lines starting with com.mx.melvono. are kept, so blank lines, comments and
        // other packages' entries drop out.
        for (String api : new String[]{"jsbridge.funcintercept.IMXJSBFuncInterceptor", "jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor"}) {
            for (URL url : Collections.list(getClass().getClassLoader().getResources("META-INF/services/com.mx.melvono.webapp." + api))) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        if (line.startsWith("com.mx.melvono.")) listed.add(line.trim());
                    }
                }
            }
        }
        // Fourteen distinct handler classes are listed; this count has to follow any handler added
        // to or removed from those files.
        assertEquals(14, listed.size());
        // Every listed class must be registered, while extra registered interceptors are allowed;
        // the message prints both sets on failure.
        assertTrue(registered + " vs " + listed, registered.containsAll(listed));

        JsonObject reply = page.call("noSuchFunction", "{}");
        assertEquals(404, reply.get("error").getAsInt());
    }

    @Test
    public void storageKeepsValuesPerMiniAppUntilRemovedOrCleared() throws Exception {
        // Storage is kept per mini app, and error 0 means the value was stored.
        assertEquals(0, page.call("setStorage", "{\"key\":\"a\",\"data\":\"one\"}").get("error").getAsInt());
        page.call("setStorage", "{\"key\":\"b\",\"data\":\"two\"}");
        // The stored value comes back under data.data.
        assertEquals("one", page.call("getStorage", "{\"key\":\"a\"}").getAsJsonObject("data").get("data").getAsString());
        JsonObject info = page.call("getStorageInfo", "{}").getAsJsonObject("data");
        assertEquals(2, info.getAsJsonArray("keys").size());

        page.call("removeStorage", "{\"key\":\"a\"}");
        // A removed key reads back as an empty string, not as a missing field.
        assertEquals("", page.call("getStorage", "{\"key\":\"a\"}").getAsJsonObject("data").get("data").getAsString());
        page.call("clearStorage", "{}");
        assertEquals(0, page.call("getStorageInfo", "{}").getAsJsonObject("data").getAsJsonArray("keys").size());
        // A call without a key is refused with 400.
        assertEquals(400, page.call("setStorage", "{\"data\":\"no key\"}").get("error").getAsInt());
        // The preferences file is named after the package plus .mxwebapp_storage_pref_ and the app
        // id; after clearStorage the shop file holds no entries.
        assertTrue(page.activity.getSharedPreferences(page.activity.getPackageName() + ".mxwebapp_storage_pref_shop", 0).getAll().isEmpty());
    }

    @Test
    public void cacheHoldsValuesInMemoryUntilRemovedOrCleared() throws Exception {
        // data may be a JSON object or a string; the object comes back as nested JSON, so n reads
        // as 1.
        page.call("setCache", "{\"key\":\"k\",\"data\":{\"n\":1}}");
        page.call("setCache", "{\"key\":\"j\",\"data\":\"x\"}");
        // An entry put straight into the shared memory cache under other###secret, a key this page
        // never set, must not show up in this page's getCacheInfo.
        MXWebAppMemoryCache.getInstance().put("other###secret", "y");
        assertEquals(1, page.call("getCache", "{\"key\":\"k\"}").getAsJsonObject("data").getAsJsonObject("data").get("n").getAsInt());
        JsonObject info = page.call("getCacheInfo", "{}").getAsJsonObject("data");
        // getCacheInfo reports a limitSize of 64.
        assertEquals(64, info.get("limitSize").getAsInt());
        assertTrue(info.getAsJsonArray("keys").toString().contains("\"k\""));
        assertFalse(info.getAsJsonArray("keys").toString().contains("secret"));

        page.call("removeCache", "{\"key\":\"k\"}");
        // A removed or cleared key answers with no data field at all, unlike storage, which
        // answers an empty string.
        assertFalse(page.call("getCache", "{\"key\":\"k\"}").getAsJsonObject("data").has("data"));
        page.call("clearCache", "{}");
        assertFalse(page.call("getCache", "{\"key\":\"j\"}").getAsJsonObject("data").has("data"));
    }

    @Test
    public void clipboardAndSystemInfo() throws Exception {
        // setClipboardData writes the system clipboard, which both TextHandleUtils and
        // getClipboardData then read back.
        page.call("setClipboardData", "{\"data\":\"copied text\"}");
        assertEquals("copied text", TextHandleUtils.getClipboardText(page.activity));
        assertEquals("copied text", page.call("getClipboardData", "{}").getAsJsonObject("data").get("data").getAsString());

        // getSystemInfo reports platform android, a system string starting with Android and a
        // space, and a positive screen width.
        JsonObject info = page.call("getSystemInfo", "{}").getAsJsonObject("data");
        assertEquals("android", info.get("platform").getAsString());
        assertTrue(info.get("system").getAsString().startsWith("Android "));
        assertTrue(info.get("screenWidth").getAsInt() > 0);
    }

    @Test
    public void toastModalAndActionSheetAnswerThePage() throws Exception {
        // The toast is shown asynchronously, so idleUntil waits until one exists before its text
        // is read.
        assertEquals(0, page.call("showToast", "{\"title\":\"Saved\"}").get("error").getAsInt());
        WebAppTestPage.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // hideToast cancels the latest toast; the cancel is asynchronous as well, hence the second
        // wait.
        assertEquals(0, page.call("hideToast", "{}").get("error").getAsInt());
        WebAppTestPage.idleUntil(() -> shadowOf(ShadowToast.getLatestToast()).isCancelled());
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());

        // showModal answers when a button is tapped: cancel on the left (positive) button, confirm on the right
        page.send("showModal", "{\"title\":\"Delete?\",\"content\":\"Really\",\"confirmText\":\"Yes\"}");
        // send does not wait for an answer, and the modal only exists once the looper has run, so
        // the test waits for the dialog.
        WebAppTestPage.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Yes", ((TextView) dialog.findViewById(com.cyvarel.android.library.style.R.id.l2)).getText().toString());
        dialog.findViewById(com.cyvarel.android.library.style.R.id.l2).performClick();
        // awaitMessage blocks until the page receives the showModal answer; lastMessage then holds
        // it, with the result under params.data.
        page.awaitMessage("showModal");
        assertTrue(page.lastMessage().getAsJsonObject("params").getAsJsonObject("data").get("confirm").getAsBoolean());

        page.send("showActionSheet", "{\"itemList\":[\"A\",\"B\",\"C\"]}");
        // getLatestDialog keeps returning the modal until the sheet is shown, so the wait is for a
        // different dialog.
        WebAppTestPage.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(com.cyvarel.android.library.style.R.id.b);
        // Clicks the child TextView whose text is C, skipping other children; C is the third item,
        // so the zero-based tapIndex must be 2.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView && "C".equals(((TextView) rows.getChildAt(i)).getText().toString())) rows.getChildAt(i).performClick();
        }
        page.awaitMessage("showActionSheet");
        assertEquals(2, page.lastMessage().getAsJsonObject("params").getAsJsonObject("data").get("tapIndex").getAsInt());
        // Remembered so the next wait can tell the new sheet apart from this one.
        Dialog sheet = ShadowDialog.getLatestDialog();
        page.send("showActionSheet", "{\"itemList\":[\"A\"]}");
        WebAppTestPage.idleUntil(() -> ShadowDialog.getLatestDialog() != sheet);
        // Cancelling the dialog instead of tapping a row makes the answer report cancel true.
        ShadowDialog.getLatestDialog().cancel();
        page.awaitMessage("showActionSheet");
        assertTrue(page.lastMessage().getAsJsonObject("params").getAsJsonObject("data").get("cancel").getAsBoolean());
        // An empty itemList is refused with 400.
        assertEquals(400, page.call("showActionSheet", "{\"itemList\":[]}").get("error").getAsInt());
    }

    @Test
    public void pushWindowOpensTheContainerAndPopToFinishesTheTopPages() throws Exception {
        // a relative url is resolved on the mini app's virtual domain only inside a container; here it is taken as is
        assertEquals(0, page.call("pushWindow", "{\"url\":\"https://shop.miniapp.example/detail.html\",\"navigationBarTitleText\":\"Detail\"}").get("error").getAsInt());
        // pushWindow starts MXDefaultWebAppActivity and packs the url and title into the
        // launchParams parcelable extra.
        Intent started = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(MXDefaultWebAppActivity.class.getName(), started.getComponent().getClassName());
        MXHybridLaunchParams params = started.getParcelableExtra("launchParams");
        assertEquals("https://shop.miniapp.example/detail.html", params.getUrl());
        assertEquals("Detail", params.getNavigationBarTitleText());
        // A call without a url is refused with 400.
        assertEquals(400, page.call("pushWindow", "{}").get("error").getAsInt());

        // page stack: the scheduler tracks every activity, newest first
        Activity second = WebAppTestPage.track(Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
        WebAppTestPage top = new WebAppTestPage("https://shop.miniapp.example/c.html");
        // delta -2 finishes the top two pages, top and second, and leaves page; a positive delta
        // such as 1 is refused with 400.
        assertEquals(0, top.call("popTo", "{\"delta\":-2}").get("error").getAsInt());
        assertTrue(top.activity.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(page.activity.isFinishing());
        assertEquals(400, top.call("popTo", "{\"delta\":1}").get("error").getAsInt());

        // closeAllWindow finishes every other page and opens the new one from the top page
        Activity other = WebAppTestPage.track(Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
        WebAppTestPage last = new WebAppTestPage("https://shop.miniapp.example/d.html");
        // closeAllWindow finishes other but keeps last, the page that starts home.html.
        assertEquals(0, last.call("pushWindow", "{\"url\":\"https://shop.miniapp.example/home.html\",\"closeAllWindow\":true}").get("error").getAsInt());
        assertTrue(other.isFinishing());
        assertFalse(last.activity.isFinishing());
        // The new container is started from last's activity, so its intent is read from there.
        assertEquals("https://shop.miniapp.example/home.html", ((MXHybridLaunchParams) shadowOf(last.activity).getNextStartedActivity().getParcelableExtra("launchParams")).getUrl());

        // openBrowserWebview opens the url as an outside page
        assertEquals(0, last.call("openBrowserWebview", "{\"url\":\"https://www.example.com/\"}").get("error").getAsInt());
        MXHybridLaunchParams outside = shadowOf(last.activity).getNextStartedActivity().getParcelableExtra("launchParams");
        assertEquals("https://www.example.com/", outside.getUrl());
        assertTrue(outside.get_outUrl());
    }

    @Test
    public void webviewOptionsBecomeLaunchParamsAndKeepValuesWithEqualsSigns() {
        MXWebApp.INSTANCE.getLauncher().launchFromWebOptions(page.activity, "https://app.example/scan?webviewOptions="
                + TextHandleUtils.encode("url=https://app.example/p?a=1&navigationBarTitleText=Hi&interceptBack=true"));
        MXHybridLaunchParams params = shadowOf(page.activity).getNextStartedActivity().getParcelableExtra("launchParams");
        assertEquals("https://app.example/p?a=1", params.getUrl());
        assertEquals("Hi", params.getNavigationBarTitleText());
        // interceptBack=true becomes the boolean true.
        assertTrue(params.getInterceptBack());

        // without a url option the page is the link itself, less the option
        MXWebApp.INSTANCE.getLauncher().launchFromWebOptions(page.activity, "https://app.example/page.html?x=1&webviewOptions="
                + TextHandleUtils.encode("navigationBarTitleText=T"));
        // With no url option the page is the link minus webviewOptions:
        // page.html?x=1&webviewOptions=... becomes page.html?x=1.
        params = shadowOf(page.activity).getNextStartedActivity().getParcelableExtra("launchParams");
        assertEquals("https://app.example/page.html?x=1", params.getUrl());
        assertEquals("T", params.getNavigationBarTitleText());
    }
}
