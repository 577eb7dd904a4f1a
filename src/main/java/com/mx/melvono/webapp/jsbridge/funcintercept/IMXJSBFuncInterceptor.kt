/*
 * The distributor calls isJSFuncIntercept first. Only the first interceptor that answers true
 * receives handleJSFuncRequest, which replies through the callback.
 */
package com.mx.melvono.webapp.jsbridge.funcintercept

import android.content.Context

import androidx.annotation.Keep

import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg

@Keep
interface IMXJSBFuncInterceptor {
    fun isJSFuncIntercept(func: String): Boolean

    fun handleJSFuncRequest(
        context: Context,
        webView: IMXWebView,
        mxJSBridge: MXJSBridge,
        func: String,
        reqId: String?,
        reqMsg: MXJSBMsg,
        callback: MXJSRequestHandleCallback
    )
}
