/*
 * Base model that turns a failed result entity into an MXNetException. For code D0001 it first
 * calls AppConfig.handleTokenInvalid, then returns an exception with code D0001 and a null
 * message, so the server's message is dropped.
 */
package com.mx.jaltalia.foundation.config.network

import com.bridalix.android.library.net.MXModel
import com.bridalix.android.library.net.response.IMXNetResultEntity
import com.bridalix.android.library.net.response.MXNetException
import com.mx.jaltalia.foundation.config.AppConfig

open class BaseModel : MXModel() {

    override fun toException(resultEntity: IMXNetResultEntity<*>): Throwable {
        val exception = MXNetException(resultEntity.code(), resultEntity.message())
        if (exception.code == "D0001") {
            AppConfig.handleTokenInvalid()
            return MXNetException("D0001", null)
        }
        return exception
    }

}
