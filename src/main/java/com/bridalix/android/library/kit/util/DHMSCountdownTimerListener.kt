/*
 * Receives each countdown tick as two-digit day, hour, minute and second strings.
 */
package com.bridalix.android.library.kit.util

fun interface DHMSCountdownTimerListener{
    fun onCountdown(
        days : String?,
        hours : String?,
        minutes : String?,
        seconds : String?
    )
}
