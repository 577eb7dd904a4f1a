/*
 * Holds the popTo request fields; data is passed to the scheduler's pop call.
 */
package com.mx.melvono.webapp.jsbridge.basefunchandler.entity

import androidx.annotation.Keep

import com.google.gson.internal.LinkedTreeMap

@Keep
class PopToParams {
    var delta = 0

    // 去到指定UrlPattern的页面，优先通过UrlPattern去靶向
    var urlPattern: String? = ""
    var data: LinkedTreeMap<String, Any>? = null
}
