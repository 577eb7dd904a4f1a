/*
 * Abstract base for network models: it builds Retrofit service proxies that share MXNet's
 * OkHttpClient, Gson converter and configured base URL, and turns a parsed IMXNetResultEntity into
 * an RxJava Observable. Each to*Observable method takes the same path. A successful entity is
 * emitted once, a failed one becomes an error built by toException, and a null entity becomes an
 * error carrying a bare IOException. Subclasses can override toException to remap failures, or any
 * converter to change what is emitted.
 */
package com.bridalix.android.library.net

import android.text.TextUtils
import com.bridalix.android.library.net.response.IMXNetResultEntity
import com.bridalix.android.library.net.response.MXCodeMsgDataEntity
import com.bridalix.android.library.net.response.MXCodeMsgEntity
import com.bridalix.android.library.net.response.MXNetException
import io.reactivex.Observable
import java.io.IOException
import kotlin.jvm.JvmOverloads
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * 网络请求Model基类
 */
abstract class MXModel {

    /**
     * 创建Retrofit.Builder对象
     */
    private fun createRetrofitBuilder(): Retrofit.Builder {
        // A fresh builder is made per call. The RxJava2 adapter lets service methods return
        // Observable, and the converter is the Gson factory that MXNet caches after first use.
        return Retrofit.Builder().apply {
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            addConverterFactory(MXNet.default.globalConverterAdapter)
        }
    }


    /**
     * Retrofit.createService快捷方法
     * @param baseUrl 特定baseUrl，若该值为null或空串，则使用MXNetConfig#baseUrl
     * @param okHttpClient 特定OkHttpClient，若该值为null，则使用MXNet#getOkHttpClient，重复创建实例会耗费性能，注意数量
     */
    @JvmOverloads
    fun <Service> createService(
        serviceCls: Class<Service>,
        baseUrl: String? = null,
        okHttpClient: OkHttpClient? = null
    ): Service {
        // A null client falls back to MXNet's lazily built client, so callers without their own
        // client share one instance.
        val okhttpClient = okHttpClient ?: MXNet.default.okHttpClient
        // TextUtils.isEmpty treats both null and an empty string as empty, so either one selects
        // the configured base URL.
        val targetBaseUrl = if (TextUtils.isEmpty(baseUrl)) {
            MXNet.default.getConfig().getBaseUrl()
        } else {
            baseUrl
        }
        // Reached with an empty value only when the configuration itself returns an empty base
        // URL.
        if (TextUtils.isEmpty(targetBaseUrl)) {
            throw RuntimeException("You must define MXNetConfig#globalBaseUrl by MXNet#init !")
        }
        // Every call builds a new Retrofit instance and a new service proxy.
        return createRetrofitBuilder()
            .client(okhttpClient)
            .baseUrl(targetBaseUrl!!)
            .build()
            .create(serviceCls)
    }

    /**
     * 网络请求异常转换，如果需要屏蔽状态码等一般异常，此方法可在覆写内将entity统一转为一种最基本的异常
     */
    open fun toException(resultEntity: IMXNetResultEntity<*>): Throwable {
        return MXNetException(resultEntity.code(), resultEntity.message())
    }

    /**
     * 网络请求结果Observable转换，这样APP可以使用一种Observable作为公有管道
     */
    open fun toMessageObservable(resultEntity: IMXNetResultEntity<*>?): Observable<String> {
        return resultEntity?.let {
            if (it.success()) {
                // A null message is emitted as an empty string, because the stream is typed as
                // non-null String.
                Observable.just(it.message() ?: "")
            } else {
                Observable.error(toException(it))
            }
        } ?: Observable.error(IOException())
    }

    /**
     * 网络请求结果Observable转换，这样APP可以使用一种Observable作为公有管道
     */
    open fun toCodeMsgObservable(resultEntity: IMXNetResultEntity<*>?): Observable<MXCodeMsgEntity> {
        return resultEntity?.let {
            if (it.success()) {
                // Only code and message are copied; any data payload of the entity is dropped.
                val codeMsgEntity = MXCodeMsgEntity()
                codeMsgEntity.code = it.code()
                codeMsgEntity.msg = it.message()
                Observable.just(codeMsgEntity)
            } else {
                Observable.error(toException(it))
            }
        } ?: Observable.error(IOException())
    }

    /**
     * 网络请求结果Observable转换，这样APP可以使用一种Observable作为公有管道
     */
    open fun <Data> toDataEntityObservable(resultEntity: IMXNetResultEntity<Data>?)
            : Observable<MXCodeMsgDataEntity<Data>> {
        return resultEntity?.let {
            if (it.success()) {
                val dataEntity = MXCodeMsgDataEntity<Data>()
                dataEntity.code = it.code()
                dataEntity.msg = it.message()
                dataEntity.data = it.data()
                Observable.just(dataEntity)
            } else {
                Observable.error(toException(it))
            }
        } ?: Observable.error(IOException())
    }

    /**
     * 网络请求结果Observable转换，这样APP可以使用一种Observable作为公有管道
     */
    open fun <Data> toDataObservable(resultEntity: IMXNetResultEntity<Data>?): Observable<Data> {
        return resultEntity?.let {
            if (it.success()) {
                // On success the payload must be non-null: a null data() throws here, before any
                // Observable is returned.
                Observable.just(it.data()!!)
            } else {
                Observable.error(toException(it))
            }
        } ?: Observable.error(IOException())
    }
}
