/*
 * Opens MXDefaultWebAppActivity and MXDefaultWebAppFragment under Robolectric and checks how the
 * container applies launch params, reports page events, shows errors and handles back. open
 * launches from a tracked caller activity, takes the intent the launcher started, builds the
 * container from it and settles, so each container comes from a real launch. page wraps a
 * container's own MXWebView in a WebAppTestPage that sends bridge calls and reads what the
 * container posts to the page. WebView callbacks such as onReceivedError and onPageFinished are
 * invoked by hand on the shadow's WebViewClient.
 */
package com.mx.melvono.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.mx.melvono.mxwebview.webview.MXWebView;
import com.mx.melvono.webapp.container.MXHybridLaunchParams;
import com.mx.melvono.webapp.container.ui.MXDefaultWebAppActivity;
import com.mx.melvono.webapp.container.ui.MXDefaultWebAppFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttachedWebViewShadow.class)
public class MXWebAppContainerTest {
    private Application app;
    /**
     * A plain tracked activity from which every launch in these tests starts.
     */
    private AppCompatActivity caller;

    @Before
    public void setUp() {
        app = WebAppTestPage.initWebApp();
        caller = WebAppTestPage.track(Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
    }

    @After
    public void tearDown() {
        WebAppTestPage.closeAll();
    }

    /**
     * Fails the test if the launcher started anything other than the default container.
     */
    private ActivityController<MXDefaultWebAppActivity> open(MXHybridLaunchParams params) throws InterruptedException {
        MXWebApp.INSTANCE.getLauncher().launchWithParams(caller, params);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MXDefaultWebAppActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // settle runs.
        ActivityController<MXDefaultWebAppActivity> controller = WebAppTestPage.track(Robolectric.buildActivity(MXDefaultWebAppActivity.class, intent).setup());
        WebAppTestPage.settle();
        return controller;
    }

    /**
     * Only the url is set; every other option keeps its default.
     */
    private static MXHybridLaunchParams params(String url) {
        MXHybridLaunchParams params = new MXHybridLaunchParams();
        params.setUrl(url);
        return params;
    }

    /**
     * Uses the container's own WebView so messages are read from the page it loads.
     */
    private static WebAppTestPage page(MXDefaultWebAppActivity activity) {
        return new WebAppTestPage(activity, (MXWebView) activity.webView());
    }

    @Test
    public void openUrlShowsThePageWithItsNavBarAndSendsPageEventsWithThePagesViewId() throws Exception {
        MXHybridLaunchParams params = params("https://shop.miniapp.example/orders.html");
        params.setNavigationBarTitleText("Orders");
        // The hex colour #ff0000 and style white become a Color.RED background and Color.WHITE
        // title text.
        params.setNavigationBarBackgroundColor("#ff0000");
        params.setNavigationBarTextStyle("white");
        ActivityController<MXDefaultWebAppActivity> controller = open(params);
        MXDefaultWebAppActivity activity = controller.get();
        MXWebView webView = (MXWebView) activity.webView();

        // The shadow records the last URL given to loadUrl; the launch url is loaded unchanged.
        assertEquals("https://shop.miniapp.example/orders.html", shadowOf(webView).getLastLoadedUrl());
        TextView title = activity.containerNavBar().titleView();
        assertEquals("Orders", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Color.RED, ((ColorDrawable) ((View) activity.containerNavBar()).getBackground()).getColor());
        // shop.miniapp.example yields the mini-app id shop.
        assertEquals("shop", activity.jsBridge().getMiniAppId());

        // the viewId of pageResume/pagePause is the one the page script gets ({viewId} = the WebView's name)
        WebAppTestPage page = page(activity);
        assertEquals(webView.getName(), activity.jsBridge().getViewId());
        // Pausing posts pagePause and resuming posts pageResume, each carrying the WebView's name
        // as viewId.
        controller.pause();
        page.awaitMessage("pagePause");
        assertEquals(webView.getName(), page.lastMessage().getAsJsonObject("params").get("viewId").getAsString());
        controller.resume();
        page.awaitMessage("pageResume");
        assertEquals(webView.getName(), page.lastMessage().getAsJsonObject("params").get("viewId").getAsString());
        title.performClick();
        page.awaitMessage("titleClick");

        // the page's nav-bar functions reach this container
        page.call("setNavigationBarTitle", "{\"title\":\"Cart\"}");
        // frontColor #000000 moves the title text away from white; only that inequality is
        // asserted.
        page.call("setNavigationBarColor", "{\"frontColor\":\"#000000\",\"backgroundColor\":\"#00ff00\"}");
        // The nav-bar changes are applied asynchronously, so the test waits for the new title
        // before checking colours.
        WebAppTestPage.idleUntil(() -> "Cart".equals(title.getText().toString()));
        assertEquals("Cart", title.getText().toString());
        assertEquals(Color.GREEN, ((ColorDrawable) ((View) activity.containerNavBar()).getBackground()).getColor());
        assertTrue(title.getCurrentTextColor() != Color.WHITE);
    }

    @Test
    public void aLaunchWithAnEmptyUrlClosesTheContainer() {
        // An empty url still starts the container, which finishes during create; create() alone is
        // enough to see that.
        MXWebApp.INSTANCE.getLauncher().launchWithParams(caller, params(""));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertTrue(WebAppTestPage.track(Robolectric.buildActivity(MXDefaultWebAppActivity.class, intent).create()).get().isFinishing());
    }

    @Test
    public void errorPageShowsOnAFailedLoadAndRetryReloads() throws Exception {
        MXDefaultWebAppActivity activity = open(params("https://app.example/broken.html")).get();
        MXWebView webView = (MXWebView) activity.webView();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, sent through the four-argument onReceivedError
        // callback.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://app.example/broken.html");
        View errorPage = (View) activity.containerErrorPage();
        assertEquals(View.VISIBLE, errorPage.getVisibility());

        // Retry calls reload() once; the error page hides only when the next onPageStarted
        // arrives, so that callback is sent by hand.
        activity.containerErrorPage().retryView().performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://app.example/broken.html", null);
        assertTrue(errorPage.getVisibility() != View.VISIBLE);
    }

    @Test
    public void customStyleShowsOnlyTheFloatingBackWhichThePageCanHideAndThePagesBackCloses() throws Exception {
        MXHybridLaunchParams params = params("https://app.example/full.html");
        // custom style hides the nav bar and shows the floating back view instead.
        params.setNavigationStyle("custom");
        MXDefaultWebAppActivity activity = open(params).get();
        assertEquals(View.GONE, ((View) activity.containerNavBar()).getVisibility());
        assertEquals(View.VISIBLE, activity.containerSafeBackView().getVisibility());

        WebAppTestPage page = page(activity);
        // In custom style hideNavigationBar hides the floating back view; the change is
        // asynchronous, hence the wait.
        page.call("hideNavigationBar", "{}");
        WebAppTestPage.idleUntil(() -> activity.containerSafeBackView().getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.containerSafeBackView().getVisibility());

        // the page's back does what the container's back does
        assertEquals(0, page.call("back", "{}").get("error").getAsInt());
        // Without interceptBack, the page's back finishes the container once its posted work has
        // run.
        WebAppTestPage.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksThePageWhenInterceptBackIsSet() throws Exception {
        MXHybridLaunchParams params = params("https://app.example/form.html");
        params.setInterceptBack(true);
        MXDefaultWebAppActivity activity = open(params).get();
        MXWebView webView = (MXWebView) activity.webView();
        // Simulates the page finishing its load, which makes the container inject the page script.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://app.example/form.html");
        // a finished page gets the page script, its {viewId} filled in
        WebAppTestPage.idleUntil(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("__NativeBridge"));
        // The injected script embeds viewId set to the WebView's name, the same name the bridge
        // reports.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("viewId:\"" + webView.getName() + "\""));
        WebAppTestPage page = page(activity);

        // With interceptBack set, back is sent to the page as a back message instead of finishing
        // at once.
        activity.onBackPressed();
        page.awaitMessage("back");
        // Answering prevent true keeps the container open; the empty answer below lets it finish.
        page.answer(page.lastMessage(), "{\"prevent\":true}");
        WebAppTestPage.settle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        page.awaitMessage("back");
        page.answer(page.lastMessage(), "{}");
        WebAppTestPage.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popToUrlPatternReturnsToThatContainerWithTheData() throws Exception {
        // Three containers are stacked: list, detail and edit.
        ActivityController<MXDefaultWebAppActivity> listController = open(params("https://shop.miniapp.example/list.html"));
        MXDefaultWebAppActivity list = listController.get();
        open(params("https://shop.miniapp.example/detail.html"));
        MXDefaultWebAppActivity edit = open(params("https://shop.miniapp.example/edit.html")).get();

        // popTo with urlPattern list.html finishes edit, keeps list and hands it the data.
        assertEquals(0, page(edit).call("popTo", "{\"urlPattern\":\"list.html\",\"data\":{\"saved\":true}}").get("error").getAsInt());
        assertTrue(edit.isFinishing());
        assertFalse(list.isFinishing());
        WebAppTestPage listPage = page(list);
        // The data arrives with list's next pageResume, so list is paused and resumed to produce
        // one.
        listController.pause().resume();
        listPage.awaitMessage("pageResume");
        JsonObject resume = listPage.lastMessage().getAsJsonObject("params");
        assertTrue(resume.getAsJsonObject("data").get("saved").getAsBoolean());
        // No open container matches nowhere.html, so popTo answers 500.
        assertEquals(500, page(list).call("popTo", "{\"urlPattern\":\"nowhere.html\"}").get("error").getAsInt());
    }

    @Test
    public void fragmentContainerLoadsItsPage() throws Exception {
        // The fragment reads launchParams from its arguments, the same key the activity's intent
        // uses.
        MXDefaultWebAppFragment fragment = new MXDefaultWebAppFragment();
        Bundle args = new Bundle();
        args.putParcelable("launchParams", params("https://shop.miniapp.example/tab.html"));
        fragment.setArguments(args);
        // commitNow attaches the fragment to the caller's content view synchronously; settle runs
        // afterwards.
        caller.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebAppTestPage.settle();

        MXWebView webView = (MXWebView) fragment.webView();
        assertNotNull(webView);
        assertEquals("https://shop.miniapp.example/tab.html", shadowOf(webView).getLastLoadedUrl());
        // The fragment's WebView gets the __NativeBridge JavaScript interface, just as the
        // activity's does.
        assertNotNull(shadowOf(webView).getJavascriptInterface("__NativeBridge"));
    }
}
