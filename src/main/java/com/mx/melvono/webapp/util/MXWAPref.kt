/*
 * Lazily opens one private SharedPreferences and caches it. The file is named after the package
 * plus ".mxwebapp_pref", followed by "_appId" when an appId is set.
 */
package com.mx.melvono.webapp.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.bridalix.android.library.kit.util.ctx.Ctx
import com.mx.melvono.webapp.MXWebApp

class MXWAPref {
    companion object {
        private var prefs: SharedPreferences? = null

        @JvmStatic
        fun getPreferences(): SharedPreferences {
            // The name is built only on the first call. A later change of appId still returns the
            // file chosen then.
            if (prefs == null) {
                val app = MXWebApp
                val prefix = if (TextUtils.isEmpty(app.getAppConfig().appId)) "" else "_" + app.getAppConfig().appId
                prefs = Ctx.getContext().getSharedPreferences(Ctx.getContext().packageName + ".mxwebapp_pref"+prefix, Context.MODE_PRIVATE)
            }
            return prefs!!
        }
    }
}
