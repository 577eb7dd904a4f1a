/*
 * Hosts a web view in a fragment and forwards the container calls (loading, script evaluation, JS
 * bridges, reload) to whatever webView() returns, so each call does nothing while that is null.
 * initWebView makes this fragment the web view's callback and download handler, then hands the
 * view to onWebViewReady. It keeps three pieces of state. The first is a page-error flag that the
 * error callback sets and each page start clears. The second is a full-screen container with its
 * exit callback, and the third is a lazily created file chooser whose results return through
 * onActivityResult. A by-id view cache is cleared when the view is destroyed.
 */
package com.mx.melvono.webapp.container.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.FrameLayout

import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding

import com.cyvarel.android.library.style.view.BaseBindingFragment
import com.mx.melvono.mxwebview.container.IMXWebViewContainer
import com.mx.melvono.mxwebview.jsbridge.IMXJSBridge
import com.mx.melvono.mxwebview.util.MXWebViewSimpleDownloadHelper
import com.mx.melvono.mxwebview.util.MXWebViewSimpleFileChooseHelper
import com.mx.melvono.mxwebview.util.MXWebViewValueCallback
import com.mx.melvono.mxwebview.webview.download.DownloadRequestListener
import com.mx.melvono.mxwebview.webview.download.DownloadRequestParams

import java.util.HashMap

abstract class MXBaseWebViewFragment<Binding : ViewDataBinding> : BaseBindingFragment<Binding>(),
    IMXWebViewContainer {
    /** 全屏播放上一次的控件 */
    private var customViewContainer: FrameLayout? = null

    /** 退出全屏播放的回调 */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /** H5文件选择器 */
    private var fileChooseHelper: MXWebViewSimpleFileChooseHelper? = null

    /** cache view find result. */
    private var cachedViews = HashMap<Int, View?>()

    /** 错误页面 */
    private var pageError: Boolean = false

    override fun context(): Context? = context

    override fun evaluateJavascript(
        js: String,
        callback: MXWebViewValueCallback<String>?
    ) {
        webView()?.evaluateJavascript(js, callback)
    }

    override fun getUrl(): String? = webView()?.getUrl()

    /**
     * Needs the web view to exist already; downloads are ignored while the fragment has no
     * activity, and onWebViewReady is called only when webView() is non-null.
     */
    override fun initWebView() {
        val webView = webView()
        webView?.setWebViewCallback(this)
        webView?.setVerticalScrollBarEnabled(false)
        webView?.setHorizontalScrollBarEnabled(false)
        webView?.setDownloadListener2(object : DownloadRequestListener {
            override fun onDownloadRequest(downloadRequest: DownloadRequestParams) {
                activity?.let {
                    MXWebViewSimpleDownloadHelper(
                        context = it,
                        url = downloadRequest.url,
                        contentDisposition = downloadRequest.contentDisposition,
                        mimeType = downloadRequest.mimetype
                    ).download()
                }
            }
        })
        webView?.let { onWebViewReady(it) }
    }

    override val isCustomViewShowing: Boolean get() = customViewCallback != null

    override fun isPageError(): Boolean = pageError

    override fun loadUrl(url: String) {
        webView()?.loadUrl(url)
    }

    override fun loadUrlWithHeaders(url: String, extraHeaders: MutableMap<String, String>?) {
        webView()?.loadUrlWithHeaders(url, extraHeaders)
    }

    /**
     * Forwards results so a chooser opened by onShowFileChooser can deliver the picked files;
     * before the first chooser request the helper is null and nothing is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fileChooseHelper?.handleFileChooserResult(requestCode, resultCode, data)
    }

    /**
     * The web view is destroyed before the cache is cleared, since a subclass may resolve
     * webView() through that cache; clearing afterwards stops views from the old hierarchy being
     * returned later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        webView()?.destroy()
        clearCachedViews()
    }

    /**
     * Pauses the web view while the fragment is hidden and resumes it in onFragmentShow.
     */
    override fun onFragmentHide() {
        super.onFragmentHide()
        webView()?.onPause()
    }

    override fun onFragmentShow() {
        super.onFragmentShow()
        webView()?.onResume()
    }

    /**
     * Every step is null-guarded, so with nothing shown this does nothing; the container is only
     * hidden here and is removed on the next show.
     */
    override fun onHideCustomView() {
        customViewContainer?.removeAllViews()
        customViewContainer?.visibility = View.GONE
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    @CallSuper
    override fun onPageStart(url: String?) {
        pageError = false
    }

    @CallSuper
    override fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?) {
        pageError = true
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // Ends any current full-screen view first, so its callback learns it was hidden and
        // customViewCallback stays null if the checks below fail.
        onHideCustomView()
        val context = context
        val rootView = rootView()
        if (context != null && view != null && callback != null && rootView is ViewGroup) {
            // Detaches the previous container; any failure here is swallowed by runCatching.
            customViewContainer?.runCatching { rootView.removeView(customViewContainer) }

            customViewContainer = FrameLayout(context)
            // A clickable container consumes touches so they do not reach the page beneath it.
            customViewContainer?.isClickable = true

            // -1 is MATCH_PARENT, so the container covers the whole root view.
            rootView.addView(
                customViewContainer,
                ViewGroup.LayoutParams(-1, -1)
            )
            customViewContainer?.setBackgroundColor(Color.BLACK)
            customViewContainer?.removeAllViews()
            customViewContainer?.addView(
                view,
                FrameLayout.LayoutParams(-1, -1)
            )
            // The callback is stored last, so isCustomViewShowing turns true only once the view is
            // in place.
            customViewCallback = callback
        }
    }

    override fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Created on the first request and reused for later ones.
        if (fileChooseHelper == null) {
            fileChooseHelper = MXWebViewSimpleFileChooseHelper(this)
        }
        fileChooseHelper?.openFileChooser(filePathCallback, fileChooserParams)
        // Returning true tells the web view the request is handled, leaving filePathCallback to
        // the helper.
        return true
    }

    override fun registerJSBridge(jsBridge: IMXJSBridge) {
        webView()?.registerJSBridge(jsBridge)
    }

    override fun reload() {
        webView()?.reload()
    }

    override fun rootView(): View? = view

    override fun unregisterJSBridge(name: String) {
        webView()?.unregisterJSBridge(name)
    }

    /** 清理 view find 结果. */
    protected open fun clearCachedViews() {
        cachedViews.clear()
    }

    /** 查找 view. */
    protected open fun <T : View> findCachedViewById(id: Int): T? {
        var view = cachedViews[id]
        // A null entry counts as a miss, so an id that is not found is searched again on every
        // call.
        if (view == null) {
            view = this.view?.findViewById(id)
            cachedViews[id] = view
        }
        return view as? T?
    }
}
