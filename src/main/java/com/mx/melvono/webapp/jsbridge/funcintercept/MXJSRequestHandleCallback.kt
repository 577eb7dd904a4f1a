/*
 * Receives a handler's reply; null is accepted as an argument.
 */
package com.mx.melvono.webapp.jsbridge.funcintercept

import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg

/**
 * 处理接受到的JSMsg的回传接收器
 */
interface MXJSRequestHandleCallback {
    fun handleResponse(responseMsg: MXJSBMsg?)
}
