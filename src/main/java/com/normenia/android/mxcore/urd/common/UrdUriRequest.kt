package com.normenia.android.mxcore.urd.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.normenia.android.mxcore.urd.MXUrd
import com.normenia.android.mxcore.urd.core.Debugger
import com.normenia.android.mxcore.urd.core.UriCallback
import com.normenia.android.mxcore.urd.core.UriRequest
import com.normenia.android.mxcore.urd.parse.MXUrdParser

/**
 * Opens a urlPattern: the route table ([MXUrdParser.urlPatternToPath]) makes it a uri; a uri of the default scheme
 * and host whose path an `@URDUri` Activity declares starts that Activity, any other uri goes to the `@URDRegex`
 * handlers that match it, the first whose shouldHandle agrees handles it.
 */
open class UrdUriRequest(context: Context, urlPattern: String) :
    UriRequest(context, Uri.parse(MXUrdParser.singleton.urlPatternToPath(urlPattern) ?: urlPattern)) {

    private val extras = Bundle()
    private var intentFlags = 0
    private var requestCode = -1
    private var enterAnim = 0
    private var exitAnim = 0
    private var overrideTransition = false

    private val callback = UriCallback { resultCode -> Debugger.i("UrdUriRequest: $uri complete, code = $resultCode") }

    fun putExtra(key: String, value: String?): UrdUriRequest {
        extras.putString(key, value)
        return this
    }

    fun putExtra(key: String, value: Boolean): UrdUriRequest {
        extras.putBoolean(key, value)
        return this
    }

    fun putExtras(extras: Bundle): UrdUriRequest {
        this.extras.putAll(extras)
        return this
    }

    fun setIntentFlags(flags: Int): UrdUriRequest {
        intentFlags = flags
        return this
    }

    fun overridePendingTransition(enterAnim: Int, exitAnim: Int): UrdUriRequest {
        this.enterAnim = enterAnim
        this.exitAnim = exitAnim
        overrideTransition = true
        return this
    }

    /**
     * Starts the Activity for a result with this request code (the context must be an Activity).
     */
    fun activityRequestCode(requestCode: Int): UrdUriRequest {
        this.requestCode = requestCode
        return this
    }

    fun start() {
        Debugger.i("UrdUriRequest: start $uri")
        val activityClass = MXUrd.findActivity(uri)
        if (activityClass != null) {
            callback.onComplete(startActivity(activityClass))
            return
        }
        for (handler in MXUrd.findHandlers(uri)) {
            if (handler.handle(this, callback)) {
                return
            }
        }
        callback.onComplete(404)
    }

    private fun startActivity(activityClass: Class<*>): Int {
        val intent = Intent(context, activityClass).setData(uri).putExtras(extras).addFlags(intentFlags)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            if (context is Activity && requestCode >= 0) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
            if (context is Activity && overrideTransition) {
                context.overridePendingTransition(enterAnim, exitAnim)
            }
            200
        } catch (e: Exception) {
            e.printStackTrace()
            500
        }
    }
}
