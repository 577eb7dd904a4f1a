/*
 * Doraemon dev-panel kit that shows a single-choice dialog of AppConfig.ENVS with the current env
 * checked. Picking an env stores it through AppConfig.setEnv and shows a short toast naming it.
 */
package com.mx.jaltalia.foundation.third.dokit

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.bridalix.android.library.kit.util.T
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.mx.jaltalia.foundation.R
import com.mx.jaltalia.foundation.config.AppConfig

/**
 * Dev panel entry that switches the app's env (AppConfig): services created afterwards use the new env's base URLs.
 */
class EnvSwitchKit : AbstractKit() {
    override val category: Int
        get() = 0

    override val name: Int
        get() = R.string.env_switch_kit_name

    override val icon: Int
        get() = R.drawable.i1

    override fun onAppInit(context: Context?) {
    }

    override fun onClick(context: Context?) {
        // The dialog is built on an Activity context; from any other context the click does
        // nothing.
        if (context !is Activity) {
            return
        }
        // If the current env is not in the list, indexOf gives -1 and no item starts checked.
        val envs = AppConfig.ENVS.toTypedArray()
        AlertDialog.Builder(context)
            .setTitle(R.string.env_switch_kit_name)
            .setSingleChoiceItems(envs, envs.indexOf(AppConfig.getEnv())) { dialog, which ->
                switchEnv(envs[which])
                // Dismissed right after the pick, since the dialog has no confirm button.
                dialog.dismiss()
            }
            .show()
    }

    fun switchEnv(env: String) {
        AppConfig.setEnv(env)
        T.showShort("env: $env")
    }
}
