/*
 * Records the last touch-down position and, on a long click, sends it with the WebView hit-test
 * type and extra to a WebViewLongPressListener. It must be registered as both the touch listener
 * and the long-click listener of the same view, because onLongClick reads coordinates saved by
 * onTouch. Both callbacks return false, so the view's own handling still runs.
 */
package com.mx.melvono.mxwebview.webview.longpress

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import com.mx.melvono.mxwebview.util.MXWebViewLogger
import com.mx.melvono.mxwebview.webview.MXWebView

class MXWebViewLongPressHandler(private val webView: MXWebView, private val webViewLongPressListener: WebViewLongPressListener) : View.OnLongClickListener, View.OnTouchListener {

    /**
     * Coordinates come from the latest ACTION_DOWN and stay 0 until the first touch.
     */
    private var downX = 0f
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
        }
        return false
    }

    override fun onLongClick(v: View?): Boolean {
        val result = webView.getHitTestResult()
        // Hits with an empty extra are ignored.
        if (result != null && !TextUtils.isEmpty(result.extra)) {
            MXWebViewLogger.debug("WebView onLongClick, hit type = ${result.type} hit extra = ${result.extra}")

            webViewLongPressListener.let {
                it.onLongPress(downX.toInt(), downY.toInt(), result.type, result.extra)
            }
        }
        return false
    }

}
