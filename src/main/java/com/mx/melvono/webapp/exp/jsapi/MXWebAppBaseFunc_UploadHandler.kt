/*
 * Uploads a local file named by the page and returns its remote URL. handleJSFuncRequest checks
 * the path, rejects files inside the app's data directory unless they sit in its cache, then
 * uploads and blocks until the upload stream's last item. It answers with the URL on success. It
 * answers 500 when the upload throws or gives an empty URL, and 400 for a bad or rejected path.
 */
package com.mx.melvono.webapp.exp.jsapi

import android.content.Context
import android.text.TextUtils

import com.normenia.android.mxcore.annotation.Module
import com.mx.melvono.library.hwobs.HuaweiOBSManager
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.funcintercept.IMXJSBFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg

import java.io.File

/**
 * 文件处理
 */
@Module(
    interfaces = [IMXJSBFuncInterceptor::class],
    key = "MXWebAppBaseFunc_UploadHandler"
)
class MXWebAppBaseFunc_UploadHandler : IMXJSBFuncInterceptor {

    /**
     * This runs entirely on the calling thread, and blockingLast holds that thread for the whole
     * upload.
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
        var resultUrl: String? = null
        val filePath = try {
            // A missing filePath becomes the text "null" through Kotlin's toString on null. That
            // normally fails the exists check and gives 400.
            reqMsg.getParsedParamsMap()["filePath"].toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // All three conditions must hold; if any fails, the request gets 400 and no upload starts.
        if (!TextUtils.isEmpty(filePath) && File(filePath!!).exists() && !isPrivateAppFile(context, filePath)) {
            //上传
            try {
                // blockingLast throws if the stream errors or completes empty. The catch then
                // leaves resultUrl null, which becomes 500 below.
                resultUrl =
                    HuaweiOBSManager.getInstance().uploadFile(filePath).blockingLast().url
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //回调
            if (!TextUtils.isEmpty(resultUrl)) {
                callback.handleResponse(MXJSBMsg.createResponse(func, reqId, resultUrl))
            } else {
                callback.handleResponse(
                    MXJSBMsg.createErrorResponse(
                        func,
                        reqId,
                        500
                    )
                )
            }
        } else {
            callback.handleResponse(
                MXJSBMsg.createErrorResponse(
                    func,
                    reqId,
                    400
                )
            )
        }

    }

    /**
     * Canonical paths resolve symlinks and "..", so a path like "cache/../files/x" is judged by
     * where it really points. Example: with data dir /data/user/0/pkg and cacheDir
     * /data/user/0/pkg/cache, "/data/user/0/pkg/files/a.txt" is private and
     * "/data/user/0/pkg/cache/b.jpg" is not. The added separator keeps "/data/user/0/pkg2/..."
     * from matching. Any error counts as private, so the request is refused.
     */
    private fun isPrivateAppFile(context: Context, path: String): Boolean {
        return try {
            val target = File(path).canonicalPath
            val dataDir = File(context.applicationInfo.dataDir).canonicalPath + File.separator
            val cacheDir = context.cacheDir.canonicalPath + File.separator
            target.startsWith(dataDir) && !target.startsWith(cacheDir)
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * This claims only the exact name uploadFile.
     */
    override fun isJSFuncIntercept(func: String): Boolean {
        return TextUtils.equals(func, "uploadFile")
    }


}
