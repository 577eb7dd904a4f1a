/*
 * A WebView subclass that implements IMXWebView. setWebViewCallback installs the view and chrome
 * clients, applies scroll and WebSettings options, builds the user agent, forwards downloads and
 * registers the bridges listed in MXWebViewManager.config. Bridges are held in a map keyed by
 * their name(). The console, prompt and URL-loading hooks ask each bridge in turn and stop at the
 * first one that returns true. After destroy(), isAlive is false, every bridge has been destroyed
 * and removed, and those hooks return false.
 */
package com.mx.melvono.mxwebview.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.collection.ArrayMap

import com.mx.melvono.mxwebview.MXWebViewManager
import com.mx.melvono.mxwebview.jsbridge.IMXJSBridge
import com.mx.melvono.mxwebview.util.MXWebViewLogger
import com.mx.melvono.mxwebview.util.MXWebViewValueCallback
import com.mx.melvono.mxwebview.webview.download.DownloadRequestListener
import com.mx.melvono.mxwebview.webview.download.DownloadRequestParams
import com.mx.melvono.mxwebview.webview.intercept.MXWebViewRequestInterceptor
import com.mx.melvono.mxwebview.webview.intercept.MXWebViewUrlInterceptor
import com.mx.melvono.mxwebview.webview.longpress.MXWebViewLongPressHandler
import com.mx.melvono.mxwebview.webview.longpress.WebViewLongPressListener
import com.mx.melvono.mxwebview.webview.scroll.WebViewOnScrollChangedListener

@Suppress("unused")
class MXWebView : WebView, IMXWebView {
  /**
   * Set only by destroy() and read through isAlive, so the bridge hooks refuse work once teardown
   * has begun.
   */
  private var destroyed = false
  /**
   * Keyed by bridge name(). Registering a second bridge with the same name replaces the map entry
   * without destroying the earlier bridge.
   */
  private val jsBridges: ArrayMap<String, IMXJSBridge> = ArrayMap()
  private var urlInterceptor: MXWebViewUrlInterceptor? = null
  private var mRequestInterceptor: MXWebViewRequestInterceptor? = null
  private var scrollChangedListener: WebViewOnScrollChangedListener? = null
  /**
   * Stored headers that loadUrlWithHeaders merges last, so they override config and per-call
   * headers that share a key.
   */
  private var extraHeaders: Map<String, String>? = null
  /**
   * Read inside the download lambda at each download rather than when the lambda is created, so
   * this can be set before or after setWebViewCallback. If it is null, download requests are
   * dropped.
   */
  private var downloadRequestListener: DownloadRequestListener? = null

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

  override fun setRequestInterceptor(interceptor: MXWebViewRequestInterceptor?) {
    this.mRequestInterceptor = interceptor
  }

  override fun setLongPressListener(listener: WebViewLongPressListener?) {
    if (null != listener) {
      // The same handler object is installed as both the long-click and the touch listener.
      val longPressHandler = MXWebViewLongPressHandler(this, listener)
      setOnLongClickListener(longPressHandler)
      setOnTouchListener(longPressHandler)
    } else {
      // A null listener removes both listeners, including any other touch listener that was set on
      // this view.
      setOnLongClickListener(null)
      setOnTouchListener(null)
    }
  }

  override fun setExtraHeaders(webViewExtraHeaders: Map<String, String>?) {
    this.extraHeaders = webViewExtraHeaders
  }

  override fun context(): Context? {
    return context
  }

  /**
   * The name is the decimal form of hashCode(), so it depends on this instance and not on its
   * content.
   */
  override val name: String
    get() = hashCode().toString()

  override fun destroy() {
    MXWebViewLogger.warn("MXWebView destroy()")
    // The flag is set before the bridges are torn down, so hook calls that arrive during teardown
    // already return false.
    destroyed = true
    for (entry in jsBridges) {
      entry.value.destroy()
    }
    jsBridges.clear()
    super.destroy()
  }

