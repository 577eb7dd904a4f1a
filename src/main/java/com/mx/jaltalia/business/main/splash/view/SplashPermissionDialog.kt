/*
 * Shows a two-button dialog whose title, body, confirm and cancel texts are set through the four
 * setters. Pressing confirm or cancel dismisses the dialog and then reports true or false through
 * callback. Back and outside touches cannot close it, so one of the two buttons is the only way
 * out.
 */
package com.mx.jaltalia.business.main.splash.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import com.cyvarel.android.library.style.view.dialog.BaseDialog
import com.bridalix.android.library.kit.util.FastClickJudge
import com.bridalix.android.library.kit.util.callback.ValueCallback
import com.mx.jaltalia.business.main.R
import com.mx.jaltalia.business.main.databinding.MainDialogSplashPermissionBinding
import com.mx.jaltalia.foundation.base.BaseActivity

class SplashPermissionDialog(private val activity: BaseActivity<*>) :
    BaseDialog<MainDialogSplashPermissionBinding>(activity) {

    /**
     * When null, the buttons still dismiss but nobody is told the choice.
     */
    var callback: ValueCallback<Boolean>? = null

    override fun getLayoutId(): Int {
        return R.layout.main_dialog_splash_permission
    }

    fun setConfirmText(text:CharSequence){
        binding.text2.text = text
    }
    fun setBodyText(text:CharSequence){
        binding.text1.text = text
    }
    fun setCancelText(text:CharSequence){
        binding.text3.text = text
    }
    fun setTitleText(text:CharSequence){
        binding.text0.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //回退键和点外不可以取消弹框
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Makes links in the body text respond to taps.
        binding.text1.movementMethod = LinkMovementMethod.getInstance()

        binding.text2.setOnClickListener {
            // FastClickJudge drops quick repeat taps, so a fast double tap does not dismiss twice
            // or report twice.
            if (!FastClickJudge.isFastClick()) {
                this.dismiss()
                callback?.onResult(true)
            }
        }

        binding.text3.setOnClickListener {
            if (!FastClickJudge.isFastClick()) {
                this.dismiss()
                callback?.onResult(false)
            }
        }
    }

    override fun getWidthDp(): Int {
        return 319
    }
}
