package com.mx.melvono.mxwebview

import com.mx.melvono.mxwebview.jsbridge.IMXJSBridge

/**
 * These are global defaults held by MXWebViewManager.config. jsBridges is declared with out, so a
 * list of any IMXJSBridge subtype can be assigned.
 */
class MXWebViewConfig {
    /**
     *  展示多个MXWebView时，TAG用于区分日志
     */
    var tag = "MXWebView"

    /**
     * 是否打印日志
     */
    var debug = false

    /**
     * 是否开启缓存
     */
    var cacheEnabled = false

    /**
     * user-agent
     */
    var userAgent: String? = null

    /**
     * true: userAgent replaces the WebView's own; false: it is appended
     */
    var replaceUserAgent = false

    /**
     * 是否支持网页缩放，如果支持 meta 标签中的viewport属性是否禁止缩放的设置不会有效果
     */
    var supportZoom = false

    /**
     * 全局默认头部
     */
    var headers: MutableMap<String, String>? = null

    /**
     * JS事件拦截、拦截后放到此队列，发送JS事件时会遍历此队列内的JSBridge，看是否能响应事件
     */
    var jsBridges: ArrayList<out IMXJSBridge>? = null

    /**
     *  是否需要清理Cookie
     */
    var clearCookie = false
}
