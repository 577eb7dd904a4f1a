/*
 * Routes REQUEST messages from the bridge to the first registered interceptor that claims the func
 * name, scanning in registration order. It wraps that interceptor's callback so every reply
 * reaches the page through nativeCallJS. A call that no interceptor claims gets a 404 reply, and a
 * throw while handling a claimed call gets 500. The interceptor list is the only state, shared
 * process-wide by this singleton.
 */
package com.mx.melvono.webapp.jsbridge.funcintercept

import android.text.TextUtils

import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsgResponse
import com.mx.melvono.webapp.util.MXWALogger

/**
 * JS方法调用分发拦截，交给第一个可以处理该Func的interceptor处理
 */
object MXJSBFuncDistributor {
    /**
     * Order gives priority, because dispatch scans from the front. Re-registering an interceptor
     * moves it to the end.
     */
    private val interceptors: ArrayList<IMXJSBFuncInterceptor> = ArrayList();

    /**
     * Builds a RESPONSE that carries only the reqId and an error code. It is used for the 404 and
     * 500 replies.
     */
    private fun newErrorResponse(reqId: String?, errorCode: Int): MXJSBMsg {
        val msg = MXJSBMsg()
        msg.msgType = "RESPONSE"
        msg.reqId = reqId
        val response = MXJSBMsgResponse()
        response.error = errorCode
        msg.params = response
        return msg
    }

    fun dispatch(bridge: MXJSBridge, msg: MXJSBMsg) {
        // Without a context or web view, the request is dropped and no reply is sent.
        if (bridge.context == null || bridge.webView == null) {
            return
        }
        // Messages that are not REQUEST, or that have an empty func, are ignored without a reply.
        if (!TextUtils.equals(msg.msgType, "REQUEST") || TextUtils.isEmpty(msg.func)) {
            return;
        }
        // 找到可以处理Func的interceptor时为true，否则为false
        var handled = false
        try {
            for (interceptor in interceptors) {
                // 单个interceptor处理报错，不应该影响其他的interceptor处理和底层的功能
                try {
                    // If isJSFuncIntercept throws, handled stays false, so the interceptor counts
                    // as not claiming and the scan goes on.
                    handled = interceptor.isJSFuncIntercept(msg.func!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!handled) {
                    continue;
                }
                // The wrapper replaces a null reply, or one that is not a response message, with a
                // 500 error carrying the original reqId.
                interceptor.handleJSFuncRequest(
                    bridge.context!!,
                    bridge.webView!!,
                    bridge,
                    msg.func!!, msg.reqId, msg, object : MXJSRequestHandleCallback {
                        override fun handleResponse(responseMsg: MXJSBMsg?) {
                            if (responseMsg != null && responseMsg.isResponseMsg) {
                                bridge.nativeCallJS(responseMsg)
                            } else {
                                bridge.nativeCallJS(newErrorResponse(msg.reqId, 500))
                            }
                        }
                    })
                // Only the first claiming interceptor handles the call.
                break
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // A throw after a claim gets 500. Because handled is true, the 404 below is skipped.
            if (handled) {
                bridge.nativeCallJS(newErrorResponse(msg.reqId, 500))
            }
        }

        // Reached also when the list is empty.
        if (!handled) {
            bridge.nativeCallJS(newErrorResponse(msg.reqId, 404))
        }
    }

    /**
     * 注册interceptor，如果已经注册过，就先移除再重新添加
     */
    fun registerInterceptor(interceptor: IMXJSBFuncInterceptor) {
        // Removing first keeps the list free of duplicates, as judged by equals.
        unregisterInterceptor(interceptor)
        try {
            interceptors.add(interceptor)
            MXWALogger.error(
                "MXJSBFuncDistributor registerInterceptor " + interceptor.javaClass
                    .simpleName
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun registerInterceptors(
        interceptors: List<IMXJSBFuncInterceptor>
    ) {
        // Each interceptor is appended in list order after those already registered.
        for (interceptor in interceptors) {
            registerInterceptor(interceptor);
        }
    }


    /**
     * 去掉interceptor，即解除绑定关系
     */
    fun unregisterInterceptor(interceptor: IMXJSBFuncInterceptor) {
        try {
            interceptors.remove(interceptor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
