/*
 * Hook that may supply a response for a URL before loading.
 */
package com.mx.melvono.mxwebview.webview.intercept

import android.webkit.WebResourceResponse

interface MXWebViewRequestInterceptor {
    fun interceptRequest(url: String?): WebResourceResponse?
}
