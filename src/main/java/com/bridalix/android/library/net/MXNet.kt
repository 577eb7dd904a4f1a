/*
 * Process-wide holder for the networking state that MXModel uses. One lazily created instance
 * keeps the active MXNetConfig and, on first access, caches a Gson converter factory, an exception
 * converter and an OkHttpClient. Each cache is filled from the configuration current at that
 * moment and is not rebuilt afterwards. For its values to take effect, setConfig must therefore be
 * called before the first service is created or the first converter is read.
 */
package com.bridalix.android.library.net

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.bridalix.android.library.net.logging.Level
import com.bridalix.android.library.net.logging.LoggingInterceptor
import com.bridalix.android.library.net.response.IMXNetExceptionConverter
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

class MXNet private constructor(){

    companion object {
        @JvmStatic
        val default: MXNet by lazy {
            MXNet()
        }
    }

    private var _config: MXNetConfig? = null
    fun getConfig(): MXNetConfig {
        // With no config set, or after setConfig(null), a default MXNetConfig is created and kept.
        if(_config == null) {
            _config = MXNetConfig()
        }
        return _config!!
    }

    fun setConfig(mxNetConfig: MXNetConfig?) {
        _config = mxNetConfig
    }

    // Gson处理
    private var _converterFactory: Converter.Factory? = null
    val globalConverterAdapter: Converter.Factory
        get() {
            if(_converterFactory != null) return _converterFactory!!

            // Built only once; the stored factory is returned on every later read.
            var gson = GsonBuilder()
                .registerTypeAdapter(Double::class.java, object : JsonSerializer<Double> {
                    override fun serialize(src: Double, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
                        // 将double型的整数转为long型
                        val longValue = src.toLong()
                        return if (src == longValue.toDouble()) {
                            JsonPrimitive(longValue)
                        } else {
                            JsonPrimitive(src)
                        }
                    }
                })
                .disableHtmlEscaping().
                    setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create()
            _converterFactory = GsonConverterFactory.create(gson)
            return _converterFactory!!
        }

    private var _exceptionConverter: IMXNetExceptionConverter? = null
    val exceptionConverter: IMXNetExceptionConverter
        get() {
            if(_exceptionConverter == null) {
                // Taken from the configuration once; a later config change does not replace it.
                _exceptionConverter = getConfig().getExceptionConverter()
            }
            return _exceptionConverter!!
        }

    private var _okHttpClient: OkHttpClient? = null
    val okHttpClient : OkHttpClient
        get() {
            if(_okHttpClient != null) return _okHttpClient!!

            // A client supplied by the configuration is used as-is, so the timeouts, interceptors,
            // headers and logging set up below are not applied to it.
            if(getConfig().getOkHttpClient() != null) {
                _okHttpClient = getConfig().getOkHttpClient()
                return _okHttpClient!!
            }

            val newInstance = OkHttpClient.Builder().apply {
                // 超时
                if(getConfig().getConnectTimeout() > 0) {
                    connectTimeout(getConfig().getConnectTimeout(), TimeUnit.SECONDS)
                }
                if(getConfig().getReadTimeout() > 0) {
                    readTimeout(getConfig().getReadTimeout(), TimeUnit.SECONDS)
                }
                if(getConfig().getWriteTimeout() > 0) {
                    writeTimeout(getConfig().getWriteTimeout(), TimeUnit.SECONDS)
                }
                // 拦截器
                getConfig().getInterceptors()?.let { interceptors ->
                    if(interceptors.isNotEmpty()) {
                        // Configured interceptors are added first, so they run before the header
                        // and logging interceptors added below.
                        for (interceptor in interceptors) {
                            addInterceptor(interceptor)
                        }
                    }
                }
                // 请求头
                if(!getConfig().getHeaders().isNullOrEmpty()) {
                    addInterceptor(object: Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val build = chain.request()
                            val oriHeaders = build.headers()
                            val newBuilder = build.newBuilder()
                            getConfig().getHeaders()!!.forEach {
                                // A configured header is added only when the request has no
                                // non-empty value for that name. A request already carrying that
                                // header therefore keeps its own value.
                                if(TextUtils.isEmpty(oriHeaders.get(it.key))) {
                                    newBuilder.header(it.key, it.value)
                                }
                            }
                            return chain.proceed(newBuilder.build())
                        }
                    })
                }
                // 请求日志
                if(getConfig().isLoggingEnabled()) {
                    // Added last among the application interceptors, so it sees the request after
                    // the configured interceptors and header defaults have changed it.
                    addInterceptor(LoggingInterceptor.Builder()
                        .setEnabled(true)
                        .setLevel(Level.BASIC)
                        .setPriority(okhttp3.internal.platform.Platform.INFO)
                        .setRequestTag(getConfig().getLogTag())
                        .setResponseTag(getConfig().getLogTag())
                        .build())
                }
            }
            _okHttpClient = newInstance.build()
            return _okHttpClient!!
        }
}
