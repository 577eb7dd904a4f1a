/*
 * Handles the "lcCropAvatar" JavaScript bridge call: it opens the portrait crop screen for a file
 * path sent by the page and answers the page with the cropped file's path. isJSFuncIntercept
 * selects the call by name. handleJSFuncRequest then registers a one-shot result listener on the
 * host activity and starts the crop screen. The page gets either an error response with code 400
 * or 500, or a map holding "filePath".
 */
package com.mx.jaltalia.business.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.cyvarel.android.library.style.view.BaseBindingActivity
import com.cyvarel.android.library.style.view.OnActivityResultListener
import com.normenia.android.mxcore.annotation.Module
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.funcintercept.IMXJSBFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import com.mx.jaltalia.business.user.view.CropPortraitActivity
import io.reactivex.android.schedulers.AndroidSchedulers

@Module(key = "UserHybridCropAvatarFuncHandler", interfaces = [IMXJSBFuncInterceptor::class])
class UserHybridCropAvatarFuncHandler : IMXJSBFuncInterceptor {

    override fun handleJSFuncRequest(
        context: Context,
        webView: IMXWebView,
        mxJSBridge: MXJSBridge,
        func: String,
        reqId: String?,
        reqMsg: MXJSBMsg,
        callback: MXJSRequestHandleCallback
    ) {
        // Everything below is posted to the Android main thread, so the activity check, the
        // listener registration and the start of the crop screen all run there.
        AndroidSchedulers.mainThread().scheduleDirect {
            // Only a BaseBindingActivity can take the extra result listener, so any other context
            // gets a 500 error at once.
            if (context is BaseBindingActivity<*>) {
                // A missing or null "filePath" parameter becomes an empty string, which the next
                // check turns into a 400 error.
                val filePath = reqMsg.getParsedParamsMap()["filePath"]?.toString() ?: ""
                if (TextUtils.isEmpty(filePath)) {
                    callback.handleResponse(
                        MXJSBMsg.createErrorResponse(
                            func,
                            reqId,
                            400
                        )
                    )
                } else {
                    // The listener is registered before the crop screen starts, so the crop result
                    // cannot arrive while nothing is listening.
                    context.addExtraOnActivityResultListener(object :
                        OnActivityResultListener {
                        override fun onActivityResult(
                            requestCode: Int,
                            resultCode: Int,
                            data: Intent?
                        ) {
                            // 头像裁剪页面的返回结果
                            if (requestCode == 996) {
                                // A cancelled crop, or one that returns no intent, is answered
                                // with a 500 error.
                                if (resultCode == Activity.RESULT_OK && data != null) {
                                    // The path can be null if the extra is absent, and it is
                                    // passed to the page unchanged.
                                    val path = data.getStringExtra("path")
                                    callback.handleResponse(
                                        MXJSBMsg.createResponse(
                                            func, reqId, ArrayMap<String, String?>().apply {
                                                this["filePath"] = path
                                            }
                                        )
                                    )
                                } else {
                                    callback.handleResponse(
                                        MXJSBMsg.createErrorResponse(
                                            func,
                                            reqId,
                                            500
                                        )
                                    )
                                }
                                // Removing the listener after the first matching result stops
                                // later results from answering this request again. Results with
                                // any other request code leave the listener registered.
                                context.removeExtraOnActivityResultListener(this)
                            }
                        }
                    })
                    CropPortraitActivity.crop(context, filePath)
                }
            } else {
                callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
            }
        }
    }

    override fun isJSFuncIntercept(func: String): Boolean {
        // Only the exact, case-sensitive name "lcCropAvatar" is intercepted.
        return TextUtils.equals("lcCropAvatar", func)
    }
}
