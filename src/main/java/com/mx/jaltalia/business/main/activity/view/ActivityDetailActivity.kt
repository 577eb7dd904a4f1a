/*
 * Shows an activity's detail page inside a web-app container, with back and share actions and a
 * top bar whose opacity follows the page scroll. onWebViewReady binds the layout to the activity,
 * reads activityId from the launcher URL, turns on pull-to-refresh and hooks the scroll listener
 * that feeds topAlpha. toShare later builds a forward request from that activityId. The container
 * overrides return no nav bar and no safe back view, and look up the web view, error page and
 * refresh layout by id.
 */
package com.mx.jaltalia.business.main.activity.view

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.databinding.ObservableFloat
import com.normenia.android.mxcore.annotation.URDUri
import com.normenia.android.mxcore.urd.common.UrdUriRequest
import com.bridalix.android.library.kit.util.FastClickJudge
import com.bridalix.android.library.kit.util.ScreenUtil
import com.bridalix.android.library.kit.widget.StatusBarFillView
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.mxwebview.webview.MXWebView
import com.mx.melvono.mxwebview.webview.scroll.WebViewOnScrollChangedListener
import com.mx.melvono.webapp.container.ui.MXWebAppActivity
import com.mx.melvono.webapp.container.ui.components.IMXWebAppContainerErrorPage
import com.mx.melvono.webapp.container.ui.components.IMXWebAppContainerNavBar
import com.mx.melvono.webapp.container.ui.components.MXWADefaultContainerErrorPage
import com.mx.jaltalia.business.main.R
import com.mx.jaltalia.business.main.databinding.MainActivityActivityDetailBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@URDUri(path = "/activity_detail")
class ActivityDetailActivity : MXWebAppActivity<MainActivityActivityDetailBinding>() {

    /**
     * Replaced by the activityId query parameter once the web view is ready; keeps its earlier
     * value if parsing throws, since the catch is empty.
     */
    private var activityId: String? = "null"
    var topAlphaLimit: Float = 0f
    val topAlpha = ObservableFloat(0f)

    override fun layoutId(): Int {
        return R.layout.e0
    }

    fun onViewClick(v: View) {
        when (v.id) {
            R.id.l2, R.id.m2 -> {
                onBackPressed()
            }
            // The share ids go through FastClickJudge under the "share" key with 1000, so a burst
            // of taps does not start several share requests.
            R.id.o2, R.id.p2 -> {
                if (!FastClickJudge.isFastClick(1000, "share")) {
                    toShare()
                }
            }
        }
    }

    override fun onWebViewReady(webView: IMXWebView) {
        super.onWebViewReady(webView)
        binding?.activity = this
        try {
            val params = this.webAppLauncherParams()
            activityId = Uri.parse(params?.url).getQueryParameter("activityId")
        } catch (e: Exception) {
        }
        containerSRL()?.isEnabled = true
        containerSRL()?.setEnableRefresh(true)
        webView.setOnScrollChangedListener(object : WebViewOnScrollChangedListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // The limit is computed once, on the first scroll, as 64dp in pixels plus the
                // status bar height; 0 means not yet computed.
                if (topAlphaLimit == 0f) {
                    topAlphaLimit = (ScreenUtil.dp2px(this@ActivityDetailActivity, 64f) + StatusBarFillView.getStatusBarHeight(this@ActivityDetailActivity)).toFloat()
                }
                // With a limit of 200 px, t = 100 gives alpha 0.5 and t = 300 is clamped to 1;
                // only the upper end is clamped.
                val r = t / topAlphaLimit
                topAlpha.set(if (r >= 1) 1f else r)
            }
        })
    }

    private fun toShare() {
        UrdUriRequest(activity, "jaltalia://showDialog/forward?type=2&activityId=" + activityId).start()
    }

    override fun webView(): IMXWebView? = findViewById<MXWebView>(R.id.X5)

    override fun containerNavBar(): IMXWebAppContainerNavBar? = null

    override fun containerSafeBackView(): ImageView? = null

    override fun containerErrorPage(): IMXWebAppContainerErrorPage? = findViewById<MXWADefaultContainerErrorPage>(R.id.G5)

    override fun containerSRL(): SmartRefreshLayout? = findViewById(R.id.O5)

}
