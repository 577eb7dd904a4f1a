/*
 * Handles the addPhoneCalendar JS bridge call by parsing its params into
 * AddPhoneCalendarParamsEntity and asking CalendarReminderUtils to add a reminder on the main
 * thread. isJSFuncIntercept tells the bridge which function names this handler claims, and
 * handleJSFuncRequest answers through the callback. A result of 0 gives a plain response, any
 * other result gives an error carrying that code, and missing params or a thrown exception give
 * error 500.
 */
package com.mx.melvono.webapp.exp.jsapi.calender

import android.content.Context
import com.normenia.android.mxcore.annotation.Module
import com.bridalix.android.library.kit.util.CalendarReminderUtils
import com.bridalix.android.library.kit.util.callback.ValueCallback
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import io.reactivex.android.schedulers.AndroidSchedulers

@Module(key = "MXWebAppBaseFunc_CalenderHandler", interfaces = [IMXJSBBaseFuncInterceptor::class])
class MXWebAppBaseFunc_CalenderHandler: IMXJSBBaseFuncInterceptor {

    private val funcsShouldIntercept = arrayOf("addPhoneCalendar")


    override fun handleJSFuncRequest(
        context: Context,
        webView: IMXWebView,
        mxJSBridge: MXJSBridge,
        func: String,
        reqId: String?,
        reqMsg: MXJSBMsg,
        callback: MXJSRequestHandleCallback
    ) {
        // Work is posted to the main thread, so this method returns before any response is sent.
        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            try {
                // A null parse result becomes an exception so it reaches the 500 branch below.
                val params = reqMsg.getParsedParamsObject(AddPhoneCalendarParamsEntity::class.java)
                    ?: throw NullPointerException()
                CalendarReminderUtils.addCalendarReminder(
                    context,
                    params.title,
                    params.description,
                    params.startTime,
                    params.endTime,
                    0,
                    object : ValueCallback<Int> {
                        override fun onResult(value: Int?) {
                            // A null result maps to code 500; e.g. a result of 3 is reported as
                            // error 3.
                            if (value == null || value != 0) {
                                callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, value ?: 500))
                            } else {
                                callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
                callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
            }
        })
    }

    override fun isJSFuncIntercept(func: String): Boolean {
        return funcsShouldIntercept.contains(func)
    }

}
