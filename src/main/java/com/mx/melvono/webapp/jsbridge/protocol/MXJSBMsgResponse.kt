/*
 * Holds the payload of a bridge response: an error code, an optional message and the returned
 * data.
 */
package com.mx.melvono.webapp.jsbridge.protocol

import androidx.annotation.Keep

@Keep
class MXJSBMsgResponse() {
    // 错误码
    var error: Int? = null

    // 错误信息
    var errorMessage: String? = null

    // 返回数据
    var data: Any? = null

}
