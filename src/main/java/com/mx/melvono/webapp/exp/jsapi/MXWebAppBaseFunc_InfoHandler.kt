/*
 * Answers the getSystemInfo bridge call at once with a map of device brand and model, screen
 * metrics in dp, status bar height, language, app version and OS version.
 */
package com.mx.melvono.webapp.exp.jsapi

import android.content.Context
import android.os.Build
import android.text.TextUtils

import androidx.collection.ArrayMap

import com.normenia.android.mxcore.annotation.Module
import com.bridalix.android.library.kit.util.AppUtils
import com.bridalix.android.library.kit.util.ScreenUtil
import com.bridalix.android.library.kit.util.akc.DeviceUtils
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.container.MXHybridActivitiesScheduler
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg

// getSystemInfo
@Module(interfaces = arrayOf(IMXJSBBaseFuncInterceptor::class), key = "MXWebAppBaseFunc_InfoHandler")
class MXWebAppBaseFunc_InfoHandler : IMXJSBBaseFuncInterceptor {

    /**
     * Screen width, screen height and status bar height are passed through px2dp, while pixelRatio
     * is the raw display density. Language and version are read through the application context
     * from MXHybridActivitiesScheduler rather than the context passed in.
     */
    private fun getSystemInfo(context: Context): ArrayMap<String,Any> {
        val resultInfo = ArrayMap<String,Any>()
        // 手机品牌
        resultInfo["brand"] = Build.BRAND
        // 手机型号
        resultInfo["model"] = Build.MODEL
        // 设备像素比
        val dm = context.resources
        // A float display density, for example 3.0 on a screen with three pixels per dp.
        resultInfo["pixelRatio"] = dm.displayMetrics.density

        // 屏幕宽度
        resultInfo["screenWidth"] = ScreenUtil.px2dp(context,ScreenUtil.getScreenWidth(context))
        // 屏幕高度
        resultInfo["screenHeight"] = ScreenUtil.px2dp(context,ScreenUtil.getScreenHeight(context))

        // 状态栏高度
        resultInfo["statusBarHeight"] = ScreenUtil.px2dp(context,DeviceUtils.getStatusBarHeight(context))

        // localeId
        resultInfo["language"] = AppUtils.getLanguage(MXHybridActivitiesScheduler.getApplicationContext())
        // versionName
        resultInfo["version"] = AppUtils.getVersionName(MXHybridActivitiesScheduler.getApplicationContext())

        // SystemVersion
        resultInfo["system"] =  "Android ${Build.VERSION.RELEASE}"
        // Platform
        resultInfo["platform"] = "android"
        // The map holds ten keys.
        return resultInfo
    }

    override fun isJSFuncIntercept(func: String): Boolean {
        return TextUtils.equals("getSystemInfo", func)
    }

    override fun handleJSFuncRequest(context: Context, webView: IMXWebView, mxJSBridge: MXJSBridge, func: String, reqId: String?, reqMsg: MXJSBMsg, callback: MXJSRequestHandleCallback) {
        // No request parameters are read, and the reply is sent synchronously on the caller's
        // thread.
        callback.handleResponse(MXJSBMsg.createResponse(func, reqId, getSystemInfo(context)))
    }
}
