package com.normenia.android.mxcore.urd.core

/**
 * Answer of a [UriHandler]: 200 handled, 500 failed (404: nothing handled the uri).
 */
fun interface UriCallback {
    fun onComplete(resultCode: Int)
}
