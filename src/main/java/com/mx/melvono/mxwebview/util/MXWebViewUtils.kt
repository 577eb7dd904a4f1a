package com.mx.melvono.mxwebview.util

object MXWebViewUtils {
    /**
     * true for an http:// or https:// URL (scheme case ignored)
     */
    @JvmStatic
    fun isHttpUrl(url: String?): Boolean {
        url ?: return false
        return url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)
    }
}
