/*
 * Applies page-requested changes to the hosting container's UI: going back, nav bar colors and
 * title, hiding the back view, and starting or stopping pull-down refresh. handleJSFuncRequest
 * acts only when the context is a live IMXWebAppContainer, and then posts the work to the Android
 * main thread. The success response is sent on the calling thread right after posting, whatever
 * the branch later does. It is also sent when the context check fails. Exceptions inside a branch
 * are printed and otherwise ignored.
 */
package com.mx.melvono.webapp.exp.jsapi

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.normenia.android.mxcore.annotation.Module
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.R
import com.mx.melvono.webapp.container.IMXWebAppContainer
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * UI操作处理
 */
@Module(
    interfaces = [IMXJSBBaseFuncInterceptor::class],
    key = "MXWebAppBaseFunc_UIHandler"
)
class MXWebAppBaseFunc_UIHandler : IMXJSBBaseFuncInterceptor {


    /**
     * isJSFuncIntercept claims exactly these six names.
     */
    private val funcsShouldIntercept = arrayOf(
        "back", //返回
        "startPullDownRefresh", //开始刷新
        "stopPullDownRefresh", //结束刷新
        "hideNavigationBar", //-隐藏导航栏
        "setNavigationBarColor", //-设置导航条颜色
        "setNavigationBarTitle" //-设置导航栏标题
    )

    override fun handleJSFuncRequest(
        context: Context,
        webView: IMXWebView,
        mxJSBridge: MXJSBridge,
        func: String,
        reqId: String?,
        reqMsg: MXJSBMsg,
        callback: MXJSRequestHandleCallback
    ) {
        // When this check fails nothing in the UI changes, yet the success response below is still
        // sent.
        if (context is IMXWebAppContainer && context.isAlive()) {
            // View changes are posted to the main thread. The lambda runs later, after the
            // response has usually gone out.
            AndroidSchedulers.mainThread().scheduleDirect {
                // The "back" branch casts the context to Activity and calls onBackPressed, so the
                // container must also be an Activity.
                when (func) {
                    "back" -> {
                        // the same as the nav bar's back button
                        (context as Activity).onBackPressed()
                    }

                    "setNavigationBarColor" -> {
                        try {
                            //更新当前容器导航栏样式
                            //前景色
                            val frontColorStr = reqMsg.getParsedParamsMap()["frontColor"] as String?
                            val navBarIconView = context.containerNavBar()?.iconView()
                            val navBarTitleView = context.containerNavBar()?.titleView()
                            // Only the exact strings "#000000" and "#ffffff" match, case included.
                            // "#FFFFFF" or any other value leaves the icon, title and status bar
                            // as they are.
                            if (TextUtils.equals(frontColorStr, "#000000")) {
                                //返回按钮应该是黑色
                                navBarIconView?.setImageResource(R.drawable.nav_back_black)
                                //标题应该是黑色
                                navBarTitleView?.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.nav_title_black
                                    )
                                )
                                // Light status bar icons need API 23 (M). Assigning
                                // systemUiVisibility replaces every other flag on the decor view,
                                // not just this one.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    //设置状态栏图标为暗色
                                    (context as Activity).window.decorView.systemUiVisibility =
                                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                }
                            } else if (TextUtils.equals(frontColorStr, "#ffffff")) {
                                //返回按钮应该是白色
                                navBarIconView?.setImageResource(R.drawable.nav_back_white)
                                //标题应该是白色
                                navBarTitleView?.setTextColor(Color.WHITE)
                                // Setting 0 clears the light-status-bar flag along with any other
                                // visibility flags.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    //设置状态栏图标为亮色
                                    (context as Activity).window.decorView.systemUiVisibility = 0
                                }
                            }

                            //背景色
                            val backgroundColorStr = reqMsg.getParsedParamsMap()["backgroundColor"] as String?
                            var backgroundColor: Int? = null
                            // parseColor throws on null, empty or malformed text. The catch leaves
                            // backgroundColor null, so a bad or missing backgroundColor skips only
                            // the bar color; the foreground change above stays.
                            try {
                                backgroundColor = Color.parseColor(backgroundColorStr)
                            } catch (e: Exception) {
                            }
                            val navBar = context.containerNavBar()
                            // Both checks are needed, because the container may have no nav bar
                            // and parsing may have failed.
                            if (backgroundColor != null && navBar != null) {
                                navBar.setBarColor(backgroundColor)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    "setNavigationBarTitle" -> {
                        try {
                            //更新当前容器标题
                            val title = reqMsg.getParsedParamsMap()["title"] as String?
                            val titleView = context.containerNavBar()?.titleView()
                            // A missing title passes null, which the TextView shows as empty text.
                            if (titleView != null) {
                                titleView.text = title
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    "hideNavigationBar" -> {
                        try {
                            //隐藏容器的返回按钮
                            val backBtn = context.containerSafeBackView();
                            // Only the view from containerSafeBackView is set to GONE; nothing
                            // else on the nav bar is changed here.
                            if (backBtn != null) {
                                backBtn.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    "startPullDownRefresh" -> {
                        try {
                            //通知容器及页面开启下拉刷新操作
                            val srl = context.containerSRL()
                            // A missing or disabled refresh layout is left alone, but the page is
                            // still sent pullDownRefresh below.
                            if (srl != null && srl.isEnabled) {
                                srl.autoRefresh()
                            }
                            // This sends the page a pullDownRefresh request through the bridge,
                            // whether or not the layout started refreshing.
                            mxJSBridge.nativeCallJS(
                                MXJSBMsg.createRequest(
                                    webView,
                                    "pullDownRefresh"
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    "stopPullDownRefresh" -> {
                        try {
                            //通知容器结束下拉刷新操作
                            val srl = context.containerSRL()
                            // As in the start branch, finishRefresh is only called on an enabled
                            // layout.
                            if (srl != null && srl.isEnabled) {
                                srl.finishRefresh()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // Success is reported for every name, even when the context check failed or the branch
        // later throws.
        callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
    }

    /**
     * This is a plain, case-sensitive match against the six names above.
     */
    override fun isJSFuncIntercept(func: String): Boolean {
        return funcsShouldIntercept.contains(func)
    }

}
