/*
 * Callback contract that receives an activity's request code, result code and optional result
 * data.
 */
package com.cyvarel.android.library.style.view

import android.content.Intent

interface OnActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
