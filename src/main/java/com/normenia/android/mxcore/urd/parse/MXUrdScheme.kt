package com.normenia.android.mxcore.urd.parse

import androidx.annotation.Keep

/**
 * One element of the route table (`mxurd[_env]/urd.json`, or the list the server sends): groups of paths.
 */
@Keep
class MXUrdScheme {
    var data: List<MXUrdData>? = null
}
