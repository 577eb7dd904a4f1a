/*
 * Translates WebChromeClient events for an IMXWebView and an IMXWebViewCallback. Console messages
 * and JS prompts are handed to the view's bridges and optionally logged. Progress, title,
 * custom-view and file-chooser events go to the callback. Geolocation requests are denied without
 * being remembered. The console and prompt handlers return true whatever the bridges answer.
 */
package com.mx.melvono.mxwebview.webview

import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ConsoleMessage.MessageLevel.DEBUG
import android.webkit.ConsoleMessage.MessageLevel.ERROR
import android.webkit.ConsoleMessage.MessageLevel.LOG
import android.webkit.ConsoleMessage.MessageLevel.TIP
import android.webkit.ConsoleMessage.MessageLevel.WARNING
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.mx.melvono.mxwebview.util.MXWebViewLogger

import java.util.Arrays

class MXWebViewChromeClient(
  private val webViewCallback: IMXWebViewCallback,
  private val webView: IMXWebView
) : WebChromeClient() {
  override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
    consoleMessage?.let {
      // Each level maps to an int: TIP 0, LOG 1, DEBUG 3, WARNING 4, ERROR 5. No level maps to 2.
      // The bridges' boolean result is ignored.
      webView.onConsoleMessage(
          when (it.messageLevel()) {
            TIP -> 0
            LOG -> 1
            WARNING -> 4
            ERROR -> 5
            DEBUG -> 3
          },
          it.message()
      )

      val mxWebViewLogger = MXWebViewLogger
      // Logging happens only when the logger is enabled, at the logger level matching the console
      // level.
      if (mxWebViewLogger.isEnabled) {
        when (it.messageLevel()) {
          TIP -> mxWebViewLogger.verbose("[javascript console] ${it.message()}")
          DEBUG -> mxWebViewLogger.debug("[javascript console] ${it.message()}")
          LOG -> mxWebViewLogger.info("[javascript console] ${it.message()}")
          WARNING -> mxWebViewLogger.warn("[javascript console] ${it.message()}")
          ERROR -> mxWebViewLogger.error("[javascript console] ${it.message()}")
        }
      }
    }
    return true
  }

  override fun onGeolocationPermissionsShowPrompt(
    origin: String?,
    permissionCallback: GeolocationPermissions.Callback?
  ) {
    MXWebViewLogger.debug("onGeolocationPermissionsShowPrompt, origin = $origin")
    // Passing allow=false and retain=false rejects this origin for this request only.
    permissionCallback?.invoke(origin, false, false)
  }

  override fun onHideCustomView() {
    MXWebViewLogger.debug("onHideCustomView")
    webViewCallback.onHideCustomView()
  }

  override fun onJsPrompt(
    view: WebView?,
    url: String?,
    message: String?,
    defaultValue: String?,
    result: JsPromptResult?
  ): Boolean {
    // The bridges' result is ignored. The prompt is always confirmed with no value, and true is
    // returned, so WebView shows no dialog of its own.
    webView.onJsPrompt(url, message, defaultValue)

    val mxWebViewLogger = MXWebViewLogger
    if (mxWebViewLogger.isEnabled) {
      mxWebViewLogger.debug("[javascript prompt] $message")
    }

    result?.confirm()
    return true
  }

  override fun onProgressChanged(view: WebView?, progress: Int) {
    MXWebViewLogger.verbose("onProgressChanged， progress = $progress")
    webViewCallback.onProgressChanged(progress)
  }

  override fun onReceivedTitle(view: WebView?, title: String?) {
    MXWebViewLogger.verbose("onReceivedTitle， title = $title")
    webViewCallback.onReceivedTitle(title)
  }

  override fun onShowCustomView(view: View?, customViewCallback: CustomViewCallback?) {
    MXWebViewLogger.debug("onShowCustomView")
    webViewCallback.onShowCustomView(view, customViewCallback)
  }

  override fun onShowFileChooser(
    view: WebView?,
    filePathCallback: ValueCallback<Array<Uri>>?,
    fileChooserParams: FileChooserParams?
  ): Boolean {
    MXWebViewLogger.debug(
        "onShowFileChooser, title = ${fileChooserParams?.title}" +
            " filenameHint = ${fileChooserParams?.filenameHint}" +
            " isCaptureEnabled = ${fileChooserParams?.isCaptureEnabled}" +
            " mode = ${fileChooserParams?.mode}" +
            " title = ${fileChooserParams?.title}" +
            " acceptTypes = ${Arrays.toString(fileChooserParams?.acceptTypes)}"
    )
    // The callback's boolean is returned as is. Under the WebChromeClient contract, returning true
    // obliges the callback to complete filePathCallback later.
    return webViewCallback.onShowFileChooser(filePathCallback, fileChooserParams)
  }
}
