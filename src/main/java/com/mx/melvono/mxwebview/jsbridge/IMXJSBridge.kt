/*
 * Base class for a named JavaScript bridge. init binds it to a web view and that view's context,
 * destroy drops both references, and evaluateJavascript forwards to the bound view. Every protocol
 * hook returns false by default, so the bridge consumes nothing unless a subclass overrides it.
 */
package com.mx.melvono.mxwebview.jsbridge

import android.content.Context
import androidx.annotation.CallSuper
import com.mx.melvono.mxwebview.util.MXWebViewValueCallback
import com.mx.melvono.mxwebview.webview.IMXWebView

abstract class IMXJSBridge : IMXNativeJSProtocol {
    var context: Context? = null
    var webView: IMXWebView? = null

    abstract fun name(): String

    /**
     * Overrides must call super; otherwise webView and context stay null and evaluateJavascript
     * does nothing.
     */
    @CallSuper
    open fun init(webView: IMXWebView) {
        this.webView = webView
        this.context = webView.context()
    }

    open fun destroy() {
        webView = null
        context = null
    }

    // region 可选配置实现

    // 原生 native 提供

    open fun evaluateJavascript(js: String) {
        evaluateJavascript(js, null)
    }

    override fun evaluateJavascript(js: String, callback: MXWebViewValueCallback<String>?) {
        // This does nothing before init or after destroy, because webView is null then.
        webView?.evaluateJavascript(js, callback)
    }

    // 原生 native 消费

    open fun needAddJSInterface(): Boolean {
        return false
    }

    // 默认 Android 原生实现
    override fun shouldOverrideUrlLoading(url: String): Boolean {
        return false
    }

    override fun onConsoleMessage(level: Int, message: String?): Boolean {
        return false
    }

    override fun onJsPrompt(url: String?, message: String?, defaultValue: String?): Boolean {
        return false
    }

    // endregion
}
