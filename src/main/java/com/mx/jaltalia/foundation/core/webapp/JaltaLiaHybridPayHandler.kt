/*
 * Handles the lcPay bridge call by starting an Alipay payment and mapping its status to a result
 * code for the page. The work is posted to the main thread, and channel and orderInfo are read
 * from the request parameters. Only channel 1 is handled. Another channel, a parameter of the
 * wrong type, a context that is not an Activity, or a null payment response all answer with error
 * 500.
 */
package com.mx.jaltalia.foundation.core.webapp

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.normenia.android.mxcore.annotation.Module
import com.normenia.android.platform.alipay.Alipay
import com.normenia.android.platform.alipay.AlipayResponse
import com.bridalix.android.library.kit.util.rxjava.ValueObserver
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.funcintercept.IMXJSBFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import io.reactivex.android.schedulers.AndroidSchedulers

@Module(key = "JaltaLiaHybridPayHandler", interfaces = [IMXJSBFuncInterceptor::class])
class JaltaLiaHybridPayHandler : IMXJSBFuncInterceptor {

    override fun handleJSFuncRequest(context: Context, webView: IMXWebView, mxJSBridge: MXJSBridge,
            func: String, reqId: String?, reqMsg: MXJSBMsg, callback: MXJSRequestHandleCallback) {
        AndroidSchedulers.mainThread().scheduleDirect {
            try {
                val map = reqMsg.getParsedParamsMap()
                //{channel:1（支付宝支付）}
                val channel = (map["channel"] as Double).toInt()
                // The channel arrives as a Double, e.g. 1.0 becomes 1. A missing or non-String
                // orderInfo throws here and lands in the catch below.
                val orderInfo = map["orderInfo"] as String
                if (channel == 1) {
                    // The SDK needs an Activity, so a plain Context fails the cast and gets the
                    // 500 reply.
                    Alipay(context as Activity).pay(orderInfo).subscribe(object : ValueObserver<AlipayResponse?>() {
                        override fun onValue(response: AlipayResponse?) {
                            response?.run {
                                val result = ArrayMap<String, Any>()
                                // The status maps as follows: "9000" or "8000" gives 1, "6001"
                                // gives 0, and anything else, e.g. "4000", gives 2.
                                when (status) {
                                    "8000", "9000" -> result["result"] = 1 // 支付成功或结果确认中
                                    "6001" -> result["result"] = 0 //用户取消
                                    else -> result["result"] = 2 //支付异常
                                }
                                callback.handleResponse(MXJSBMsg.createResponse(func, reqId, (result)))
                            }
                                    ?: run {
                                        //订单结果为null.
                                        callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                                    }
                        }
                    })
                } else {
                    // Any channel other than 1 is rejected.
                    callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
            }
        }
    }

    /**
     * Claims only the single function name lcPay.
     */
    override fun isJSFuncIntercept(func: String): Boolean {
        return TextUtils.equals(func, "lcPay")
    }
}
