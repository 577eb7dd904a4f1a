package com.mx.melvono.mxwebview.util

/**
 * Receives an asynchronously produced result of type Value, which may be null.
 */
interface MXWebViewValueCallback<Value> {
    fun onResult(value: Value?)
}
