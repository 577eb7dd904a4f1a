package com.bridalix.android.library.net

import com.bridalix.android.library.net.response.IMXNetExceptionConverter
import com.bridalix.android.library.net.response.MXDefaultExceptionConverter
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * 网络请求配置
 * [MXNet]
 * [MXModel]
 */
open class MXNetConfig {

    /**
     * MXNet calls this once and caches the result.
     */
    open fun getExceptionConverter(): IMXNetExceptionConverter = MXDefaultExceptionConverter()

    /** 非日志类的拦截器都应该在配置类内提供 */
    open fun getInterceptors(): List<Interceptor>? = null

    open fun getConnectTimeout() = 8L

    open fun getReadTimeout() = 10L

    /**
     * Not open, so this stays fixed at 10 seconds.
     */
    fun getWriteTimeout() = 10L

    open fun getLogTag() = "network"

    open fun isLoggingEnabled() = false

    /** When true, the observers print the stack trace of an exception converter that throws. */
    open val debug: Boolean = false

    /**
     * The default is non-empty, so createService only throws when an override returns an empty
     * string.
     */
    open fun getBaseUrl(): String = "http://127.0.0.1"

    open fun getHeaders(): Map<String, String>? = null

    open fun getOkHttpClient(): OkHttpClient? = null
}
