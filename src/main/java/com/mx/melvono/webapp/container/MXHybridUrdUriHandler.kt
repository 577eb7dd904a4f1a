/*
 * Sends http or https URIs to the web app launcher and reports the result to the callback as a
 * status code.
 */
package com.mx.melvono.webapp.container

import androidx.annotation.Keep
import com.normenia.android.mxcore.annotation.URDRegex
import com.normenia.android.mxcore.urd.core.UriCallback
import com.normenia.android.mxcore.urd.core.UriHandler
import com.normenia.android.mxcore.urd.core.UriRequest
import com.mx.melvono.webapp.MXWebApp

@Keep
@URDRegex(regex = "http(s)?://.*")
class MXHybridUrdUriHandler : UriHandler() {
    /**
     * Completes with 200 when launchUrl returns normally. Any exception is printed and reported as
     * 500 instead of being thrown on.
     */
    override fun handleInternal(request: UriRequest, callback: UriCallback) {
        try {
            MXWebApp.getLauncher().launchUrl(request.context, request.uri.toString())
            callback.onComplete(200)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onComplete(500)
        }
    }

    /**
     * Returns true for every request, so this method does no filtering.
     */
    override fun shouldHandle(request: UriRequest) = true
}
