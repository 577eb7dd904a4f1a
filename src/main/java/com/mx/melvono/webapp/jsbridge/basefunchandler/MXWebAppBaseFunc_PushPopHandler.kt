/*
 * Carries out three page-script navigation calls: pushWindow, popTo and openBrowserWebview. All
 * work runs on the Android main thread. Each branch parses the request params and then drives
 * either the web app launcher or the hybrid activity scheduler. Replies go through the callback: a
 * plain response on success, 400 when required params are missing, and 500 when an exception is
 * thrown or a pop fails. pushWindow first rewrites relative or host-less URLs onto the container's
 * virtual domain.
 */
package com.mx.melvono.webapp.jsbridge.basefunchandler

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.normenia.android.mxcore.annotation.Module
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.MXWebApp
import com.mx.melvono.webapp.container.IMXWebAppContainer
import com.mx.melvono.webapp.container.MXHybridActivitiesScheduler
import com.mx.melvono.webapp.container.MXHybridLaunchParams
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.entity.PopToParams
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg

import io.reactivex.android.schedulers.AndroidSchedulers

import java.net.HttpURLConnection

@Module(
    interfaces = arrayOf(IMXJSBBaseFuncInterceptor::class),
    key = "MXWebAppBaseFunc_PushPopHandler"
)
class MXWebAppBaseFunc_PushPopHandler : IMXJSBBaseFuncInterceptor {
    /**
     * These are the names this handler claims. isJSFuncIntercept matches a func string against
     * them exactly and case-sensitively.
     */
    private val funcsShouldIntercept =
        arrayOf("pushWindow", "popTo", "openBrowserWebview")

    override fun isJSFuncIntercept(func: String): Boolean {
        return funcsShouldIntercept.contains(func)
    }

    /**
     * Returns before any work is done, because the body is posted to the main thread. The callback
     * therefore fires later, from that thread, not from the caller's stack.
     */
    override fun handleJSFuncRequest(
        context: Context,
        webView: IMXWebView,
        mxJSBridge: MXJSBridge,
        func: String,
        reqId: String?,
        reqMsg: MXJSBMsg,
        callback: MXJSRequestHandleCallback
    ) {
        // 页面跳转相关操作需要在主线程执行
        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            val launcher = MXWebApp.getLauncher()
            // A func outside the three claimed names falls to the empty else branch, and no reply
            // is sent for it.
            when (func) {
                "pushWindow" -> {
                    try {
                        val params =
                            reqMsg.getParsedParamsObject(MXHybridLaunchParams::class.java)
                        // A missing params object or an empty url gets a 400 reply, and nothing is
                        // launched.
                        if (params == null || TextUtils.isEmpty(params.url)) {
                            callback.handleResponse(
                                MXJSBMsg.createErrorResponse(
                                    func,
                                    reqId,
                                    HttpURLConnection.HTTP_BAD_REQUEST
                                )
                            )
                        } else {
                            if (!params.url!!.startsWith("https://") || params.url!!.startsWith(
                                    "https:///"
                                )
                            ) {
                                if (context is IMXWebAppContainer) {
                                    if (!TextUtils.isEmpty(context.jsBridge().virtualDomain)) {
                                        if (params.url!!.startsWith("https:///")) {
                                            params.url = params.url!!.replace("https://", "")
                                        } else if (!params.url!!.startsWith("/")) {
                                            params.url = "/" + params.url
                                        }
                                        params.url =
                                            context.jsBridge().virtualDomain + params.url
                                    }
                                }
                            }
                            // closeAllWindow finishes the other hybrid activities and launches
                            // from the one that remains on top. If no top activity is returned,
                            // nothing is launched.
                            if (params.closeAllWindow) {
                                MXHybridActivitiesScheduler
                                    .finishOthersAndGetTop()?.let {
                                        launcher.launchWithParams(it, params)
                                    }
                            } else {
                                // The launch happens before the current activity is finished, so
                                // it starts from a context that is still alive.
                                launcher.launchWithParams(context, params)
                                if (params.closeCurrentWindow) {
                                    (context as? Activity)?.finish()
                                }
                            }
                            callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                        callback.handleResponse(
                            MXJSBMsg.createErrorResponse(
                                func,
                                reqId,
                                HttpURLConnection.HTTP_INTERNAL_ERROR
                            )
                        )
                    }
                }

                "openBrowserWebview" -> {
                    try {
                        // A missing or non-string url makes this cast throw, and the catch answers
                        // 500. An empty string instead gets 400.
                        val url = reqMsg.getParsedParamsMap()["url"] as String
                        if (TextUtils.isEmpty(url)) {
                            callback.handleResponse(
                                MXJSBMsg.createErrorResponse(
                                    func,
                                    reqId,
                                    HttpURLConnection.HTTP_BAD_REQUEST
                                )
                            )
                        } else {
                            val params = MXHybridLaunchParams()
                            params.url = url
                            // Unlike pushWindow, this URL is not rewritten onto the virtual
                            // domain. It is only marked with _outUrl.
                            params._outUrl = true
                            launcher.launchWithParams(context, params)
                            callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                        callback.handleResponse(
                            MXJSBMsg.createErrorResponse(
                                func,
                                reqId,
                                HttpURLConnection.HTTP_INTERNAL_ERROR
                            )
                        )
                    }
                }

                "popTo" -> try {
                    val params = reqMsg.getParsedParamsObject(PopToParams::class.java)
                    // A request is rejected when params is null, or when delta is 0 or more and
                    // urlPattern is empty. For example, delta -1 with pattern "" goes on to
                    // popToIndex(-1, data), while delta 0 with pattern "" gets 400.
                    if (params == null || (params.delta > -1 && TextUtils.isEmpty(
                            params.urlPattern
                        ))
                    ) {
                        callback.handleResponse(
                            MXJSBMsg.createErrorResponse(
                                func,
                                reqId,
                                HttpURLConnection.HTTP_BAD_REQUEST
                            )
                        )
                    } else {
                        // A non-empty urlPattern decides the target, and delta is then ignored.
                        if (!TextUtils.isEmpty(params.urlPattern)) {
                            if (!MXHybridActivitiesScheduler
                                    .popToUrlPattern(params.urlPattern!!, params.data)
                            ) {
                                callback.handleResponse(
                                    MXJSBMsg.createErrorResponse(
                                        func,
                                        reqId,
                                        HttpURLConnection.HTTP_INTERNAL_ERROR
                                    )
                                )
                                // Leaving the Runnable here stops the success reply below from
                                // also being sent after the error.
                                return@Runnable
                            }
                        } else {
                            if (!MXHybridActivitiesScheduler
                                    .popToIndex(params.delta, params.data)
                            ) {
                                callback.handleResponse(
                                    MXJSBMsg.createErrorResponse(
                                        func,
                                        reqId,
                                        HttpURLConnection.HTTP_INTERNAL_ERROR
                                    )
                                )
                                return@Runnable
                            }
                        }
                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.handleResponse(
                        MXJSBMsg.createErrorResponse(
                            func,
                            reqId,
                            HttpURLConnection.HTTP_INTERNAL_ERROR
                        )
                    )
                }

                else -> {
                }
            }
        })
    }
}
