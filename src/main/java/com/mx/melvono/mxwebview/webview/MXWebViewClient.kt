/*
 * Routes Android WebView navigation, page lifecycle, error, SSL and resource-request events to the
 * wrapped IMXWebView and IMXWebViewCallback. Both shouldOverrideUrlLoading overloads funnel into
 * handleUrl. handleUrl lets the IMXWebView claim a URL first, sends market, tel, payment and
 * mailto links to external activities, starts a download for .apk links, and keeps only URLs that
 * MXWebViewUtils.isHttpUrl accepts. The newer onReceivedError reduces main-frame failures to the
 * legacy overload, which reports to the callback; onReceivedSslError reports through the same
 * overload. Key events the WebView leaves unhandled are offered to the hosting Activity.
 */
package com.mx.melvono.mxwebview.webview

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.mx.melvono.mxwebview.MXWebViewManager
import com.mx.melvono.mxwebview.util.MXWebViewLogger
import com.mx.melvono.mxwebview.util.MXWebViewSimpleDownloadHelper
import com.mx.melvono.mxwebview.util.MXWebViewUtils

class MXWebViewClient(private val webViewCallback: IMXWebViewCallback, private val webView: IMXWebView) : WebViewClient() {
    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        MXWebViewLogger.info("onUnhandledKeyEvent, event action = ${event?.action}")

        // The default handling runs only when no Activity is available or the Activity did not
        // consume the key.
        if (!dispatchKeyEvent(event)) {
            super.onUnhandledKeyEvent(view, event)
        }
    }

    /**
     * Returns the Activity's onKeyDown result for ACTION_DOWN and its onKeyUp result for any other
     * action; returns false for a null event or a non-Activity context.
     */
    private fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val activity = webView.context()
        if (activity != null && activity is Activity) {
            event?.let {
                return if (event.action === KeyEvent.ACTION_DOWN) activity.onKeyDown(event.keyCode, event)
                else activity.onKeyUp(event.keyCode, event)
            }
        }
        return false
    }

    /**
     * @return true if the url loading is taken over here
     */
    private fun handleUrl(url: String?): Boolean {
        // A null URL is left for the WebView to load.
        url ?: return false
        when {
            // This is checked first, so the external interceptor takes precedence over every
            // built-in scheme rule below.
            webView.shouldOverrideUrlLoading(url) -> {
                //将拦截的逻辑交由外部处理
                return true
            }
            // If starting the activity throws, the empty catch lets control reach the final
            // return. That return yields true unless isHttpUrl accepts the URL.
            url.startsWith("market://") || url.startsWith("tel:")
                    || url.startsWith("weixin://wap/pay") || url.startsWith("alipays:")
                    || url.startsWith("alipay") -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // A null context skips the launch, but the branch still reports the URL as
                    // handled.
                    webView.context()?.let { it.startActivity(intent) }
                    return true
                } catch (e: Exception) {
                }
            }
            url.startsWith("mailto") -> {
                try {
                    // The recipient, body, subject and cc are copied into an ACTION_SEND chooser.
                    // A parse or launch failure falls through to the final return.
                    val mMailTo = MailTo.parse(url)
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mMailTo.to))
                    intent.putExtra(Intent.EXTRA_TEXT, mMailTo.body)
                    intent.putExtra(Intent.EXTRA_SUBJECT, mMailTo.subject)
                    intent.putExtra(Intent.EXTRA_CC, mMailTo.cc)
                    intent.type = "message/rfc822"
                    webView.context()?.let { it.startActivity(Intent.createChooser(intent, "")) }
                    return true
                } catch (e: Exception) {
                }
            }
            (MXWebViewUtils.isHttpUrl(url) && url.endsWith(".apk", ignoreCase = true)) || url.split("?").get(0).endsWith(".apk", ignoreCase = true) -> {
                webView.context()?.run {
                    runCatching {
                        MXWebViewSimpleDownloadHelper(this, url, null, null).download()
                    }
                }
                return true
            }
            else -> {
            }
        }
        // A URL that no rule matched stays in the WebView only if isHttpUrl accepts it; every
        // other URL is blocked.
        return !MXWebViewUtils.isHttpUrl(url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        MXWebViewLogger.debug("shouldOverrideUrlLoading, url = $url")
        return handleUrl(url)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A missing request or URL falls back to the default. Otherwise a true from handleUrl
        // wins, and a false defers to super.
        return if (request == null || request.url == null) {
            super.shouldOverrideUrlLoading(view, request)
        } else {
            if (handleUrl(request.url.toString())) true
            else super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        MXWebViewLogger.verbose("onPageStarted, url = $url")
        webViewCallback.onPageStart(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        MXWebViewLogger.verbose("onPageFinished, url = $url")
        webViewCallback.onPageFinish(url)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MXWebViewLogger.warn("onWebResourceRequestReceivedError, error url = ${request?.url}")
            // Subresource failures are only logged here. Main-frame errors go through the legacy
            // overload, so the callback is reached from one place.
            if (error != null && request?.isForMainFrame == true) {
                onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
            }
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        MXWebViewLogger.error("onReceivedError, errorCode = $errorCode description = $description failingUrl = $failingUrl")
        webViewCallback.onReceivedError(errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        MXWebViewLogger.error("onReceivedSslError, error url = ${error?.url}")
        // When the global flag is set, every certificate error is accepted without comparing URLs.
        if (MXWebViewManager.isIgnoreSslError) {
            handler?.proceed()
        } else {
            var pageUrl: String? = view?.url
            var sslUrl: String? = error?.url
            try {
                if (pageUrl != null && pageUrl.contains("?")) {
                    pageUrl = pageUrl.split("?").get(0)
                }
                MXWebViewLogger.error("onReceivedSslError, clean main url = $pageUrl")
                if (sslUrl != null && sslUrl.contains("?")) {
                    sslUrl = sslUrl.split("?").get(0)
                }
                MXWebViewLogger.error("onReceivedSslError, clean ssl url = $sslUrl")
                // Only the main page's own certificate failure is reported as an error
                if (TextUtils.equals(pageUrl, sslUrl)) {
                    handler?.cancel()
                    onReceivedError(view, -202, "ssl error", error?.url)
                } else {
                    handler?.cancel()
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        MXWebViewLogger.debug("shouldInterceptRequest, url = $url")
        // A non-null response from the interceptor replaces the normal load; null falls back to
        // the default.
        webView.requestInterceptor?.let {
            it.interceptRequest(url)?.let { response -> return response }
        }
        return super.shouldInterceptRequest(view, url)
    }
}
