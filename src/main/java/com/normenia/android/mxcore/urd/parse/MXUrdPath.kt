/*
 * Route-table entry parsed from the urd json; urlPatternToPath sets _action on it and sorts hits
 * with compareTo, shortest urlPattern first.
 */
package com.normenia.android.mxcore.urd.parse

import android.text.TextUtils

import androidx.annotation.Keep

/**
 * 路由表信息对象
 */
@Keep
class MXUrdPath : Comparable<MXUrdPath> {
    var relative: Int = 0
    var path: String? = ""
    var urlPattern: String? = ""
    var desc: String? = ""
    var id: String? = ""
    var _action: String? = ""

    fun _isRelative() : Boolean {
        // Only 1 marks a relative entry, which matches by substring; any other value needs an
        // exact match.
        return relative == 1
    }

    override fun compareTo(other: MXUrdPath): Int {
        val urlLenght1 = if (TextUtils.isEmpty(this.urlPattern)) 0 else this.urlPattern!!.length
        val urlLenght2 = if (TextUtils.isEmpty(other.urlPattern)) 0 else other.urlPattern!!.length
        return urlLenght1.compareTo(urlLenght2)
    }
}
