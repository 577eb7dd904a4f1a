package com.bridalix.android.library.net.response

/**
 *
 * 网络请求过程中出现的错误实体类
 */
class MXNetException(val code: String?, message: String?) : Exception(message)
