/*
 * Answers the page's showModal and showActionSheet calls by showing a native dialog and sending
 * the user's choice back through the request callback. Each call moves to the Android main thread
 * and parses the params into MXWebAppShowModalReqBody or MXWebAppShowActionSheetReqBody. It
 * replies with a 400 error response when parsing yields null. Otherwise the dialog's listeners
 * reply with MXJSBMsg.createResponse under the same func and reqId, so the page can match each
 * answer to its call.
 */
package com.mx.melvono.webapp.exp.jsapi.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

import androidx.collection.ArrayMap

import com.cyvarel.android.library.style.view.dialog.BaseActionSheetDialog
import com.cyvarel.android.library.style.view.dialog.BaseAlertDialog
import com.normenia.android.mxcore.annotation.Module
import com.bridalix.android.library.kit.util.FastClickJudge
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.exp.jsapi.R
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg

import io.reactivex.android.schedulers.AndroidSchedulers

@Module(interfaces = [IMXJSBBaseFuncInterceptor::class], key = "MXWebAppBaseFunc_DialogHandler")
class MXWebAppBaseFunc_DialogHandler : IMXJSBBaseFuncInterceptor {
    /**
     * Returns true only for these two exact names, compared with TextUtils.equals, so any other
     * call is not handled here.
     */
    override fun isJSFuncIntercept(func: String) =
        TextUtils.equals(func, "showModal") ||
                TextUtils.equals(func, "showActionSheet")

    override fun handleJSFuncRequest(
        context: Context,
        webView: IMXWebView,
        mxJSBridge: MXJSBridge,
        func: String,
        reqId: String?,
        reqMsg: MXJSBMsg,
        callback: MXJSRequestHandleCallback
    ) {
        // Dialogs must be built and shown on the UI thread, so all work is posted to the main
        // thread and this method returns before the dialog appears.
        AndroidSchedulers.mainThread().scheduleDirect {
            when (func) {
                "showModal" -> {
                    reqMsg.getParsedParamsObject(MXWebAppShowModalReqBody::class.java)?.let { body ->
                        val params = ArrayMap<String, Any?>()
                        val dialog = BaseAlertDialog.create(context)
                        dialog.setTitleText(body.title)
                        dialog.setMessageText(body.content)
                        // Cancelling the dialog without using a button also replies cancel = true.
                        dialog.setOnCancelListener {
                            params["cancel"] = true
                            callback.handleResponse(MXJSBMsg.createResponse(func, reqId, params))
                        }
                        // showCancel defaults to true in the request body, so the cancel button
                        // appears unless the page sends false.
                        if (body.showCancel) {
                            var cancelText = body.cancelText
                            if (TextUtils.isEmpty(cancelText)) {
                                cancelText = context.getString(R.string.u1)
                            }

                            if (!TextUtils.isEmpty(body.cancelColor)) {
                                // Color.parseColor throws on text it cannot read, such as "#12";
                                // the exception is swallowed and the button keeps its default
                                // color.
                                try {
                                    dialog.setPositiveTextColor(Color.parseColor(body.cancelColor))
                                } catch (_: Exception) {}
                            }
                            dialog.setPositiveButton(cancelText) {
                                // A click that FastClickJudge reports as fast under the "neg" key
                                // is ignored and sends nothing.
                                if (FastClickJudge.isFastClick("neg")) return@setPositiveButton
                                params["cancel"] = true
                                callback.handleResponse(MXJSBMsg.createResponse(func, reqId, params))
                            }
                        }

                        // The confirm button is always added, labelled with a string resource when
                        // confirmText is empty, and replies confirm = true.
                        var confirmText = body.confirmText
                        if (TextUtils.isEmpty(confirmText)) {
                            confirmText = context.getString(R.string.E1)
                        }

                        if (!TextUtils.isEmpty(body.confirmColor)) {
                            try {
                                dialog.setNegativeTextColor(Color.parseColor(body.confirmColor))
                            } catch (_: Exception) {}
                        }
                        dialog.setNegativeButton(confirmText) {
                            if (FastClickJudge.isFastClick("pos")) return@setNegativeButton
                            params["confirm"] = true
                            callback.handleResponse(MXJSBMsg.createResponse(func, reqId, params))
                        }

                        dialog.show()
                    } ?: run {
                        // Reached when the params cannot be parsed into the modal body; the page
                        // gets error code 400.
                        callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 400))
                    }
                }

                "showActionSheet" -> {
                    reqMsg.getParsedParamsObject(MXWebAppShowActionSheetReqBody::class.java)?.let { body ->
                        if (body.itemList.isNullOrEmpty()) {
                            callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 400))
                        } else {
                            val params = ArrayMap<String, Any?>()
                            val dialog = BaseActionSheetDialog.create(context)
                            // Each item's listener captures its own loop index, so tapping the
                            // third entry replies tapIndex = 2.
                            for (i in 0 until body.itemList!!.size) {
                                dialog.addItem(body.itemList!![i]) {
                                    if (FastClickJudge.isFastClick("item")) return@addItem
                                    params["tapIndex"] = i
                                    callback.handleResponse(MXJSBMsg.createResponse(func, reqId, params))
                                }
                            }
                            // Closing the sheet without picking an item answers the page with
                            // cancel = true.
                            dialog
                                .addCancelItem()
                                .setCancelCallback {
                                    params["cancel"] = true
                                    callback.handleResponse(MXJSBMsg.createResponse(func, reqId, params))
                                }
                            dialog.show()
                        }
                    } ?: run {
                        callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 400))
                    }
                }
            }
        }
    }
}
