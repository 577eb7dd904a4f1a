/*
 * Drives a once-per-second tick on the main thread that reports the gap between now and targetTime
 * as two-digit day, hour, minute and second strings. start sets the target, removes pending ticks,
 * reports at once and schedules the first message. Each handled message then reports and
 * reschedules itself until cancel clears the queue.
 */
package com.bridalix.android.library.kit.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.text.DecimalFormat
import kotlin.math.abs

class DHMSCountdownTimer(
    var listener: DHMSCountdownTimerListener? = null
) : Handler(Looper.getMainLooper()) {
    var targetTime : Long = 0L

    private fun formatTwoDigits(timeNum : Long) : String{
        return if(timeNum > 0L){
            // Pads to at least two digits: 5 gives 05, and 125 stays 125.
            DecimalFormat("00").format(timeNum)
        }else{
            "00"
        }
    }

    private fun dispatchCountdown(){
        // A zero target reports nothing, but ticks keep being scheduled.
        if(targetTime > 0L){
            // abs makes the count rise again once the target has passed. Example: 90061000 ms
            // gives 01, 25, 01, 01, because hours include the full days.
            val countdown = abs(System.currentTimeMillis() - targetTime)
            val days = countdown / (24 * 60 * 60 * 1000)
            // hours include the full days
            val hours = days * 24 + (countdown % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
            val minutes = ((countdown % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000)
            val seconds = (((countdown % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000
            listener?.onCountdown(
                formatTwoDigits(days),
                formatTwoDigits(hours),
                formatTwoDigits(minutes),
                formatTwoDigits(seconds)
            )
        }
    }

    fun cancel(){
        this.removeCallbacksAndMessages(null)
    }

    fun start(time : Long?){
        this.targetTime = time ?: 0L
        cancel()
        dispatchCountdown()
        this.sendEmptyMessageDelayed(MSG_TICK,1000L)
    }

    companion object{
        const val MSG_TICK : Int = 1736
    }

    override fun handleMessage(msg: Message) {
        msg?.takeIf {
            it.what == MSG_TICK
        }?.run {
            dispatchCountdown()
            sendEmptyMessageDelayed(MSG_TICK,1000L)
        }
    }
}
