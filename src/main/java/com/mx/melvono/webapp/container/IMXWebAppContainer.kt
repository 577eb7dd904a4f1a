/*
 * Contract for activities that host a hybrid web app on top of IMXWebViewContainer.
 * MXHybridActivitiesScheduler matches these by getUrl, logs jsBridge().viewId and calls
 * putPopToParams on the activity it reveals before finishing the ones above it.
 */
package com.mx.melvono.webapp.container

import android.widget.ImageView
import com.mx.melvono.mxwebview.container.IMXWebViewContainer
import com.mx.melvono.webapp.container.ui.components.IMXWebAppContainerErrorPage
import com.mx.melvono.webapp.container.ui.components.IMXWebAppContainerNavBar
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.scwang.smart.refresh.layout.SmartRefreshLayout

interface IMXWebAppContainer : IMXWebViewContainer {
    fun webAppLauncherParams(): MXHybridLaunchParams?
    fun containerErrorPage(): IMXWebAppContainerErrorPage?
    fun containerNavBar(): IMXWebAppContainerNavBar?
    fun containerSafeBackView(): ImageView?
    fun containerSRL(): SmartRefreshLayout?
    fun jsBridge(): MXJSBridge
    fun isAlive(): Boolean
    fun putPopToParams(params: Any?)
}
