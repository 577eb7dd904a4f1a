/*
 * Shows or cancels a short toast for the page. The toast work is posted to the main scheduler. The
 * success response goes out on the calling thread right after posting, so it does not tell whether
 * a toast appeared.
 */
package com.mx.melvono.webapp.exp.jsapi

import android.content.Context

import com.normenia.android.mxcore.annotation.Module
import com.bridalix.android.library.kit.util.T
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg

/**
 * Toast处理
 */
@Module(
    interfaces = [IMXJSBBaseFuncInterceptor::class],
    key = "MXWebAppBaseFunc_ToastHandler"
)
class MXWebAppBaseFunc_ToastHandler : IMXJSBBaseFuncInterceptor {

    private val funcsShouldIntercept = arrayOf(
        "showToast", //- 显示 toast 提示框
        "hideToast" //隐藏 toast 提示框
    )

    override fun handleJSFuncRequest(
        context: Context,
        webView: IMXWebView,
        mxJSBridge: MXJSBridge,
        func: String,
        reqId: String?,
        reqMsg: MXJSBMsg,
        callback: MXJSRequestHandleCallback
    ) {
        MXSchedulers.getMainScheduler().scheduleDirect {
            when (func) {
                "showToast" -> {
                    try {
                        // The title must be a String. A missing or non-string title throws, the
                        // exception is printed, and no toast is shown.
                        val message = reqMsg.getParsedParamsMap()["title"] as String
                        T.showShort(message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "hideToast" -> {
                    // hideToast reads no parameters.
                    T.cancel()
                }
            }
        }
        // This is sent for both names without waiting for the main-thread work to run.
        callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
    }

    override fun isJSFuncIntercept(func: String): Boolean {
        return funcsShouldIntercept.contains(func)
    }

}
