package com.normenia.android.mxcore.urd.core

/**
 * Handles the uris its [com.normenia.android.mxcore.annotation.URDRegex] routes to it.
 */
abstract class UriHandler {

    /**
     * Asks [shouldHandle], and if it agrees hands the request to [handleInternal].
     *
     * @return whether this handler took the request
     */
    fun handle(request: UriRequest, callback: UriCallback): Boolean {
        if (!shouldHandle(request)) {
            return false
        }
        handleInternal(request, callback)
        return true
    }

    protected abstract fun shouldHandle(request: UriRequest): Boolean

    protected abstract fun handleInternal(request: UriRequest, callback: UriCallback)
}
