package com.mx.melvono.webapp

import android.app.Application
import android.text.TextUtils
import com.google.gson.internal.LinkedTreeMap
import com.normenia.android.mxcore.mod.Mod
import com.bridalix.android.library.kit.util.JSON
import com.bridalix.android.library.kit.util.TextHandleUtils
import com.mx.melvono.mxwebview.MXWebViewManager
import com.mx.melvono.webapp.container.DefaultMXHybridActivityLauncher
import com.mx.melvono.webapp.container.MXHybridActivitiesScheduler
import com.mx.melvono.webapp.container.MXHybridActivityLauncher
import com.mx.melvono.webapp.container.MXHybridLaunchParams
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.IMXJSBFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSBFuncDistributor
import com.mx.melvono.webapp.offline.MXOfflineManager
import com.mx.melvono.webapp.util.MXWALogger

object MXWebApp {
    private var appConfig: MXWebAppConfig? = null
    private var launcher: MXHybridActivityLauncher? = null

    private val offlineManager = MXOfflineManager()

    /**
     * Falls back to a new DefaultMXHybridActivityLauncher whenever none is set, which includes the
     * case where init stored a null launcher from the config.
     */
    fun getLauncher(): MXHybridActivityLauncher {
        if (launcher == null) {
            launcher = DefaultMXHybridActivityLauncher()
        }
        return launcher!!
    }

    fun getOfflineManager(): MXOfflineManager {
        return offlineManager
    }

    fun getAppConfig(): MXWebAppConfig {
        if (appConfig == null) {
            appConfig = MXWebAppConfig()
        }
        return appConfig!!
    }

    /**
     * The scheduler only tracks activities created after register runs, so init has to run before
     * any hybrid page opens for the pop helpers to see it.
     */
    fun init(application: Application, webAppConfig: MXWebAppConfig) {
        appConfig = webAppConfig
        webAppConfig.webViewConfig?.clearCookie?.let {
            MXWALogger.isEnabled = it
        }
        MXWebViewManager.initialize(application, webAppConfig.webViewConfig)
        MXHybridActivitiesScheduler.register(application)
        launcher = webAppConfig.launcher

        val interceptor: List<IMXJSBFuncInterceptor> = Mod.getAllModules(IMXJSBFuncInterceptor::class.java)

        MXJSBFuncDistributor.registerInterceptors(interceptor)

        val baseInterceptor: List<IMXJSBBaseFuncInterceptor> = Mod.getAllModules(IMXJSBBaseFuncInterceptor::class.java)
        MXJSBFuncDistributor.registerInterceptors(baseInterceptor)
    }

    /**
     * Both substrings only need to appear somewhere in the URL, not at its start; a null url gives
     * false.
     */
    fun isMiniAppUrl(url: String?): Boolean {
        return url?.contains("https://")==true && url.contains("miniapp.example")
    }

    fun extractAppId(url: String?): String? {
        var appId: String? = null
        if (url != null && isMiniAppUrl(url)) {
            try {
                val urlParts = url.split("://")
                val rightPath = urlParts[1]

                val rightPathParts = rightPath.split(".")
                appId = rightPathParts[0]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return appId
    }

    fun buildMiniAppUrl(id: String): String {
        return String.format("https://%s.miniapp.example", id)
    }



    fun buildWebViewOptions(launchParams: MXHybridLaunchParams): String {
        var option = ""
        try {
            val stringDataMap = JSON.parseObject(JSON.toJson(launchParams), LinkedTreeMap::class.java)

            var reqData = ""
            if (stringDataMap != null) {
                for ((k, v) in stringDataMap) {
                    reqData += k.toString() + "=" + v.toString() + "&"
                }
            }
            if (!TextUtils.isEmpty(reqData)) {
                reqData = reqData.take(reqData.length - 1)
                option = "webviewOptions=" + TextHandleUtils.encode(reqData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return option
    }

    fun buildMiniAppUrlForId(id: String): String {
        return String.format("https://%s.miniapp.example", id)
    }

}
