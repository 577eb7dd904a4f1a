package com.mx.melvono.webapp.jsbridge.basefunchandler

import com.mx.melvono.webapp.jsbridge.funcintercept.IMXJSBFuncInterceptor

/**
 * JSBridge接口拦截器接口，主要定义一些基础公共的 JSBridge接口实现
 */
interface IMXJSBBaseFuncInterceptor : IMXJSBFuncInterceptor