  override fun evaluateJavascript(js: String, callback: MXWebViewValueCallback<String>?) {
    MXWebViewLogger.info("evaluateJavascript, js = $js")
    // Posting puts the evaluation on this view's message queue, so callers on any thread may use
    // it. Exceptions are logged, not rethrown, and then the callback never fires.
    post {
      try {
        evaluateJavascript(js, ValueCallback<String> { s ->
          callback?.onResult(s)
        })
      } catch (e: Exception) {
        MXWebViewLogger.errorWithThrowable("evaluateJavascript caused error", e)
      }
    }
  }

  override fun setNightMode(nightMode: Boolean) {
  }

  override fun setDownloadListener2(listener: DownloadRequestListener?) {
    this.downloadRequestListener = listener
  }

  // 自定义UrlInterceptor
  override fun setUrlInterceptor(interceptor: MXWebViewUrlInterceptor?) {
    this.urlInterceptor = interceptor
  }

  override fun goBack() {
    MXWebViewLogger.info("MXWebView goBack()")
    super.goBack()
  }

  override fun goForward() {
    MXWebViewLogger.info("MXWebView goForward()")
    super.goForward()
  }

  override val requestInterceptor: MXWebViewRequestInterceptor?
    get() = this.mRequestInterceptor

  override fun setOnScrollChangedListener(listener: WebViewOnScrollChangedListener?) {
    this.scrollChangedListener = listener
  }

  override val isAlive: Boolean
    get() = !destroyed

  override fun setWebViewCallback(webViewCallback: IMXWebViewCallback) {
    // Both clients share the same callback and this view. Loads started before this call run with
    // the WebView's default settings and no bridges.
    webViewClient = MXWebViewClient(webViewCallback, this)
    webChromeClient = MXWebViewChromeClient(webViewCallback, this)

    isVerticalScrollBarEnabled = true
    isHorizontalScrollBarEnabled = false
    isScrollbarFadingEnabled = true
    scrollBarStyle = SCROLLBARS_OUTSIDE_OVERLAY
    isVerticalFadingEdgeEnabled = false
    isHorizontalFadingEdgeEnabled = false

    settings?.builtInZoomControls = true
    settings?.displayZoomControls = false
    settings?.loadWithOverviewMode = true
    settings?.useWideViewPort = true
    settings?.databaseEnabled = true
    settings?.domStorageEnabled = true
    settings?.pluginState = WebSettings.PluginState.ON
    settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
    settings?.javaScriptEnabled = true

    settings?.saveFormData = false
    settings?.savePassword = false
    settings?.allowFileAccess = true
    settings?.setAppCacheEnabled(true)
    // The app cache and the database both use the same private "cache" directory from getDir.
    settings?.setAppCachePath(context?.getDir("cache", Context.MODE_PRIVATE)?.path)
    settings?.databaseEnabled = true
    settings?.setDatabasePath(context?.getDir("cache", Context.MODE_PRIVATE)?.path)
    settings?.allowFileAccessFromFileURLs = false
    settings?.allowUniversalAccessFromFileURLs = false
    settings?.cacheMode = WebSettings.LOAD_DEFAULT

    setMapTrackballToArrowKeys(false)
    //设置webview背景色透明
    setBackgroundColor(Color.TRANSPARENT)

    val mxWebViewManager = MXWebViewManager
    setWebContentsDebuggingEnabled(mxWebViewManager.config.debug)

    settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

    //默认支持第三方 Cookie
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

    // The original user agent is read before any change. For example, with config userAgent "X"
    // and replaceUserAgent false, the result is "<original> X". With replaceUserAgent true, the
    // result is just "X". If the config value is empty or null, the default is kept.
    val originUA = settings?.userAgentString
    //设置UserAgent
    if (!TextUtils.isEmpty(mxWebViewManager.config.userAgent)) {
      if (mxWebViewManager.config.replaceUserAgent) {
        settings?.userAgentString = mxWebViewManager.config.userAgent
      } else {
        settings?.userAgentString = "$originUA ${mxWebViewManager.config.userAgent}"
      }
    }

    MXWebViewLogger.info("userAgent = ${settings?.userAgentString}")

    //拦截webview的下载请求
    setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
      downloadRequestListener?.onDownloadRequest(
          DownloadRequestParams(
              url,
              userAgent,
              contentDisposition,
              mimetype,
              contentLength
          )
      )
    }

