/*
 * Upgrade prompt dialog whose layout and cancel rules depend on forced, which has to be set before
 * onCreate runs. Confirming opens url, or MARKET_URL when url is empty, and shows a toast if
 * opening fails. A forced dialog stays open afterwards.
 */
package com.mx.jaltalia.foundation.config.upgrade

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.cyvarel.android.library.style.view.dialog.BaseDialog
import com.bridalix.android.library.kit.util.FastClickJudge
import com.bridalix.android.library.kit.util.ScreenUtil
import com.bridalix.android.library.kit.util.T
import com.bridalix.android.library.kit.util.WebUtils
import com.mx.jaltalia.foundation.R
import com.mx.jaltalia.foundation.base.BaseActivity
import com.mx.jaltalia.foundation.databinding.DialogAppUpgradeBinding

class AppUpgradeDialog(private val activity: BaseActivity<*>) : BaseDialog<DialogAppUpgradeBinding>(activity) {

    var url: String? = ""
    var forced: Boolean? = false

    override fun getWidthDp(): Int {
        return 295
    }

    override fun getLayoutId(): Int = R.layout.dialog_app_upgrade

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When forced, the dismiss view is hidden and the confirm view is 191 dp wide. Otherwise
        // both views show and confirm is 122 dp wide. Both layouts are 44 dp tall.
        binding.view1.setVisibility(if (forced == true) View.GONE else View.VISIBLE)
        binding.view2.layoutParams = LinearLayout.LayoutParams(
            ScreenUtil.dp2px(activity, if (forced == true) 191 else 122),
            ScreenUtil.dp2px(activity, 44)
        )
        setCanceledOnTouchOutside(false)
        setCancelable(!(forced == true))

        binding.view1.setOnClickListener {
            dismiss()
        }

        binding.view2.setOnClickListener {
            // Clicks that FastClickJudge flags under the appUpgradeSure key are dropped, so a
            // quick double tap does not open the store twice.
            if (FastClickJudge.isFastClick("appUpgradeSure")) return@setOnClickListener
            openStoreAndDismiss()
        }
    }

    /**
     * 打开应用市场更新
     */
    private fun openStoreAndDismiss() {
        // When isAlive() is false nothing is opened, but a non-forced dialog is still dismissed
        // below.
        if (activity.isAlive()) {
            val updateUrl = if (TextUtils.isEmpty(url)) AppUpgradeManager.MARKET_URL else url
            if (!WebUtils.openUrl(activity, updateUrl)) {
                T.showLong(activity.getString(R.string.app_upgrade_open_market_failed))
            }
        }
        //强制更新的弹窗不关闭
        if (forced == true) {
            return
        }
        dismiss()
    }
}
