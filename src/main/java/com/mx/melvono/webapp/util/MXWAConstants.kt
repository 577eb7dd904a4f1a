/*
 * Holds constant strings: a log tag and three key names.
 */
package com.mx.melvono.webapp.util

class MXWAConstants {
    companion object {
        const val tag = "WEBAPP"
        const val dataKey = "data"
        const val viewIdKey = "viewId"
        const val launchParamsKey = "launchParams"
    }
}
