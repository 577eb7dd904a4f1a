/*
 * Serves the web app's key-value storage calls (set, get, remove, clear and info) from a private
 * SharedPreferences file. The bridge asks isJSFuncIntercept whether a function name belongs here.
 * Then handleJSFuncRequest moves the work to the IO scheduler, opens the preference file on first
 * use and answers through the callback. A branch answers with 400 when a needed key is missing,
 * 500 when an exception is caught, or a success message otherwise. The preference object is held
 * in a field, so later requests on the same handler instance share the file chosen by the first
 * one.
 */
package com.mx.melvono.webapp.exp.jsapi

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.google.gson.internal.LinkedTreeMap
import com.normenia.android.mxcore.annotation.Module
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.MXWebApp
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import com.mx.melvono.webapp.util.MXWALogger

import java.util.ArrayList

/**
 * 数据缓存处理
 */
@Module(
    interfaces = [IMXJSBBaseFuncInterceptor::class],
    key = "MXWebAppBaseFunc_StorageHandler"
)
class MXWebAppBaseFunc_StorageHandler : IMXJSBBaseFuncInterceptor {

    /**
     * These names are what isJSFuncIntercept answers with. Each one also needs a branch in the
     * when of handleJSFuncRequest, or the request gets no response.
     */
    private val funcsShouldIntercept = arrayOf(
        "setStorage", //将数据存储在本地缓存中指定的 key 中
        "getStorage", //从本地缓存中获取指定 key 对应的内容
        "removeStorage", //从本地缓存中移除指定 key
        "clearStorage", //清理本地数据缓存
        "getStorageInfo"  //获取当前storage的相关信息
    )

    /**
     * The first request creates this lazily on the IO thread, and it is kept for the life of this
     * handler. The !! uses below rely on that first step having run.
     */
    private var prefForStorage: SharedPreferences? = null

    override fun handleJSFuncRequest(
        context: Context,
        webView: IMXWebView,
        mxJSBridge: MXJSBridge,
        func: String,
        reqId: String?,
        reqMsg: MXJSBMsg,
        callback: MXJSRequestHandleCallback
    ) {
        // All preference access and every callback run on the IO scheduler, so handleJSFuncRequest
        // returns before the response is sent.
        MXSchedulers.getIoScheduler().scheduleDirect {
            //构建缓存文件
            if (prefForStorage == null) {
                // Each suffix is added only when its id is non-empty, so different mini app ids
                // and space ids give different file names.
                val miniAppIdSuffix = if (TextUtils.isEmpty(mxJSBridge.miniAppId)) {
                    ""
                } else {
                    "_${mxJSBridge.miniAppId}"
                }
                val appIdSuffix =
                    if (TextUtils.isEmpty(MXWebApp.getAppConfig().miniAppSpaceId)) {
                        ""
                    } else {
                        "_${MXWebApp.getAppConfig().miniAppSpaceId}"
                    }
                // Example: with miniAppId "a1" and an empty space id, the name is
                // "<package>.mxwebapp_storage_pref_a1". With both empty, it ends at
                // "mxwebapp_storage_pref".
                val prefForStorageName =
                    "${context.packageName}.mxwebapp_storage_pref$miniAppIdSuffix$appIdSuffix"
                MXWALogger.debug("MXWebApp Storage Pref Name = $prefForStorageName")
                // MODE_PRIVATE makes the file readable only by this app's user id. The name is
                // fixed at the first request, even if a later bridge has another miniAppId.
                prefForStorage = context.getSharedPreferences(prefForStorageName, Context.MODE_PRIVATE)
            }
            val params = reqMsg.getParsedParamsMap()
            when (func) {
                "setStorage" -> {
                    try {
                        // Any non-null key is turned into text with toString, so a non-string key
                        // is stored under its string form.
                        val key = params["key"]
                        if (key == null) {
                            callback.handleResponse(
                                MXJSBMsg.createErrorResponse(
                                    func,
                                    reqId,
                                    400
                                )
                            )
                            return@scheduleDirect
                        }
                        val keyString = key.toString()
                        val value = params["data"]
                        // A request without data, or with data set to null, deletes the key
                        // instead of storing anything, and still reports success.
                        if (value == null) {
                            prefForStorage!!.edit().remove(keyString).apply()
                            callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                            return@scheduleDirect
                        }
                        // Values are always stored as strings. apply updates memory at once and
                        // writes to disk in the background, so the success response does not wait
                        // for the disk write.
                        prefForStorage!!.edit().putString(keyString, value.toString()).apply()
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.handleResponse(
                            MXJSBMsg.createErrorResponse(
                                func,
                                reqId,
                                500
                            )
                        )
                    }
                }

                "getStorage" -> {
                    try {
                        val key = params["key"]
                        if (key == null) {
                            callback.handleResponse(
                                MXJSBMsg.createErrorResponse(
                                    func,
                                    reqId,
                                    400
                                )
                            )
                            return@scheduleDirect
                        }
                        val keyString = key.toString()
                        // A key that was never set comes back as an empty string under data, the
                        // same as a stored empty value.
                        val value = prefForStorage!!.getString(keyString, "")
                        val resData = LinkedTreeMap<String, Any?>()
                        resData["data"] = value
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId, resData))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.handleResponse(
                            MXJSBMsg.createErrorResponse(
                                func,
                                reqId,
                                500
                            )
                        )
                    }
                }

                "removeStorage" -> {
                    try {
                        val key = params["key"]
                        if (key == null) {
                            callback.handleResponse(
                                MXJSBMsg.createErrorResponse(
                                    func,
                                    reqId,
                                    400
                                )
                            )
                            return@scheduleDirect
                        }
                        val keyString = key.toString()
                        prefForStorage!!.edit().remove(keyString).apply()
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.handleResponse(
                            MXJSBMsg.createErrorResponse(
                                func,
                                reqId,
                                500
                            )
                        )
                    }
                }

                "clearStorage" -> {
                    try {
                        // This removes every key in the file chosen at first use; other preference
                        // files are untouched.
                        prefForStorage!!.edit().clear().apply()
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.handleResponse(
                            MXJSBMsg.createErrorResponse(
                                func,
                                reqId,
                                500
                            )
                        )
                    }
                }

                "getStorageInfo" -> {
                    try {
                        val resData = LinkedTreeMap<String, Any>()
                        val keys = ArrayList<Any>()
                        // Only key names are collected; values are not put into the result.
                        prefForStorage!!.all.forEach { (key, _) ->
                            keys.add(key)
                        }
                        resData["keys"] = keys
                        // currentSize is the number of keys, not a byte size: three stored keys
                        // give 3.
                        resData["currentSize"] = keys.size
                        // limitSize is a fixed number; setStorage never checks it.
                        resData["limitSize"] =
                            Int.MAX_VALUE //固定一个很大的数
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId, resData))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.handleResponse(
                            MXJSBMsg.createErrorResponse(
                                func,
                                reqId,
                                500
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * This is a plain, case-sensitive match against the five names above.
     */
    override fun isJSFuncIntercept(func: String): Boolean {
        return funcsShouldIntercept.contains(func)
    }

}
