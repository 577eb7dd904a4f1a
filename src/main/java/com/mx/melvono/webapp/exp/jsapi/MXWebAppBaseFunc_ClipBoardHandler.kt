/*
 * Serves the web app's clipboard calls from JavaScript. isJSFuncIntercept claims the two clipboard
 * names, and handleJSFuncRequest runs them on the main scheduler. Reads and writes go through
 * TextHandleUtils with the request's context. Each branch catches its own exceptions and answers
 * with error code 500, otherwise with a normal response.
 */
package com.mx.melvono.webapp.exp.jsapi

import android.content.Context
import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import com.normenia.android.mxcore.annotation.Module
import com.bridalix.android.library.kit.util.TextHandleUtils
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg

/**
 * web App 中的剪贴板相关 JS API
 *
 */
@Module(interfaces = [IMXJSBBaseFuncInterceptor::class], key = "MXWebAppBaseFunc_ClipBoardHandler")
class MXWebAppBaseFunc_ClipBoardHandler : IMXJSBBaseFuncInterceptor {

    /**
     * 需要拦截的函数列表
     */
    private val funcsShouldIntercept = arrayOf(
        "getClipboardData", // 获取剪贴板的内容
        "setClipboardData", // 设置剪贴板的内容
    )

    override fun isJSFuncIntercept(func: String) = funcsShouldIntercept.contains(func)

    override fun handleJSFuncRequest(
        context: Context,
        webView: IMXWebView,
        mxJSBridge: MXJSBridge,
        func: String,
        reqId: String?,
        reqMsg: MXJSBMsg,
        callback: MXJSRequestHandleCallback
    ) {
        // Clipboard access and the response both happen on the main thread.
        MXSchedulers.getMainScheduler().scheduleDirect {
            when (func) {
                "setClipboardData" -> {
                    try {
                        // A data value that is not a string makes this cast throw, and the caller
                        // then gets a 500 error.
                        val content = reqMsg.getParsedParamsMap()["data"] as String?
                        if(!TextUtils.isEmpty(content)) {
                            TextHandleUtils.copyToClipboard(context, content)
                        }
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                    }
                }
                "getClipboardData" -> {
                    try {
                        // Whatever the helper returns, including null, is sent back unchanged as
                        // the data field.
                        val content = TextHandleUtils.getClipboardText(context)
                        val res: MutableMap<String, Any?> = LinkedTreeMap()
                        res["data"] = content
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId, res))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                    }
                }
            }
        }
    }
}
