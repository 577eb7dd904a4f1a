/*
 * An abstract activity hosts a web app page. It reads launch parameters from the intent and uses
 * them to style the native navigation bar, error page, safe back view and pull-to-refresh, then
 * loads the page URL once the web view is ready. One MXJSBridge instance carries every
 * native-to-page message: pause, resume, back, title click and pull-down refresh are each sent as
 * a named request. launchParams is set in onCreate before onPostCreate builds the native UI and
 * calls initWebView, which leads to onWebViewReady. timeMilestone spans onCreate, onWebViewReady
 * and the first onPageFinish to log load times.
 */
package com.mx.melvono.webapp.container.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.annotation.CallSuper
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding

import com.bridalix.android.library.kit.util.FastClickJudge
import com.bridalix.android.library.kit.util.HardwareUtils
import com.bridalix.android.library.kit.util.ScreenUtil
import com.bridalix.android.library.kit.util.T
import com.bridalix.android.library.kit.util.callback.ValueCallback
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.R
import com.mx.melvono.webapp.container.IMXWebAppContainer
import com.mx.melvono.webapp.container.MXHybridLaunchParams
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import com.mx.melvono.webapp.offline.MXOfflineRequestInterceptor
import com.mx.melvono.webapp.util.MXWALogger
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

abstract class MXWebAppActivity<Binding : ViewDataBinding> : MXBaseWebViewActivity<Binding>(), IMXWebAppContainer {

    /**
     * Start time in milliseconds for the load-time logs. It is set in onCreate, restarted in
     * onWebViewReady, and set to -1 after the first onPageFinish so the html cost is logged only
     * once.
     */
    private var timeMilestone: Long = 0
    private var launchParams: MXHybridLaunchParams? = null
    /**
     * Holds the value from putPopToParams until the next onResume hands it to the page.
     */
    private var popToParams: Any? = null
    private val jsBridge = MXJSBridge()

    override fun doAfterView() {}

    override fun jsBridge(): MXJSBridge {
        return jsBridge
    }

    /**
     * JvmOverloads gives Java callers a one-argument overload that passes a null callback.
     */
    @JvmOverloads
    fun nativeCallJS(msg: MXJSBMsg, callback: ValueCallback<MXJSBMsg>? = null) {
        jsBridge.nativeCallJS(msg, callback)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {

        timeMilestone = System.currentTimeMillis()

        launchParams = intent.getParcelableExtra("launchParams")

        // With no params or an empty url, super.onCreate still runs before finish(), so the base
        // activity completes its setup even though the page is never shown.
        if (launchParams == null || TextUtils.isEmpty(launchParams?.url)) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        // The third argument is true whenever isNavigationBarTextStyleWhite is not true, including
        // when the params are null.
        ScreenUtil.setStatusBar(
            this, false, launchParams?.isNavigationBarTextStyleWhite != true
        )

        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        val launchParams = this.launchParams
        // The page is not notified when there are no params, when _outUrl is set, or when no web
        // view exists yet.
        if (launchParams == null || launchParams._outUrl || webView() == null) {
            return
        }
        try {
            val data = ArrayMap<String, Any?>()
            data["viewId"] = jsBridge.viewId
            nativeCallJS(MXJSBMsg.createRequest(webView()!!, "pagePause", data))
        } catch (e: Throwable) {
            // failures while notifying the page are ignored
        }
    }

    override fun onResume() {
        super.onResume()
        val launchParams = this.launchParams
        if (launchParams == null || launchParams._outUrl || webView() == null) {
            return
        }
        try {
            val data = ArrayMap<String, Any?>()
            data["viewId"] = jsBridge.viewId
            // params handed over by putPopToParams are delivered only once
            val temp = popToParams
            // popToParams is cleared before the message is built. For example, after
            // putPopToParams("x"), the first resume sends data = "x" and the next sends data =
            // null, even if sending throws.
            popToParams = null
            data["data"] = temp
            nativeCallJS(MXJSBMsg.createRequest(webView()!!, "pageResume", data))
        } catch (e: Throwable) {
            // failures while notifying the page are ignored
        }
    }

    override fun onPageStart(url: String?) {
        super.onPageStart(url)
        // A new page load hides any error page left from an earlier failure.
        containerErrorPage()?.hide()
        showLoading(null, true, 350)
    }

    override fun onPageFinish(url: String?) {
        dismissLoading()
        // isPageError() == false also skips injection if the result is null, so the UMD script
        // goes only into pages that loaded without error.
        if (webView() != null && isPageError() == false) {
            jsBridge.injectUMDJavaScript()
        }
        // For example, onWebViewReady at 1000 ms and page finish at 1800 ms logs 800ms. The reset
        // to -1 then stops later page finishes from logging.
        if (timeMilestone > 0) {
            MXWALogger.error("loadUrl ---  load html cost time = " + ((System.currentTimeMillis() - timeMilestone)) + "ms")
            timeMilestone = -1
        }
    }

    override fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(errorCode, description, failingUrl)
        containerErrorPage()?.show()
    }

    override fun onWebViewReady(webView: IMXWebView) {
        // The bridge, its params and the offline interceptor are all set before loadUrl, so the
        // first page request already goes through the interceptor and the bridge is registered
        // when the page runs.
        webView.registerJSBridge(jsBridge)
        jsBridge.prepareParams(launchParams)
        webView.setRequestInterceptor(MXOfflineRequestInterceptor(this, webView))
        MXWALogger.error("loadUrl ---  initWebView cost time = " + ((System.currentTimeMillis() - timeMilestone)) + "ms")
        timeMilestone = System.currentTimeMillis()
        launchParams?.let {
            it.url?.let {
                loadUrl(it)
            }
        }
    }

