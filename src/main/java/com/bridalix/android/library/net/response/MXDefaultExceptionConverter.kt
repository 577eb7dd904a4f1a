/*
 * Default error mapping. convert delegates to the open convertException, so subclasses can change
 * the mapping.
 */
package com.bridalix.android.library.net.response

import com.google.gson.JsonParseException
import java.io.IOException

/**
 *
 * 默认的网络请求过程中出现的错误转换规则
 */
open class MXDefaultExceptionConverter : IMXNetExceptionConverter {
    override fun convert(exception: Throwable): MXNetException {
        return convertException(exception)
    }

    /**
     * An MXNetException passes through unchanged. IOException and Gson's JsonParseException become
     * code "500" with fixed messages, and any other Throwable becomes "500", "Unknown failed".
     */
    open fun convertException(exception: Throwable): MXNetException =
            when (exception) {
                is MXNetException -> exception   // 业务自定义错误
                is IOException -> MXNetException("500", "Network failed")
                is JsonParseException -> MXNetException("500", "Data parse failed")
                else -> MXNetException("500", "Unknown failed")
            }
}
