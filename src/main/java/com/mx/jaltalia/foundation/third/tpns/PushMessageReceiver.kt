package com.mx.jaltalia.foundation.third.tpns

import android.content.Context
import com.mx.jaltalia.foundation.util.L
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushTextMessage
import org.greenrobot.eventbus.EventBus

/**
 * Receives the push service's text (pass-through) messages and posts each one's custom content as a
 * PushTextMessageEvent (an open JaltaLiaHybridActivity hands it to its page as lcOnMsg). Declared in the manifest.
 */
class PushMessageReceiver : XGPushBaseReceiver() {

    override fun onTextMessage(context: Context, message: XGPushTextMessage) {
        L.info("TPNS onTextMessage, title = ${message.title}")
        EventBus.getDefault().post(PushTextMessageEvent(message.customContent))
    }
}
