/*
 * Handles the page's previewMedia call by opening MXWebAppPreviewMediaActivity on the main thread
 * with the requested sources and starting index. The page gets a success response before the
 * activity is launched and a 400 error when the params do not parse. It gets a 500 error when an
 * exception is thrown inside the block.
 */
package com.mx.melvono.webapp.exp.jsapi.previewmedia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.normenia.android.mxcore.annotation.Module
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.exp.jsapi.R
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.funcintercept.IMXJSBFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg

import io.reactivex.android.schedulers.AndroidSchedulers

@Module(interfaces = [IMXJSBFuncInterceptor::class], key = "MXWebAppBaseFunc_PreviewMediaHandler")
class MXWebAppBaseFunc_PreviewMediaHandler : IMXJSBFuncInterceptor {
    override fun isJSFuncIntercept(func: String) =
        TextUtils.equals(func, "previewMedia")

    override fun handleJSFuncRequest(
        context: Context,
        webView: IMXWebView,
        mxJSBridge: MXJSBridge,
        func: String,
        reqId: String?,
        reqMsg: MXJSBMsg,
        callback: MXJSRequestHandleCallback
    ) {
        AndroidSchedulers.mainThread().scheduleDirect {
            try {
                reqMsg.getParsedParamsObject(MXWebAppPreviewMediasEntity::class.java)?.let { body ->
                    callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                    val intent = Intent(context, MXWebAppPreviewMediaActivity::class.java)
                    // The extra keys "current" and "sources" must match the names
                    // MXWebAppPreviewMediaActivity reads in doAfterView.
                    intent.putExtra("current", body.current)
                    intent.putParcelableArrayListExtra("sources", body.sources)
                    (context as? Activity)?.overridePendingTransition(R.anim.z, R.anim.y)
                    context.startActivity(intent)
                } ?: run {
                    callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 400))
                }
            } catch (e: Exception) {
                callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
            }
        }
    }
}
