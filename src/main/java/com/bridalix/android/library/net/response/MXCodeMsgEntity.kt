/*
 * Holds a response that carries only code and msg, with no data payload.
 */
package com.bridalix.android.library.net.response

import androidx.annotation.Keep

/**
 *
 * 后端数据内容实体类 ： {"code":"","msg":""}
 */
@Keep
class MXCodeMsgEntity {
    var code: String? = ""
    var msg: String? = ""
}
