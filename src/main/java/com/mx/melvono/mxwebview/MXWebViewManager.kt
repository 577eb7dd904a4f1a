/*
 * Process-wide holder of the default WebView configuration and an SSL-error flag. initialize
 * installs an optional config and, on Android P and later, gives WebView a separate data directory
 * in each process.
 */
package com.mx.melvono.mxwebview

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView

object MXWebViewManager {
    /**
     * Only a non-null argument to setGlobalConfig replaces this default instance.
     */
    var config = MXWebViewConfig()

    /**
     * true: SSL errors are ignored (the load proceeds)
     */
    var isIgnoreSslError = false

    @JvmOverloads
    fun initialize(context: Context, globalConfig: MXWebViewConfig? = null) {
        setGlobalConfig(globalConfig)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            val packageName = context.packageName
            // Android P forbids sharing one WebView data directory across processes, so non-main
            // processes use their process name as a suffix. The call throws if a WebView already
            // exists in the process, hence the catch.
            if (!TextUtils.equals(processName, packageName)) { //判断不等于默认进程名称
                try {
                    WebView.setDataDirectorySuffix(processName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun setGlobalConfig(globalConfig: MXWebViewConfig? = null) {
        globalConfig?.let { config = globalConfig }
    }

    @JvmOverloads
    fun clear(context: Context, isClearCookie: Boolean = false){
        
    }
}
