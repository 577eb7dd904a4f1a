/*
 * Reports both outcomes through the single onResult callback. On the first value it passes
 * isSuccess true, the value and code "200". On an error it passes false, null data and the
 * converted code and message, with "500" and "" standing in for nulls. The observer disposes
 * itself after either outcome, so later events are ignored.
 */
package com.bridalix.android.library.net.observer

import com.bridalix.android.library.net.MXNet
import io.reactivex.observers.DisposableObserver

/**
 *
 * 网络请求过程中监听的观察者
 */
abstract class MXNetValueObserver<Data> : DisposableObserver<Data>() {
    abstract fun onResult(isSuccess: Boolean, data: Data?, exceptionCode: String, exceptionMessage: String)

    override fun onNext(t: Data & Any) {
        if (!isDisposed) {
            try {
                onResult(true, t, "200", "")
                dispose()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onError(e: Throwable) {
        if (!isDisposed) {
            try {
                MXNet.default.exceptionConverter.convert(e).run {
                    onResult(false, null, this.code ?: "500", this.message ?: "")
                }
            } catch (exception: Exception) {
                if (MXNet.default.getConfig().debug) exception.printStackTrace()
                // This fallback runs if conversion fails: a failure with "500" and an empty
                // message.
                onResult(false, null, "500", "")
            }
            dispose()
        }
    }

    override fun onComplete() {

    }
}
