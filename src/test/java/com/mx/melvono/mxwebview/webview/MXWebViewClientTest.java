/*
 * Tests the WebViewClient and WebChromeClient that MXWebView installs on itself. It covers which
 * URLs become intents, download prompts or bridge calls, and how SSL errors are answered and
 * reported. It also checks that requests pass through the request interceptor, and the
 * mixed-content and file-chooser defaults. Each test builds a fresh activity and MXWebView with a
 * Callback that records received errors. It then takes the installed client from the WebView's
 * shadow and calls it directly.
 */
package com.mx.melvono.mxwebview.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mx.melvono.mxwebview.MXWebViewManager;
import com.mx.melvono.mxwebview.jsbridge.IMXJSBridge;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MXWebViewClientTest {
    private AppCompatActivity activity;
    private MXWebView webView;
    private WebViewClient client;
    /**
     * Each error passed to onReceivedError, recorded as "code url".
     */
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        webView = new MXWebView(activity);
        webView.setWebViewCallback(new Callback());
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void schemeLinksGoToAnIntent() {
        // Each of these schemes must be handled (true) and turned into an ACTION_VIEW intent for
        // exactly that URL.
        for (String url : new String[]{"tel:10086", "market://details?id=a.b", "weixin://wap/pay?x=1", "alipays://platformapi/startapp"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // A mailto link becomes a send intent wrapped in a chooser, with the address as
        // EXTRA_EMAIL and the subject query value as EXTRA_SUBJECT.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:a@app.example?subject=Hi"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("a@app.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // other schemes are swallowed, http(s) loads in the page, a bridge may take any URL
        assertTrue(client.shouldOverrideUrlLoading(webView, "unknown://x"));
        // An https link returns false so the WebView loads it itself. Neither this link nor the
        // unknown scheme starts an activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://app.example/page"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once a bridge is registered, the client asks it about each URL, and a true answer makes
        // the client handle an https URL it would otherwise let load.
        webView.registerJSBridge(new IMXJSBridge() {
            @Override
            public String name() {
                return "bridge";
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return url.startsWith("https://app.example/bridge");
            }
        });
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://app.example/bridge?q=1"));
    }

    @Test
    public void apkLinkAsksThenDownloads() {
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A link whose path ends in .apk is handled even with a query string, and it asks first
        // with a dialog.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://app.example/files/app-release.apk?v=2"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog must enqueue exactly one DownloadManager request for the original
        // URL, query included. Idling the looper lets posted work run first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse("https://app.example/files/app-release.apk?v=2"),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void sslErrorCancelsAndReportsOnlyTheMainPage() {
        // The page is loaded with a query, yet an SSL error for the same URL without the query
        // still counts as the main page.
        webView.loadUrl("https://app.example/page?x=1");
        Handler mainPage = new Handler();
        client.onReceivedSslError(webView, mainPage, ssl("https://app.example/page"));
        Handler resource = new Handler();
        client.onReceivedSslError(webView, resource, ssl("https://cdn.app.example/a.js"));
        // Both requests are cancelled, but only the main page's error reaches the callback, as
        // code -202 with the error's URL.
        assertEquals("cancel", mainPage.answer);
        assertEquals("cancel", resource.answer);
        assertEquals(java.util.Collections.singletonList("-202 https://app.example/page"), errors);

        // MXWebViewManager is a shared singleton, so the finally block restores the flag and later
        // tests see SSL errors cancelled again.
        MXWebViewManager.INSTANCE.setIgnoreSslError(true);
        try {
            Handler ignored = new Handler();
            client.onReceivedSslError(webView, ignored, ssl("https://app.example/page"));
            assertEquals("proceed", ignored.answer);
        } finally {
            MXWebViewManager.INSTANCE.setIgnoreSslError(false);
        }
    }

    @Test
    public void requestsGoThroughTheInterceptor() {
        // With no interceptor set, the client answers null and the WebView fetches the resource
        // itself.
        assertNull(client.shouldInterceptRequest(webView, "https://app.example/a.js"));
        WebResourceResponse local = new WebResourceResponse("text/javascript", "utf-8", new ByteArrayInputStream(new byte[0]));
        // The interceptor's response is passed through as the same instance, and its null for
        // other URLs stays null.
        webView.setRequestInterceptor(url -> url.endsWith("/a.js") ? local : null);
        assertSame(local, client.shouldInterceptRequest(webView, "https://app.example/a.js"));
        assertNull(client.shouldInterceptRequest(webView, "https://app.example/b.css"));
    }

    @Test
    public void secureContentAndDeclinedFileChoosersStayWithThePage() {
        // an https page loads no http script or image
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // the host declined the chooser: the page's file input gets the default answer, not a wait
        assertFalse(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> { }, null));
    }

    private static SslError ssl(String url) {
        // An untrusted-certificate error with no certificate; the tests vary only the URL.
        return new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, url);
    }

    /**
     * Records which answer the client chose, in place of acting on a real connection.
     */
    private static class Handler extends SslErrorHandler {
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    /**
     * Apart from recording errors, every callback is a no-op. onShowFileChooser answering false
     * declines the chooser, which the chrome client test relies on.
     */
    private class Callback implements IMXWebViewCallback {
        @Override
        public boolean isCustomViewShowing() {
            return false;
        }

        @Override
        public void onPageStart(String url) {
        }

        @Override
        public void onPageFinish(String url) {
        }

        @Override
        public void onProgressChanged(int newProgress) {
        }

        @Override
        public boolean onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
            return false;
        }

        @Override
        public void onReceivedTitle(String title) {
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        }

        @Override
        public void onHideCustomView() {
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            // The "code url" format is what the SSL test compares against.
            errors.add(errorCode + " " + failingUrl);
        }
    }
}
