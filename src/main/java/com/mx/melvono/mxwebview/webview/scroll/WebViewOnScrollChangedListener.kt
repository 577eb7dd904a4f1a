/*
 * Callback contract taking the current and previous scroll positions as left and top values.
 */
package com.mx.melvono.mxwebview.webview.scroll

interface WebViewOnScrollChangedListener {
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
}
