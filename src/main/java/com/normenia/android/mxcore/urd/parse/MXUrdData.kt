package com.normenia.android.mxcore.urd.parse

import androidx.annotation.Keep

/**
 * A group of route table paths sharing one action: "blockBox" (a mini-app page), "nativePage" (a page of this
 * app), anything else (the path as written).
 */
@Keep
class MXUrdData {
    var action: String? = null
    var paths: List<MXUrdPath>? = null
}