    //注入启动时配置好的桥
    mxWebViewManager.config.jsBridges?.let {
      for (bridge in it) {
        registerJSBridge(bridge)
      }
    }

    requestFocus()
  }

  override fun loadUrl(url: String) {
    MXWebViewLogger.info("loadUrl, url = $url")
    super.loadUrl(url)
  }

  override fun loadUrlWithHeaders(url: String, extraHeaders: Map<String, String>?) {
    MXWebViewLogger.info("loadUrl, url = $url")
    // Headers are merged from config first, then the argument, then the stored extraHeaders, and
    // later puts win on duplicate keys. For example, config {A:1}, argument {A:2} and stored {A:3}
    // give A=3. With no headers at all, the plain loadUrl overload is used.
    val httpHeaders = ArrayMap<String, String>()
    MXWebViewManager.config.headers?.let {
      httpHeaders.putAll(it)
    }
    extraHeaders?.let {
      httpHeaders.putAll(extraHeaders)
    }
    this.extraHeaders?.let {
      httpHeaders.putAll(it)
    }

    if (httpHeaders.isEmpty()) {
      loadUrl(url)
    } else {
      loadUrl(url, httpHeaders)
    }
  }

  override fun onConsoleMessage(level: Int, message: String?): Boolean {
    return if (isAlive) {
      // any() short-circuits, so bridges after the first one that returns true never see the
      // message.
      return jsBridges.any {
        it.value.onConsoleMessage(level, message)
      }
    } else {
      false
    }
  }

  override fun onJsPrompt(url: String?, message: String?, defaultValue: String?): Boolean {
    return if (isAlive) {
      // Like onConsoleMessage, this returns true as soon as one bridge consumes the prompt, and
      // false when none does or the view is destroyed.
      return jsBridges.any {
        it.value.onJsPrompt(url, message, defaultValue)
      }
    } else {
      false
    }
  }

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)
    // The listener is notified after the superclass has handled the scroll change.
    scrollChangedListener?.onScrollChanged(l, t, oldl, oldt)
  }

  @SuppressLint("JavascriptInterface")
  override fun registerJSBridge(mxJSBridge: IMXJSBridge) {
    // init runs before the bridge is stored, so a bridge whose init throws is never added. Any
    // Throwable is logged as a warning, not propagated.
    try {
      mxJSBridge.init(this)
      jsBridges[mxJSBridge.name()] = mxJSBridge
      //注入JsInterface
      if (mxJSBridge.needAddJSInterface()) {
        try {
          // If this fails, the error is logged but the bridge stays in the map and still receives
          // the hooks.
          addJavascriptInterface(mxJSBridge, mxJSBridge.name())
        } catch (e: Exception) {
          MXWebViewLogger.errorWithThrowable("addJavascriptInterface caused error", e)
        }
      }
    } catch (throwable: Throwable) {
      MXWebViewLogger.warn("registerJSBridge caused error: $throwable")
    }
  }

  override fun reload() {
    MXWebViewLogger.info("MXWebView reload()")
    super.reload()
  }

  override fun shouldOverrideUrlLoading(url: String): Boolean {
    // The URL interceptor is consulted first, even after destroy(). The bridges are asked only
    // while the view is alive.
    urlInterceptor?.let {
      if (it.shouldOverrideUrlLoading(url)) {
        return true
      }
    }

    return if (isAlive) {
      return jsBridges.any {
        it.value.shouldOverrideUrlLoading(url)
      }
    } else {
      false
    }
  }

  override fun unregisterJSBridge(name: String) {
    try {
      // The bridge is removed, then destroyed, and its JS interface is removed under the given
      // name only if it had asked for one. All exceptions are swallowed silently, so an unknown
      // name is a no-op.
      val jsBridge = jsBridges.remove(name)
      jsBridge?.destroy()
      jsBridge?.let {
        if (it.needAddJSInterface()) {
          try {
            removeJavascriptInterface(name);
          } catch (ignore: Exception) {
          }
        }
      }
    } catch (throwable: Throwable) {
    }
  }
}
