/*
 * Hosts a web page in a fragment. doAfterView reads the launch parameters from the arguments and
 * wires up the error-page retry, pull-to-refresh and back view before initWebView runs.
 * onWebViewReady registers the JS bridge and the offline request interceptor, then loads the URL
 * unless lazy loading defers that to the first onFragmentShow. pageLoaded and loadStartTime are
 * shared across the lifecycle callbacks: onCreateView resets them, and onPageFinish marks the page
 * loaded. Once a page has finished, hide and show send pagePause and pageResume to the page,
 * tagged with the bridge's viewId.
 */
package com.mx.melvono.webapp.container.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.databinding.ViewDataBinding
import com.bridalix.android.library.kit.util.FastClickJudge
import com.bridalix.android.library.kit.util.HardwareUtils
import com.bridalix.android.library.kit.util.T
import com.bridalix.android.library.kit.util.callback.ValueCallback
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.R
import com.mx.melvono.webapp.container.IMXWebAppContainer
import com.mx.melvono.webapp.container.MXHybridLaunchParams
import com.mx.melvono.webapp.container.ui.components.IMXWebAppContainerErrorPage
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import com.mx.melvono.webapp.offline.MXOfflineRequestInterceptor
import com.mx.melvono.webapp.util.MXWALogger
import kotlin.jvm.JvmOverloads

abstract class MXWebAppFragment<Binding : ViewDataBinding> : MXBaseWebViewFragment<Binding>(), IMXWebAppContainer {
    /**
     * Set to the current time in onCreateView and again in onWebViewReady, then set to -1 after
     * the first onPageFinish so the HTML cost is logged once. Example: created at 1000 and ready
     * at 1300 logs 300ms; a finish at 1800 then logs 500ms.
     */
    private var loadStartTime = 0L

    /**
     *是否已经加载过一次页面
     */
    private var pageLoaded = false

    /**
     * Stays null when the arguments carry no "launchParams"; then nothing loads and no
     * parameter-driven setup runs.
     */
    private var launchParams: MXHybridLaunchParams? = null
    private val bridge = MXJSBridge()
    /**
     * When true, the URL is loaded from onFragmentShow instead of onWebViewReady.
     */
    private var lazyLoad = false

    override fun webAppLauncherParams(): MXHybridLaunchParams? = launchParams

    /**
     * 应用 参数获取
     */
    private fun applyLaunchParams(launchParams: MXHybridLaunchParams) {
        // Taps that FastClickJudge reports as fast clicks are dropped. Otherwise it reloads only
        // with an active network, and shows a toast if there is none.
        containerErrorPage()?.retryView()?.setOnClickListener {
            if (!FastClickJudge.isFastClick()) {
                if (HardwareUtils.isActiveNetworkConnected(activity!!)) {
                    reload()
                } else {
                    T.showShort(getString(R.string.mx_wa_no_network))
                }
            }
        }

        // Refreshing sends a pullDownRefresh request to the page through the bridge, and sends
        // nothing if there is no web view.
        containerSRL()?.isEnabled = launchParams.enablePullDownRefresh
        containerSRL()?.setEnableRefresh(launchParams.enablePullDownRefresh)
        containerSRL()?.setOnRefreshListener {
            webView()?.let { nativeCallJS(MXJSBMsg.createRequest(it, "pullDownRefresh")) }
        }

        // The back view is only ever hidden here, never made visible again.
        if (launchParams._forceHideBack)
            containerSafeBackView()?.visibility = View.GONE
    }

    override fun putPopToParams(params: Any?) {
    }

    override fun doAfterView() {
        // Must be assigned before initWebView, because onWebViewReady reads it both to prepare the
        // bridge and to decide whether to load.
        launchParams = arguments?.getParcelable("launchParams")
        if (launchParams != null)
            lazyLoad = launchParams?._lazyLoad!!

        launchParams?.also {
            applyLaunchParams(it)
        }
        initWebView()
    }


    @JvmOverloads
    fun nativeCallJS(msg: MXJSBMsg, callback: ValueCallback<MXJSBMsg>? = null) = bridge.nativeCallJS(msg, callback)

    override fun jsBridge() = bridge

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        pageLoaded = false
        loadStartTime = System.currentTimeMillis()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
        // The bridge is destroyed before the web view it was registered with.
        bridge.destroy()
        webView()?.destroy()
    }

    override fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(errorCode, description, failingUrl)
        containerErrorPage()?.show()
    }

    override fun onFragmentHide() {
        super.onFragmentHide()
        MXWALogger.error("MXHybridFragment onFragmentHide")
        // Skipped when there are no params, for outside URLs, and before the first page finishes.
        // Any exception from sending the message is swallowed.
        if (launchParams == null || launchParams!!._outUrl) return
        if (!pageLoaded) return
        webView()?.let {
            try {
                nativeCallJS(MXJSBMsg.createRequest(it, "pagePause", ArrayMap<String, Any>().also {
                    it["viewId"] = bridge.viewId
                }))
            } catch (t: Throwable) {
            }
        }
    }

    override fun onFragmentShow() {
        super.onFragmentShow()
        MXWALogger.error("MXHybridFragment onFragmentShow")
        // The lazy load fires on every show until a page finishes. On that first show pageLoaded
        // is still false, so no pageResume is sent.
        if (lazyLoad && !pageLoaded && launchParams?.url != null)
            loadUrl(launchParams!!.url!!)

        if (launchParams == null || launchParams!!._outUrl) return
        if (!pageLoaded) return
        webView()?.let {
            try {
                nativeCallJS(MXJSBMsg.createRequest(it, "pageResume", ArrayMap<String, Any>().also {
                    it["viewId"] = bridge.viewId
                }))
            } catch (t: Throwable) {
            }
        }
    }

    override fun onPageFinish(url: String?) {
        dismissLoading()
        // The bridge script is injected only when the page is not in an error state, yet
        // pageLoaded becomes true even on an error.
        if (webView() != null && !isPageError())
            bridge.injectUMDJavaScript()
        if (loadStartTime > 0) {
            MXWALogger.error("loadUrl ---  load html cost time = ${System.currentTimeMillis() - loadStartTime}ms")
            loadStartTime = -1
        }
        pageLoaded = true
    }

    override fun onProgressChanged(newProgress: Int) {
        // The loading view is dismissed either here at full progress or in onPageFinish, whichever
        // comes first.
        if (newProgress >= 100) {
            dismissLoading()
        }
    }

    override fun onPageStart(url: String?) {
        super.onPageStart(url)
        // Each new load hides any earlier error page, so a retry that succeeds clears it.
        containerErrorPage()?.hide()
        showLoading(null, true, 350)
    }

    override fun onReceivedTitle(title: String?) {
    }

    override fun onWebViewReady(webView: IMXWebView) {
        // The bridge and the interceptor are attached before the URL is loaded, so the first
        // request already passes through them.
        webView.registerJSBridge(bridge)
        bridge.prepareParams(launchParams)
        webView.setRequestInterceptor(MXOfflineRequestInterceptor(this, webView))
        MXWALogger.error("loadUrl ---  initWebView cost time = ${System.currentTimeMillis() - loadStartTime}ms")
        loadStartTime = System.currentTimeMillis()

        if (!lazyLoad && !pageLoaded && launchParams?.url != null)
            loadUrl(launchParams!!.url!!)
    }

}
