/*
 * Turns an RxJava stream into two callbacks. The first value goes to onSuccess and the observer
 * then disposes itself. An error is mapped through MXNet's exception converter and passed to
 * handleError as a code and message.
 */
package com.bridalix.android.library.net.observer

import com.bridalix.android.library.net.MXNet
import io.reactivex.observers.DisposableObserver

/**
 *
 * 网络请求过程中监听的观察者
 */
abstract class MXNetObserver<Data> : DisposableObserver<Data>() {
    abstract fun onSuccess(result: Data)
    abstract fun handleError(code: String, message: String)

    override fun onNext(t: Data & Any) {
        if (!isDisposed) {
            try {
                onSuccess(t)
                // Disposing here makes the isDisposed check drop any later values.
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
                    // A null code falls back to "500" and a null message to "", so
                    // MXNetException(null, null) is reported as ("500", "").
                    handleError(this.code ?: "500", this.message ?: "")
                }
            } catch (exception: Exception) {
                if (MXNet.default.getConfig().debug) exception.printStackTrace()
                // If the converter itself throws, a generic "500" with an empty message is still
                // reported.
                handleError("500", "")
            }
            dispose()
        }
    }

    override fun onComplete() {

    }
}
