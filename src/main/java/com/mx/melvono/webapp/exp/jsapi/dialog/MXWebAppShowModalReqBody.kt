/*
 * Parsed params of showModal; empty button texts fall back to resource labels, and showCancel
 * stays true unless the page sends false.
 */
package com.mx.melvono.webapp.exp.jsapi.dialog

import androidx.annotation.Keep

@Keep
class MXWebAppShowModalReqBody {
    var title: String? = null
    var content: String? = null
    var showCancel = true
    var cancelText: String? = null
    var cancelColor: String? = null
    var confirmText: String? = null
    var confirmColor: String? = null
}
