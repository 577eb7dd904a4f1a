/*
 * The contract a web view implementation offers to the rest of the library. It also carries the
 * native-to-JavaScript protocol it extends. It covers loading URLs with optional extra headers,
 * back and forward navigation, paging and scrolling, and pause, resume and destroy lifecycle
 * calls. It also covers hooks for downloads, URL and request interception, long press, scroll
 * changes and an IMXWebViewCallback for page events. JavaScript bridges are added as objects but
 * removed by name.
 */
package com.mx.melvono.mxwebview.webview

import android.content.Context

import com.mx.melvono.mxwebview.jsbridge.IMXJSBridge
import com.mx.melvono.mxwebview.jsbridge.IMXNativeJSProtocol
import com.mx.melvono.mxwebview.webview.download.DownloadRequestListener
import com.mx.melvono.mxwebview.webview.intercept.MXWebViewRequestInterceptor
import com.mx.melvono.mxwebview.webview.intercept.MXWebViewUrlInterceptor
import com.mx.melvono.mxwebview.webview.longpress.WebViewLongPressListener
import com.mx.melvono.mxwebview.webview.scroll.WebViewOnScrollChangedListener

interface IMXWebView : IMXNativeJSProtocol {
    fun context(): Context?

    val name: String

    fun getUrl(): String?

    val requestInterceptor: MXWebViewRequestInterceptor?

    val isAlive: Boolean

    fun setVerticalScrollBarEnabled(verticalScrollBarEnabled: Boolean)

    fun setHorizontalScrollBarEnabled(horizontalScrollBarEnabled: Boolean)

    fun setNightMode(nightMode: Boolean)

    /**
     * The "2" in the name keeps this separate from any setDownloadListener already present on the
     * implementing view.
     */
    fun setDownloadListener2(listener: DownloadRequestListener?)

    fun setUrlInterceptor(interceptor: MXWebViewUrlInterceptor?)

    fun setRequestInterceptor(interceptor: MXWebViewRequestInterceptor?)

    fun setLongPressListener(listener: WebViewLongPressListener?)

    fun setOnScrollChangedListener(listener: WebViewOnScrollChangedListener?)

    fun setWebViewCallback(webViewCallback: IMXWebViewCallback)

    fun loadUrl(url: String)

    fun loadUrlWithHeaders(url: String, extraHeaders: Map<String, String>?)

    fun setExtraHeaders(webViewExtraHeaders: Map<String, String>?)

    fun reload()

    fun goBack()

    fun goForward()

    fun canGoBack(): Boolean

    fun canGoForward(): Boolean

    fun destroy()

    fun onPause()

    fun onResume()

    fun pageDown(bottom: Boolean): Boolean

    fun pageUp(top: Boolean): Boolean

    fun scrollTo(x: Int, y: Int)

    fun registerJSBridge(jsBridge: IMXJSBridge)

    /**
     * Takes only the name string, so the caller must pass the same name the bridge was registered
     * under.
     */
    fun unregisterJSBridge(name: String)
}
