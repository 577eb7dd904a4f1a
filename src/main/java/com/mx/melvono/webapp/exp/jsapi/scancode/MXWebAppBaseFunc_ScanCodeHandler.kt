/*
 * Handles the JS bridge function "scanCode". It asks for camera permission, registers a result
 * listener on the host activity, starts the scan activity for a result, and then turns that result
 * into a response for the JS caller. The work runs on the main thread. A host that is not a
 * BaseBindingActivity gets error 500, a refused permission gets -3310, and a cancelled scan or one
 * with no data gets 500.
 */
package com.mx.melvono.webapp.exp.jsapi.scancode

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.collection.ArrayMap

import com.cyvarel.android.library.style.view.BaseBindingActivity
import com.cyvarel.android.library.style.view.OnActivityResultListener
import com.normenia.android.mxcore.annotation.Module
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.bridalix.android.library.kit.util.rxjava.ValueObserver
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers

@Module(key = "MXWebAppBaseFunc_ScanCodeHandler", interfaces = [IMXJSBBaseFuncInterceptor::class])
internal class MXWebAppBaseFunc_ScanCodeHandler : IMXJSBBaseFuncInterceptor {
    companion object {
        /**
         * This code both launches the scan activity and filters results in the listener, so the
         * two uses must stay the same.
         */
        const val REQ_SCAN_CODE = 1009
    }

    /**
     * Only the exact function name "scanCode" is handled here.
     */
    override fun isJSFuncIntercept(func: String): Boolean {
        return TextUtils.equals(func, "scanCode")
    }

    override fun handleJSFuncRequest(context: Context, webView: IMXWebView, mxJSBridge: MXJSBridge, func: String, reqId: String?, reqMsg: MXJSBMsg, callback: MXJSRequestHandleCallback) {
        // Posted to the main thread because asking for permission and starting an activity both
        // work with the UI.
        AndroidSchedulers.mainThread().scheduleDirect {
            // Only BaseBindingActivity offers the extra result listeners used below. Any other
            // context is answered with an error straight away.
            if (context is BaseBindingActivity<*>) {
                RxPermissions(context)
                        .request(Manifest.permission.CAMERA)
                        .observeOn(
                                MXSchedulers.getMainScheduler()
                        )
                        .subscribe(
                                object : ValueObserver<Boolean?>() {
                                    override fun onValue(value: Boolean?) {
                                        // A null or false value means the permission was not
                                        // granted.
                                        if (value != null && value) {
                                            // This parameter is optional. When it is absent the
                                            // value is null, and the scan activity reads the flag
                                            // with a default of false, so the album button stays
                                            // visible.
                                            val onlyFromCamera = reqMsg.getParsedParamsMap()["onlyFromCamera"] as Boolean?
                                            // Relays the scanner's result back to the JS caller once, then unregisters
                                            context.addExtraOnActivityResultListener(object : OnActivityResultListener{
                                                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                                    // Results for other request codes are ignored, and
                                                    // the listener stays registered for them.
                                                    if (requestCode == REQ_SCAN_CODE) {
                                                        // The scan activity puts the "result" extra only
                                                        // when it finishes with RESULT_OK.
                                                        if (resultCode == Activity.RESULT_OK && data != null) {
                                                            val map = ArrayMap<String, String?>()
                                                            map["result"] = data.getStringExtra("result")
                                                            callback.handleResponse(MXJSBMsg.createResponse(func, reqId, map))
                                                        } else {
                                                            callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                                                        }
                                                        // The listener removes itself only after the
                                                        // matching result, so it answers just one scan.
                                                        context.removeExtraOnActivityResultListener(this)
                                                    }
                                                }
                                            })
                                            // Started after the listener is added, so the result
                                            // cannot arrive before anyone is listening for it.
                                            MXWebAppCommonScanActivity.start(context, REQ_SCAN_CODE, onlyFromCamera = onlyFromCamera)
                                        } else {
                                            callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, -3310))
                                        }
                                    }
                                }
                        )
            } else {
                callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
            }
        }
    }
}
