/*
 * Receives the press position, hit-test type and hit extra.
 */
package com.mx.melvono.mxwebview.webview.longpress

interface WebViewLongPressListener {
    fun onLongPress(x: Int, y: Int, resourceType: Int, extra: String?)
}
