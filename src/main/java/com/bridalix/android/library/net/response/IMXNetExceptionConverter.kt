/*
 * Contract for mapping any Throwable raised by a request to an MXNetException.
 */
package com.bridalix.android.library.net.response

/**
 *
 *网络请求过程中出现的错误转换规则协议
 */
interface IMXNetExceptionConverter {
    fun convert(exception: Throwable): MXNetException
}
