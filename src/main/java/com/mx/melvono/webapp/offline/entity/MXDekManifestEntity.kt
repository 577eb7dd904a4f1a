/*
 * Holds one web app's manifest fields and derives two values from them: a fallback URL with one
 * trailing slash removed, and a flag for whether appType is "mini".
 */
package com.mx.melvono.webapp.offline.entity

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
class MXDekManifestEntity {
    val id: String? = ""
    val version: String? = ""
    var buildCode: Int? = 0
    var fallbackUrl: String? = ""
    var appType: String? = ""

    /**
     * 兜底url（去掉末尾的"/"，为空或只有一个字符时返回空串）
     */
    val safeFallbackUrl: String
        get() {
            if (!TextUtils.isEmpty(fallbackUrl) && fallbackUrl!!.length != 1) {
                return if (fallbackUrl!!.endsWith("/")) {
                    fallbackUrl!!.substring(0, fallbackUrl!!.length - 1)
                } else fallbackUrl!!
            }
            return ""
        }

    /**
     * 是否是小程序应用
     */
    val isMiniApp: Boolean
        get() = TextUtils.equals("mini", appType)

}
