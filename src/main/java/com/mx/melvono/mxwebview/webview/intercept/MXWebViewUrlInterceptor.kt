/*
 * Hook that returns true to take over a URL's loading.
 */
package com.mx.melvono.mxwebview.webview.intercept

interface MXWebViewUrlInterceptor {
    fun shouldOverrideUrlLoading(url: String): Boolean
}
