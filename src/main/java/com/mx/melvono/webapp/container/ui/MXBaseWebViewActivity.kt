/*
 * Base activity that implements the web view container interface by passing each call to whatever
 * webView() returns, and skips the call when that is null. The web view's pause, resume and
 * destroy follow the activity's lifecycle. Private state tracks whether the current load reported
 * an error, the fullscreen custom view frame, and a lazily created file chooser helper.
 * initWebView registers this activity as the web view's callback, and the web view then calls back
 * into onPageStart, onReceivedError, onShowCustomView and onShowFileChooser. Overrides of the
 * @CallSuper methods must call super.
 */
package com.mx.melvono.webapp.container.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import com.cyvarel.android.library.style.view.BaseBindingActivity
import com.mx.melvono.mxwebview.container.IMXWebViewContainer
import com.mx.melvono.mxwebview.jsbridge.IMXJSBridge
import com.mx.melvono.mxwebview.util.MXWebViewSimpleDownloadHelper
import com.mx.melvono.mxwebview.util.MXWebViewSimpleFileChooseHelper
import com.mx.melvono.mxwebview.util.MXWebViewValueCallback
import com.mx.melvono.mxwebview.webview.download.DownloadRequestListener
import com.mx.melvono.mxwebview.webview.download.DownloadRequestParams

abstract class MXBaseWebViewActivity<Binding : ViewDataBinding> : BaseBindingActivity<Binding>(),
    IMXWebViewContainer {

    override fun context(): Context? = this

    override fun evaluateJavascript(
        js: String,
        callback: MXWebViewValueCallback<String>?
    ) {
        webView()?.evaluateJavascript(js, callback)
    }

    override fun getUrl(): String? = webView()?.getUrl()

    /**
     * Steps run only when webView() is non-null, and onWebViewReady is skipped entirely when it is
     * null. Each download request becomes a new MXWebViewSimpleDownloadHelper built from its url,
     * content disposition and mime type.
     */
    @CallSuper
    override fun initWebView() {
        val view = webView()
        view?.setWebViewCallback(this)
        view?.setVerticalScrollBarEnabled(false)
        view?.setHorizontalScrollBarEnabled(false)
        view?.setDownloadListener2(object : DownloadRequestListener {
            override fun onDownloadRequest(downloadRequest: DownloadRequestParams) {
                MXWebViewSimpleDownloadHelper(
                    this@MXBaseWebViewActivity,
                    downloadRequest.url,
                    downloadRequest.contentDisposition,
                    downloadRequest.mimetype
                ).download()
            }
        })
        view?.let { onWebViewReady(it) }
    }

    /**
     * True exactly while a callback is stored; onHideCustomView clears it.
     */
    override val isCustomViewShowing: Boolean get() = customViewCallback != null

    override fun isPageError(): Boolean = urlLoadedError

    override fun loadUrl(url: String) {
        webView()?.loadUrl(url)
    }

    override fun loadUrlWithHeaders(
        url: String,
        extraHeaders: MutableMap<String, String>?
    ) {
        webView()?.loadUrlWithHeaders(url, extraHeaders)
    }

    /**
     * Before the first onShowFileChooser the helper is null, so results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fileChooseHelper?.handleFileChooserResult(requestCode, resultCode, data)
    }

    /**
     * Back first leaves a showing custom view; normal back handling runs only when none is shown.
     */
    override fun onBackPressed() {
        if (customViewCallback != null) {
            onHideCustomView()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView()?.destroy()
    }

    /**
     * Can be called when nothing is shown. The frame is emptied and hidden but stays attached to
     * the root until the next show removes it, and the fullscreen flag is always cleared.
     */
    override fun onHideCustomView() {
        customViewParent?.let {
            it.removeAllViews()
            it.visibility = View.GONE
        }
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Reset at each page start, so isPageError reports only errors received since the latest load
     * began.
     */
    @CallSuper
    override fun onPageStart(url: String?) {
        urlLoadedError = false
    }

    override fun onPause() {
        super.onPause()
        webView()?.onPause()
    }

    @CallSuper
    override fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?) {
        urlLoadedError = true
    }

    override fun onResume() {
        super.onResume()
        webView()?.onResume()
    }

    override fun onShowCustomView(
        view: View?,
        callback: WebChromeClient.CustomViewCallback?
    ) {
        // Hides any earlier custom view first, so its callback is told and only one callback is
        // ever stored.
        onHideCustomView()
        rootView()?.let {
            // Needs a non-null view and callback and a ViewGroup root; otherwise nothing is shown
            // and the state stays cleared.
            if (view != null && callback != null && it is ViewGroup) {
                // runCatching discards any failure while removing the old frame.
                customViewParent?.let { childView ->
                    kotlin.runCatching {
                        it.removeView(childView)
                    }
                }
                customViewParent = FrameLayout(this)
                // -1 is MATCH_PARENT, so the black frame covers the content area and the custom
                // view fills the frame.
                it.addView(customViewParent, ViewGroup.LayoutParams(-1, -1))
                customViewParent?.setBackgroundColor(Color.BLACK)
                customViewParent?.removeAllViews()
                customViewParent?.addView(view, FrameLayout.LayoutParams(-1, -1))
                customViewCallback = callback
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * Returning true tells the WebView the chooser is handled here. The helper is created once and
     * reused, including by onActivityResult.
     */
    override fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        if (fileChooseHelper == null) {
            fileChooseHelper = MXWebViewSimpleFileChooseHelper(this)
        }
        fileChooseHelper?.openFileChooser(filePathCallback, fileChooserParams)
        return true
    }

    override fun registerJSBridge(jsBridge: IMXJSBridge) {
        webView()?.registerJSBridge(jsBridge)
    }

    override fun reload() {
        webView()?.reload()
    }

    /**
     * Null when the activity has no window or no decor view.
     */
    override fun rootView(): View? = window?.decorView?.findViewById(android.R.id.content)

    override fun unregisterJSBridge(name: String) {
        webView()?.unregisterJSBridge(name)
    }

    private var fileChooseHelper: MXWebViewSimpleFileChooseHelper? = null

    private var urlLoadedError = false

    private var customViewParent: FrameLayout? = null

    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
}
