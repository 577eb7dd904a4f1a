package com.mx.melvono.mxwebview.jsbridge

import com.mx.melvono.mxwebview.util.MXWebViewValueCallback

/**
 * The evaluateJavascript call goes from native to the page. The Boolean methods go from the page
 * to native.
 */
interface IMXNativeJSProtocol {

    // region 原生提供给 Javascript 交互使用的接口

    /**
     * 主动发送 JS 命令使用的接口，回调同样是异步的，需要显式在回调中切换到主线程
     */
    fun evaluateJavascript(js: String, callback: MXWebViewValueCallback<String>?)

    // endregion
    // region Javascript 发送给原生交互使用的接口，返回 boolean 代表该条信息是否被消费
    /*
       此处有两个概念：capture（捕获，赶在别人前获得，但自已不确定发生）和 intercept（拦截，能预料到将会发生什么）
       拦截，你可以预知将会发生什么；捕获则一切都是未知的，只能从外面接 event。
       当用到“捕获”这个词的时候，该方法必定开发者自定义，因为默认实现 return false，并无捕获作用。
     */

    /**
     * 网页输出 console 日志时回调
     */
    fun onConsoleMessage(level: Int, message: String?): Boolean

    /**
     * 当前系统版本不支持 addJavascriptInterface 时，使用 onJsPrompt 捕获
     */
    fun onJsPrompt(url: String?, message: String?, defaultValue: String?): Boolean

    /**
     * 页面跳转能拦截到
     */
    fun shouldOverrideUrlLoading(url: String): Boolean

    // endregion
}
