/*
 * Sends messages to android.util.Log only while MXWebViewManager.config.debug is true, and drops
 * empty messages. Both the tag and the switch are read from the config on every call, so changes
 * take effect right away.
 */
package com.mx.melvono.mxwebview.util

import android.text.TextUtils
import android.util.Log

import com.mx.melvono.mxwebview.MXWebViewManager

object MXWebViewLogger {
    /**
     * An empty config tag falls back to "MXWebView".
     */
    private val tag: String
        get() = if (TextUtils.isEmpty(MXWebViewManager.config.tag)) "MXWebView" else MXWebViewManager.config.tag

    val isEnabled: Boolean
        get() = MXWebViewManager.config.debug

    fun debug(content: String) {
        if (!isEnabled || TextUtils.isEmpty(content)) {
            return
        }
        Log.d(tag, content)
    }

    fun error(content: String) {
        if (!isEnabled || TextUtils.isEmpty(content)) {
            return
        }
        Log.e(tag, content)
    }

    /**
     * A null or empty content skips logging even when a throwable is given, so an exception with
     * no message is never written.
     */
    fun errorWithThrowable(content: String?, e: Throwable?) {
        if (!isEnabled || TextUtils.isEmpty(content)) {
            return
        }
        Log.e(tag, content, e)
    }

    fun info(content: String) {
        if (!isEnabled || TextUtils.isEmpty(content)) {
            return
        }
        Log.i(tag, content)
    }

    fun verbose(content: String) {
        if (!isEnabled || TextUtils.isEmpty(content)) {
            return
        }
        Log.v(tag, content)
    }

    fun warn(content: String) {
        if (!isEnabled || TextUtils.isEmpty(content)) {
            return
        }
        Log.w(tag, content)
    }
}
