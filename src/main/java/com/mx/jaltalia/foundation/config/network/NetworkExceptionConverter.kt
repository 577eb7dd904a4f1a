/*
 * Maps any throwable from a request to an MXNetException with a localized message, after first
 * printing its stack trace. An existing MXNetException passes through unchanged, and a Gson parse
 * failure becomes a server error. Everything else is split by whether an active network connection
 * exists.
 */
package com.mx.jaltalia.foundation.config.network

import com.google.gson.JsonParseException
import com.bridalix.android.library.kit.util.HardwareUtils
import com.bridalix.android.library.kit.util.ctx.Ctx
import com.bridalix.android.library.net.response.MXDefaultExceptionConverter
import com.bridalix.android.library.net.response.MXNetException
import com.mx.jaltalia.foundation.R

import java.io.IOException

class NetworkExceptionConverter : MXDefaultExceptionConverter() {

    override fun convertException(exception: Throwable): MXNetException {
        //打印原始信息
        exception.printStackTrace()

        /**
         * 判定原始信息
         */
        return when {

            //本身就是MXNetException
            exception is MXNetException -> {
                exception
            }
            //网络异常，区分是否断网
            exception is IOException -> {
                // While connected, an IOException yields code 500 with the server-error text.
                // Without an active connection it yields code -1 with the network-unavailable
                // text.
                if (HardwareUtils.isActiveNetworkConnected(Ctx.getContext())) {
                    MXNetException("500", Ctx.getContext().getString(R.string.network_server_error))
                } else {
                    MXNetException("-1", Ctx.getContext().getString(R.string.network_unavailable))
                }
            }

            //Gson 解析异常
            exception is JsonParseException -> {
                //统一认为服务器异常
                MXNetException("500", Ctx.getContext().getString(R.string.network_server_error))
            }
            else -> {
                // Uses the same split as the IOException branch, so unknown errors are reported
                // the same way as I/O failures.
                if (HardwareUtils.isActiveNetworkConnected(Ctx.getContext())) {
                    MXNetException("500", Ctx.getContext().getString(R.string.network_server_error))
                } else {
                    MXNetException("-1", Ctx.getContext().getString(R.string.network_unavailable))
                }
            }
        }
    }

}
