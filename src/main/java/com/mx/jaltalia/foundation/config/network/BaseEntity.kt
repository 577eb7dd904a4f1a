/*
 * Response envelope that accepts either of two field spellings. code() prefers code, falls back to
 * errCode, and returns an empty string when both are null or empty. message() returns message when
 * it is non-empty and otherwise returns errMsg, which may be null.
 */
package com.mx.jaltalia.foundation.config.network

import androidx.annotation.Keep

import com.bridalix.android.library.net.response.IMXNetResultEntity

@Keep
class BaseEntity<Data> : IMXNetResultEntity<Data> {

    var code: String? = null
    var errCode: String? = null
    var success = false
    var message: String? = null
    var errMsg: String? = null
    var data: Data? = null

    override fun code(): String {
        return when {
            !code.isNullOrEmpty() -> code!!
            !errCode.isNullOrEmpty() -> errCode!!
            else -> ""
        }
    }

    override fun success(): Boolean {
        return success
    }

    override fun message(): String? {
        return when {
            !message.isNullOrEmpty() -> message
            else -> errMsg
        }
    }

    override fun data(): Data? {
        return data
    }
}
