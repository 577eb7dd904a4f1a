package com.normenia.android.mxcore.urd.core

import android.util.Log

/**
 * Log of the URD router, on when [com.normenia.android.mxcore.urd.MXUrd.init] is given debuggable = true.
 */
object Debugger {

    private const val TAG = "MXUrd"

    @Volatile
    private var enableLog = false

    @JvmStatic
    fun setEnableLog(enable: Boolean) {
        enableLog = enable
    }

    @JvmStatic
    fun i(msg: String) {
        if (enableLog) {
            Log.i(TAG, msg)
        }
    }
}