    override fun onReceivedTitle(title: String?) {
        // A fixed title from the launch params wins over the page's own title. A page title is
        // also ignored while the error page is shown.
        if (launchParams != null && launchParams?.navigationBarTitleText != null) {

        } else if (isPageError() == false) {
            containerNavBar()?.titleView()?.text = title
        }
    }

    override fun onProgressChanged(newProgress: Int) {
        if (newProgress >= 100) {
            dismissLoading()
        }
    }

    override fun onBackPressed() {

        // While a custom view is showing, back goes straight to the base class, which is left to
        // handle that view.
        if (isCustomViewShowing) {
            super.onBackPressed()
            return
        }

        val webView = webView();
        if (launchParams != null && isPageError() == false) {
            // With interceptBack, the page decides whether to go back. The activity waits for the
            // reply, so it only leaves once the callback allows it.
            if (launchParams!!.interceptBack) {
                if (webView != null) {
                    nativeCallJS(MXJSBMsg.createRequest(webView!!, "back"), object : ValueCallback<MXJSBMsg> {
                        override fun onResult(msg: MXJSBMsg?) {
                            val preventBack = try {
                                // A missing, null or non-Boolean "prevent" value throws here and
                                // falls back to false, so the activity still goes back.
                                msg!!.getParsedParamsMap().get("prevent") as Boolean
                            } catch (e: Exception) {
                                e.printStackTrace()
                                false
                            }

                            if (preventBack != true) {
                                // Calling the superclass directly avoids re-entering this
                                // override, which would send "back" to the page again.
                                super@MXWebAppActivity.onBackPressed()
                            }
                        }
                    })
                } else {
                    super.onBackPressed()
                }
            } else if (launchParams!!.isBackBehaviorBack) {
                // isBackBehaviorBack walks the web history first and leaves the activity only when
                // there is nothing to go back to.
                if (webView != null && webView!!.canGoBack() ) {
                    webView!!.goBack()
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bridge is destroyed after the base class has finished its own teardown.
        jsBridge.destroy()
    }

    override fun webAppLauncherParams(): MXHybridLaunchParams? {
        return launchParams
    }

    override fun putPopToParams(params: Any?) {
        popToParams = params
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // initNativeUI runs only when launch params exist, but initWebView is called in every
        // case.
        launchParams?.let {
            initNativeUI(it)
        }
        initWebView()
    }

    private fun initNativeUI(launchParams: MXHybridLaunchParams) {

        containerSafeBackView()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The safe back view uses the same back-handling path as the hardware back key.
                getActivity()?.onBackPressed()
            }
        })
        containerSafeBackView()?.visibility = if (launchParams.isNavigationStyleCustom) View.VISIBLE else View.GONE

        containerErrorPage()?.retryView()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rapid repeat taps are dropped. A reload happens only while a network is
                // connected, and otherwise a short toast is shown.
                if (FastClickJudge.isFastClick()) return
                if (HardwareUtils.isActiveNetworkConnected(getActivity()!!) == true) {
                    reload()
                } else {
                    T.showShort(getString(R.string.network_unavailable))
                }
            }
        })

        if (launchParams.isNavigationBarTextStyleWhite) {
            containerNavBar()?.iconView()?.setImageResource(R.drawable.ic_nav_back_white)
            containerNavBar()?.titleView()?.setTextColor(Color.WHITE)
        } else {
            containerNavBar()?.iconView()?.setImageResource(R.drawable.ic_nav_back_dark)
            containerNavBar()?.titleView()?.setTextColor(ContextCompat.getColor(getActivity()!!, R.color.nav_title_text))
        }

        containerNavBar()?.iconView()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // A null or empty navigationBarTitleText sets the title to an empty string.
        containerNavBar()?.titleView()?.setText(TextUtils.isEmpty(launchParams.navigationBarTitleText).let {
            if (it) {
                return@let ""
            } else {
                return@let launchParams.navigationBarTitleText
            }
        })

        // A custom navigation style hides the native bar, and the safe back view made visible
        // above takes its place.
        if (launchParams.isNavigationStyleCustom) {
            containerNavBar()?.hide()
        } else {
            containerNavBar()?.show()
        }

        containerNavBar()?.titleView()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (webView() != null) {
                    nativeCallJS(
                        MXJSBMsg.createRequest(
                            webView()!!, "titleClick"
                        )
                    )
                }
            }
        })


        if (!TextUtils.isEmpty(launchParams.navigationBarBackgroundColor)) {
            // Color.parseColor throws on strings it cannot parse, such as "red-ish". In that case
            // the color stays null and the bar keeps its existing color, while "#FF0000" sets it
            // to red.
            val color = try {
                Color.parseColor(launchParams.navigationBarBackgroundColor)
            } catch (e: Exception) {
                null
            }
            color?.let {
                containerNavBar()?.setBarColor(it)
            }
        }


        // Pull-down refresh is switched on only by enablePullDownRefresh. A refresh sends
        // "pullDownRefresh" to the page and does not reload the web view.
        containerSRL()?.isEnabled = launchParams.enablePullDownRefresh
        containerSRL()?.setEnableRefresh(launchParams.enablePullDownRefresh)
        containerSRL()?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                if (webView() != null) {
                    nativeCallJS(
                        MXJSBMsg.createRequest(
                            webView()!!, "pullDownRefresh"
                        )
                    )
                }
            }
        })

        // This check runs last, so _forceHideBack overrides the visibility set earlier. The icon
        // becomes INVISIBLE, which keeps its space in the bar, while the safe back view is removed
        // with GONE.
        if (launchParams._forceHideBack == true) {
            containerSafeBackView()?.visibility = View.GONE
            containerNavBar()?.iconView()?.visibility = View.INVISIBLE
        }
    }
}
