/*
 * Builds and reads the messages passed across the JS bridge, each with a request id, a function
 * code, a message type and loosely typed params. Requests get a fresh id from generateReqId.
 * Responses reuse the caller's reqId and wrap their payload in MXJSBMsgResponse, so params holds
 * either request data or a response envelope. The parse helpers turn whatever params holds,
 * whether a Gson map or another object, into a typed object or a LinkedTreeMap.
 */
package com.mx.melvono.webapp.jsbridge.protocol

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.internal.LinkedTreeMap
import com.bridalix.android.library.kit.util.JSON
import com.mx.melvono.mxwebview.webview.IMXWebView

@Keep
class MXJSBMsg() {
    companion object {
        /**
         * The id joins the web view name, the function code and System.nanoTime: webViewId "main"
         * and func "getUser" give "main_getUser_" followed by the current nanoTime.
         */
        fun generateReqId(func: String, webViewId: String): String {
            return "${webViewId}_${func}_${System.nanoTime()}"
        }

        /**
         * When data is null, params becomes an empty LinkedTreeMap, so getParsedParamsMap on the
         * receiving side finds a map rather than null.
         */
        @JvmOverloads
        fun createRequest(webView: IMXWebView, func: String, data: Any? = null) = MXJSBMsg().also {
            it.msgType = "REQUEST"
            it.func = func
            it.reqId = generateReqId(func, webView.name)
            it.params = data ?: LinkedTreeMap<String, Any>()
        }

        /**
         * 创建基础响应消息
         */
        @JvmOverloads
        fun createResponse(func: String, reqId: String?, data: Any? = null) = MXJSBMsg().also {
            it.msgType = "RESPONSE"
            it.func = func
            it.reqId = reqId
            // Success responses always carry error 0 with data inside the envelope, while error
            // responses set the code and message and leave data null; both set params, so
            // isResponseMsg holds for them.
            MXJSBMsgResponse().also { response ->
                response.error = 0
                response.data = data
            }.also {
                response ->
                it.params = response
            }
        }

        @JvmOverloads
        fun createErrorResponse(func: String, reqId: String?, error: Int, errorMessage: String? = null) = MXJSBMsg().also {
            it.msgType = "RESPONSE"
            it.func = func
            it.reqId = reqId

            MXJSBMsgResponse().also { response ->
                response.error = error
                response.errorMessage = errorMessage

            }.also {
                response ->
                it.params = response
            }
        }
    }

    var reqId: String? = null // 请求id
    var func: String? = null // 请求功能的识别码，供Native识别
    var msgType: String? = null // 消息类型
    var params: Any? = null // 参数

    /**
     * Converts params by serializing it to JSON and parsing that back as clazz; returns null when
     * params is null.
     */
    fun <T> getParsedParamsObject(clazz: Class<T>): T? {
        return params?.let { JSON.parseObject(JSON.toJson(it), clazz) }
    }

    fun getParsedParamsMap(): LinkedTreeMap<String, Any?> {
        var newMap = LinkedTreeMap<String, Any?>()
        params?.let {
            // Other Map types are copied into a new LinkedTreeMap, and anything else goes through
            // a JSON round trip, falling back to an empty map when parsing yields null; null
            // params gives an empty map.
            if (it is LinkedTreeMap<*, *>) {
                // a LinkedTreeMap is handed back as it is, not copied
                try {
                    newMap = it as LinkedTreeMap<String, Any?>
                } catch (ex: Exception) {}

            } else if (it is Map<*, *>) {
                try {
                    newMap.putAll(it as Map<String, Any?>)
                } catch (ex: Exception) {}
            } else {
                newMap = JSON.parseObject(JSON.toJson(it), LinkedTreeMap::class.java) as LinkedTreeMap<String, Any?>? ?: LinkedTreeMap()
            }
        }
        return newMap
    }

    val isRequestMsg get() = TextUtils.equals("REQUEST", msgType)
    /**
     * A RESPONSE message whose params is null is not treated as a response.
     */
    val isResponseMsg get() = TextUtils.equals("RESPONSE", msgType) && params != null
}
