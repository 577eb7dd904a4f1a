/*
 * Checks for a newer app version and shows AppUpgradeDialog when one exists. A check is skipped
 * while a request is pending or a dialog is showing, and the result is ignored once the activity
 * is no longer alive. A dialog appears only when the update is forced, when the caller ignores the
 * interval, or when the time since the last shown dialog has passed. That last time is stored in
 * Pref, and the interval is 10 minutes outside production or 8 hours in production.
 */
package com.mx.jaltalia.foundation.config.upgrade

import com.google.gson.internal.LinkedTreeMap
import com.bridalix.android.library.kit.util.T
import com.bridalix.android.library.net.observer.MXNetValueObserver
import com.mx.jaltalia.foundation.R
import com.mx.jaltalia.foundation.base.BaseActivity
import com.mx.jaltalia.foundation.config.AppConfig
import com.mx.jaltalia.foundation.util.Pref

/**
 * 应用版本更新管理
 */
class AppUpgradeManager(private val activity: BaseActivity<*>) {

    companion object {
        // 检查更新时间间隔 测试环境10分钟
        private const val CHECK_INTERVAL_SHORT_MS = 10 * 60 * 1000L
        // 检查更新时间间隔 生产环境8h
        private const val CHECK_INTERVAL_LONG_MS = 8 * 3600 * 1000L
        // 应用市场地址
        const val MARKET_URL = "market://details?id=com.mx.jaltalia"
    }

    private val model = AppUpgradeModel()
    private var dialog: AppUpgradeDialog? = null
    private var checking = false

    /**
     * 检查APP版本更新
     * @param ignoreInterval: 是否强制检查
     */
    fun checkUpgrade(ignoreInterval: Boolean = false, showToast: Boolean = false) {
        // checking is set before subscribing and cleared first thing in onResult, so overlapping
        // calls start at most one request.
        if (checking) {
            //正在请求
            return
        }
        if (dialog?.isShowing == true) {
            //已经在展示更新弹窗了
            return
        }
        checking = true
        model.fetchUpgradeInfo()
            .subscribe(object : MXNetValueObserver<LinkedTreeMap<String, Any>>() {
                override fun onResult(success: Boolean, data: LinkedTreeMap<String, Any>?, code: String, message: String) {
                    checking = false
                    if (!activity.isAlive()) {
                        return
                    }
                    if (success && data != null) {
                        handleUpgradeData(data, ignoreInterval, showToast)
                    } else if (showToast) {
                        T.showShort(message)
                    }
                }
            })
    }

    private fun handleUpgradeData(data: LinkedTreeMap<String, Any>, ignoreInterval: Boolean, showToast: Boolean) {
        // Fields are read by key from the untyped map and cast. A missing key gives null, which
        // the == true checks treat as false.
        val update = data["update"] as Boolean?
        val url = data["url"] as String?
        val forced = data["forced"] as Boolean?
        if (update == true) {
            if (forced == true || ignoreInterval || isExceedCheckInterval()) {
                // Any earlier dialog is dismissed before the new one replaces the reference, so at
                // most one stays open.
                dialog?.dismiss()
                dialog = AppUpgradeDialog(activity).apply {
                    this.url = url
                    this.forced = forced
                }
                dialog?.show()
                // Saved only when the dialog is shown, so checks in between do not push the next
                // one back. In production, a dialog at time 0 allows the next unforced one only
                // after more than 28,800,000 ms.
                saveLastCheckTime()
            }
        } else if (showToast) {
            T.showShort(activity.getString(R.string.app_upgrade_no_new_version))
        }
    }

    /**
     * 判断是否满足检查版本的时间间隔
     */
    private fun isExceedCheckInterval(): Boolean {
        val lastCheckTime = Pref.getInstance().getLong("app_upgrade_last_check_time", 0L)
        val interval = if (AppConfig.isProduct()) CHECK_INTERVAL_LONG_MS else CHECK_INTERVAL_SHORT_MS
        // With no stored time, the default 0 makes the difference the full current time, so the
        // first check passes. For example, outside production a dialog shown at time t lets the
        // next unforced one through only after t + 600,000 ms.
        return System.currentTimeMillis() - lastCheckTime > interval
    }

    private fun saveLastCheckTime() {
        Pref.getInstance().putLong("app_upgrade_last_check_time", System.currentTimeMillis())
    }
}
