/*
 * Events a web view reports to its host: page start and finish, loading progress, received title,
 * load errors, file chooser requests and showing or hiding full-screen custom views.
 * isCustomViewShowing lets the host report whether a custom view is currently displayed.
 */
package com.mx.melvono.mxwebview.webview

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

interface IMXWebViewCallback {
    val isCustomViewShowing: Boolean

    fun onPageStart(url: String?)

    fun onPageFinish(url: String?)

    fun onProgressChanged(newProgress: Int)

    fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean

    fun onReceivedTitle(title: String?)

    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?)

    fun onHideCustomView()

    fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?)
}
