/*
 * Serves the web app's cache calls from JavaScript, backed by the shared MXWebAppMemoryCache.
 * isJSFuncIntercept claims the five cache names, and handleJSFuncRequest then runs the request on
 * the IO scheduler and answers through the callback. Each mini app gets its own namespace in the
 * cache because every key is stored as miniAppId + "###" + key. Any exception during handling is
 * answered with error code 500.
 */
package com.mx.melvono.webapp.exp.jsapi

import android.content.Context
import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import com.normenia.android.mxcore.annotation.Module
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg

/**
 * web App 中的缓存相关 JS API
 *
 */
@Module(interfaces = [IMXJSBBaseFuncInterceptor::class], key = "MXWebAppBaseFunc_CacheHandler")
class MXWebAppBaseFunc_CacheHandler : IMXJSBBaseFuncInterceptor {

    /**
     * 需要拦截的函数列表
     */
    private val funcsShouldIntercept = arrayOf(
        "setCache", // 设置缓存K-V
        "getCache", // 获取缓存
        "removeCache",  // 移除缓存
        "clearCache",  // 清空缓存
        "getCacheInfo", // 获取缓存容量信息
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
        // The work and the callback both run on an IO thread, not on the calling thread.
        MXSchedulers.getIoScheduler().scheduleDirect {
            val params = reqMsg.getParsedParamsMap()
            try {
                when (func) {
                    "setCache" -> {
                        // The cast applies to params["key"] before the concatenation: appId "a1"
                        // and key "token" give "a1###token". A missing or non-string key makes the
                        // cast throw, which is answered with 500.
                        MXWebAppMemoryCache.getInstance().put(mxJSBridge.miniAppId + "###" + params["key"] as String, params["data"])
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                    }
                    "getCache" -> {
                        val res: MutableMap<String, Any?> = LinkedTreeMap()
                        // A key with no entry comes back with data set to null.
                        res["data"] = MXWebAppMemoryCache.getInstance()[mxJSBridge.miniAppId + "###" + params["key"] as String]
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId, res))
                    }
                    "removeCache" -> {
                        MXWebAppMemoryCache.getInstance().remove(mxJSBridge.miniAppId + "###" + params["key"] as String)
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                    }
                    "clearCache" -> {
                        // When the mini app id is empty, nothing is removed, yet the call still
                        // gets a success response.
                        if(!TextUtils.isEmpty(mxJSBridge.miniAppId)) {
                            MXWebAppMemoryCache.getInstance().removeByPrefix(mxJSBridge.miniAppId + "###")
                        }
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                    }
                    "getCacheInfo" -> {
                        val res: MutableMap<String, Any?> = LinkedTreeMap()
                        val keys = MXWebAppMemoryCache.getInstance().getKeys()
                        val prefix = mxJSBridge.miniAppId + "###"
                        val tmp = arrayListOf<String>()
                        // Only this app's keys are listed, with the prefix cut off: "a1###token"
                        // is returned as "token".
                        for(key in keys) {
                            if(key.startsWith(prefix)) {
                                tmp.add(key.substring(prefix.length))
                            }
                        }
                        res["keys"] = tmp
                        // currentSize comes from the whole cache, so it covers every mini app and
                        // not only the keys listed above.
                        res["currentSize"] = MXWebAppMemoryCache.getInstance().size()
                        res["limitSize"] = MXWebAppMemoryCache.maxSize
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId, res))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
            }
        }
    }
}
