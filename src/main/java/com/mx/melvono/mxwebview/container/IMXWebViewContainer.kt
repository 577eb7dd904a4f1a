package com.mx.melvono.mxwebview.container

import android.content.Context
import android.view.View
import com.mx.melvono.mxwebview.jsbridge.IMXJSBridge
import com.mx.melvono.mxwebview.util.MXWebViewValueCallback
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.mxwebview.webview.IMXWebViewCallback

/**
 * This extends IMXWebViewCallback, so one container both drives the WebView and receives its
 * callbacks.
 */
interface IMXWebViewContainer : IMXWebViewCallback {
    // region context

    /**
     * 返回当前容器持有的 Context
     */
    fun context(): Context?

    // endregion
    // region webView

    /**
     * 返回容器持有的 WebView
     */
    fun webView(): IMXWebView?

    /**
     * 返回容器持有的 WebView 的 RootView
     */
    fun rootView(): View?

    /**
     * 容器内置 View 初始化完成回调
     * 注意，回调线程可能是 Non-UI-Thread 线程，可将需要在这里操作的 View 操作切换到 UI-Main 线程执行
     */
    fun onWebViewReady(webView: IMXWebView)

    /**
     * 执行 JavaScript 代码的时候调用的 api，回调同样是异步的，需要显式在回调中切换到主线程
     */
    fun evaluateJavascript(js: String, callback: MXWebViewValueCallback<String>?)

    fun reload()

    fun loadUrl(url: String)

    /**
     * Unlike loadUrl, this sends headers with this one request. Passing null is allowed.
     */
    fun loadUrlWithHeaders(url: String, extraHeaders: MutableMap<String, String>?)

    fun getUrl(): String?

    // endregion
    // region jsBridges

    fun registerJSBridge(jsBridge: IMXJSBridge)

    /**
     * Removal is by name, matching the string that IMXJSBridge.name() returns.
     */
    fun unregisterJSBridge(name: String)

    // endregion
    // region others

    /**
     * 获取页面加载是否出错
     */
    fun isPageError(): Boolean

    fun initWebView()

    // endregion
}
