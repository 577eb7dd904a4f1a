/*
 * Describes one web app entry: its id, version, build code, dek, fallback URL, required version
 * and app type, with a validity check and a mini-app flag.
 */
package com.mx.melvono.webapp.offline.entity

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
class MXWebAppEntity {
    var id: String? = ""
    var version: String? = ""
    var buildCode = 0
    var dek: String? = ""
    var fallbackUrl: String? = ""
    var requiredVersion: String? = ""
    /**
     * 小程序类型：mini 表示小程序
     */
    var appType: String? = ""

    fun isValid(): Boolean {
        // Only id, version and dek are checked. An entry with an empty fallbackUrl or
        // requiredVersion still counts as valid.
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(dek)
    }

    /**
     * 是否是小程序应用
     */
    val isMiniApp: Boolean
        get() = TextUtils.equals("mini", appType)
}
