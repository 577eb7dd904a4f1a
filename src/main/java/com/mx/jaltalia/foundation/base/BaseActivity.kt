/*
 * Base activity that lazily creates one AppUpgradeManager the first time checkUpgrade is called
 * and passes both flags to it. Later calls reuse that manager, so its pending-request and
 * open-dialog checks apply across calls.
 */
package com.mx.jaltalia.foundation.base

import androidx.databinding.ViewDataBinding

import com.cyvarel.android.library.style.view.BaseBindingActivity
import com.mx.jaltalia.foundation.config.upgrade.AppUpgradeManager

abstract class BaseActivity<Binding : ViewDataBinding> : BaseBindingActivity<Binding>() {

    private var appUpgradeManager: AppUpgradeManager? = null

    /**
     * 检查APP版本更新
     * @param ignoreInterval: 是否强制检查，忽略检查时间间隔限制
     * @param showToast: 是否提示检查结果
     */
    fun checkUpgrade(ignoreInterval: Boolean = false, showToast: Boolean = false) {
        if (appUpgradeManager == null) {
            appUpgradeManager = AppUpgradeManager(this)
        }
        appUpgradeManager?.checkUpgrade(ignoreInterval, showToast)
    }
}
