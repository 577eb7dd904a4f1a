/*
 * Default fragment container that uses its own layout and returns its error page, refresh layout,
 * back view and web view from a per-fragment cache, while providing no navigation bar. It
 * overrides both cache methods with its own map, so lookups made through them, including
 * webView(), use cachedViews2 instead of the base map.
 */
package com.mx.melvono.webapp.container.ui

import android.view.View
import android.widget.ImageView

import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.mxwebview.webview.MXWebView
import com.mx.melvono.webapp.R
import com.mx.melvono.webapp.container.ui.components.IMXWebAppContainerErrorPage
import com.mx.melvono.webapp.container.ui.components.IMXWebAppContainerNavBar
import com.mx.melvono.webapp.container.ui.components.MXWADefaultContainerErrorPage
import com.mx.melvono.webapp.databinding.MxwaActivityMxhybridBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.HashMap

/**
 * MXDefaultWebAppFragment：集成方可以继承此类快速开发自己的容器，如有其他需求更改，可以 override 几个方法即可。
 */
open class MXDefaultWebAppFragment : MXWebAppFragment<MxwaActivityMxhybridBinding>() {

    /** cache view find result. */
    private var cachedViews2 = HashMap<Int, View?>()

    override fun containerErrorPage(): IMXWebAppContainerErrorPage? =
        findCachedViewById<MXWADefaultContainerErrorPage>(R.id.D1)
            as MXWADefaultContainerErrorPage?

    override fun containerNavBar(): IMXWebAppContainerNavBar? = null

    override fun containerSRL(): SmartRefreshLayout? =
        findCachedViewById<SmartRefreshLayout>(R.id.J1)

    override fun containerSafeBackView(): ImageView? = findCachedViewById<ImageView>(R.id.E1)

    override fun layoutId(): Int = R.layout.S

    /**
     * The cache is cleared after the parent teardown, so that teardown can still reach views such
     * as the web view through it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    override fun webView(): IMXWebView? = findCachedViewById<MXWebView>(R.id.O1) as MXWebView?

    /** 清理 view find 结果. */
    override fun clearCachedViews() {
        cachedViews2.clear()
    }

    /** 查找 view. */
    override fun <T : View> findCachedViewById(id: Int): T? {
        var view = cachedViews2[id]
        // A null entry is treated as a miss, so a view absent from the layout is searched for
        // again on each call; once the fragment has no view, lookups return null and store null.
        if (view == null) {
            view = this.view?.findViewById(id)
            cachedViews2[id] = view
        }
        return view as? T?
    }
}
