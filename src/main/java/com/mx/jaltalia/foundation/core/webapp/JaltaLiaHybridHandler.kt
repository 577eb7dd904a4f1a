/*
 * Answers a fixed set of JS bridge calls from web pages with native data or actions.
 * isJSFuncIntercept claims only the names in funcs, and handleJSFuncRequest dispatches by name and
 * replies through the callback with the same reqId. Token, user info, package checks, token
 * invalidation and account deletion reply on the calling thread. Opening native pages and sharing
 * are posted to the main thread and reply from there.
 */
package com.mx.jaltalia.foundation.core.webapp

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.normenia.android.mxcore.annotation.Module
import com.normenia.android.mxcore.urd.common.UrdUriRequest
import com.bridalix.android.library.kit.util.AppUtils
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.funcintercept.IMXJSBFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import com.mx.jaltalia.foundation.R
import com.mx.jaltalia.foundation.config.AppConfig
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers

@Module(key = "JaltaLiaHybridHandler", interfaces = [IMXJSBFuncInterceptor::class])
class JaltaLiaHybridHandler : IMXJSBFuncInterceptor {

    /**
     * isJSFuncIntercept claims only the names in this list, so a case added to the when must also
     * be added here.
     */
    private val funcs = arrayOf(
            "lcToken",//返回 token
            "lcUserinfo",//返回用户信息
            "lcTokenInvalid",//返回token无效
            "lcShare",// "title", "url"
            "lcOpenNative",
            "lcQueryWechatInstalled",
            "lcDeleteAccount"
    )

    override fun handleJSFuncRequest(context: Context, webView: IMXWebView, mxJSBridge: MXJSBridge,
            func: String, reqId: String?, reqMsg: MXJSBMsg, callback: MXJSRequestHandleCallback) {
        when (func) {
            "lcQueryWechatInstalled" -> {
                val map = ArrayMap<String, Any>()
                // The result is a Boolean saying whether the package com.tencent.mm is installed
                // on the device.
                map["result"] = AppUtils.isAppInstalled(context, "com.tencent.mm")
                callback.handleResponse(MXJSBMsg.createResponse(func, reqId, map))
            }
            "lcToken" -> {
                val map = ArrayMap<String, Any?>()
                // The token may be null, which is why this map takes nullable values.
                map["token"] = UserManager.instance.token()
                callback.handleResponse(MXJSBMsg.createResponse(func, reqId, map))
            }
            "lcUserinfo" -> callback.handleResponse(MXJSBMsg.createResponse(func, reqId, UserManager.instance.myUserInfo()))
            "lcDeleteAccount" -> {
                // The page gets its reply before the account deletion is handled, while
                // lcTokenInvalid below does the reverse and replies after handleTokenInvalid.
                callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                AppConfig.handleAccountDeleted()
            }
            "lcTokenInvalid" -> {
                AppConfig.handleTokenInvalid()
                callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
            }
            "lcOpenNative" -> {
                // Routing starts an activity, so it runs on the main thread.
                AndroidSchedulers.mainThread().scheduleDirect {
                    val map = reqMsg.getParsedParamsMap()
                    // A missing or empty url routes nowhere, yet the page still gets a success
                    // reply.
                    val url = map["url"] as String?
                    if (!TextUtils.isEmpty(url)) UrdUriRequest(context, url!!).start()
                    callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                }
            }
            "lcShare" -> {
                AndroidSchedulers.mainThread().scheduleDirect {
                    try {
                        val map = reqMsg.getParsedParamsMap()
                        // The shared text is the title and the url on two lines, e.g. title "Hi"
                        // and url u give "Hi", newline, u.
                        val url = map["url"] as String?
                        val title = (map["title"] as String?) + "\n" + url

                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, title)
                        // The system chooser is titled with the app name.
                        val chooser = Intent.createChooser(intent, context.getString(R.string.app_name))
                        context.startActivity(chooser)
                        //分享无回调， 直接响应
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A parameter cast failure or an error starting the chooser replies with
                        // error code 500 instead of success.
                        callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Exact name match against funcs.
     */
    override fun isJSFuncIntercept(func: String): Boolean {
        return funcs.contains(func)
    }
}
