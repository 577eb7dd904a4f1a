/*
 * Connects a WebView file chooser request to an activity result. openFileChooser stores the page's
 * callback and starts the chooser intent from the activity or fragment it was built with, using
 * REQUEST_CODE. The host must pass onActivityResult to handleFileChooserResult, which parses the
 * picked URIs and hands them to the stored callback. Only one callback is held at a time, and
 * deliverResult clears it after calling it, so each stored callback receives exactly one value.
 */
package com.mx.melvono.mxwebview.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

import androidx.fragment.app.Fragment

import java.util.Arrays

class MXWebViewSimpleFileChooseHelper {
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private var activity: Activity? = null

    private var fragment: Fragment? = null

    constructor(activity: Activity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    private fun deliverResult(data: Array<Uri>?) {
        if (filePathCallback != null) {
            filePathCallback!!.onReceiveValue(data)
            filePathCallback = null
        }
    }

    fun handleFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns true only for REQUEST_CODE, so the caller knows the result was consumed. Other
        // codes return false and leave any pending callback untouched.
        if (arrayOf(REQUEST_CODE).contains(requestCode)) {
            try {
                val result = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                if (result != null) {
                    MXWebViewLogger.debug("handleFileChooserResult, result " + Arrays.toString(result))
                } else {
                    MXWebViewLogger.warn("handleFileChooserResult, result = null")
                }
                // A null result is delivered as well, so the page's chooser is always answered,
                // for example when the user cancels.
                deliverResult(result)
            } catch (e: Exception) {
                MXWebViewLogger.errorWithThrowable("handleFileChooserResult, result = null", e)
                deliverResult(null)
            }

            return true
        }
        return false
    }

    fun openFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?) {
        if (fileChooserParams == null || filePathCallback == null) {
            return
        }
        if (activity == null && fragment == null) {
            return
        }
        // A callback still waiting from an earlier request is answered with null before it is
        // replaced.
        deliverResult(null)
        this.filePathCallback = filePathCallback
        var intent: Intent? = null
        // Below Lollipop the intent stays null. That leads to the exception below and a null
        // delivery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = fileChooserParams.createIntent()
        }
        try {
            if (intent == null) {
                throw NullPointerException("create intent failed!")
            }
            if (activity != null) {
                activity!!.startActivityForResult(intent, REQUEST_CODE)
            } else if (fragment != null) {
                fragment!!.startActivityForResult(intent, REQUEST_CODE)
            } else {
                throw NullPointerException("find context failed!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If the chooser cannot be launched, the callback gets null right away instead of
            // waiting for a result that will never come.
            deliverResult(null)
        }

    }

    companion object {
        private const val REQUEST_CODE = 22301
    }
}
