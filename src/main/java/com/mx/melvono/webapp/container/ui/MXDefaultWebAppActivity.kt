/*
 * Supplies the default layout and view lookups for the web app activity. Each accessor resolves
 * its view by id with findViewById on every call, with no caching, and casts it to the component
 * type the container expects. Subclasses can override any accessor to swap a component.
 */
package com.mx.melvono.webapp.container.ui

import android.widget.ImageView

import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.mxwebview.webview.MXWebView
import com.mx.melvono.webapp.R
import com.mx.melvono.webapp.container.ui.components.IMXWebAppContainerErrorPage
import com.mx.melvono.webapp.container.ui.components.IMXWebAppContainerNavBar
import com.mx.melvono.webapp.container.ui.components.MXWADefaultContainerErrorPage
import com.mx.melvono.webapp.container.ui.components.MXWADefaultContainerNavBar
import com.mx.melvono.webapp.databinding.MxwaActivityMxhybridBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * MXDefaultWebAppActivity：默认展示 Activity，如果集成者需要扩展，可以使用这个 Activity 的子类
 */
open class MXDefaultWebAppActivity : MXWebAppActivity<MxwaActivityMxhybridBinding>() {

    override fun containerErrorPage(): IMXWebAppContainerErrorPage? =
        findViewById<MXWADefaultContainerErrorPage?>(R.id.D1)

    override fun containerNavBar(): IMXWebAppContainerNavBar? =
        findViewById<MXWADefaultContainerNavBar?>(R.id.F1)

    override fun containerSRL(): SmartRefreshLayout? = findViewById<SmartRefreshLayout?>(R.id.J1)

    override fun containerSafeBackView(): ImageView? = findViewById<ImageView?>(R.id.E1)

    /**
     * The ids used by the accessors above must exist in this layout, otherwise those accessors
     * return null.
     */
    override fun layoutId(): Int = R.layout.R

    override fun webView(): IMXWebView? = findViewById<MXWebView?>(R.id.O1)
}
