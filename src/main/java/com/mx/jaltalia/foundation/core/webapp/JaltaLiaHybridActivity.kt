/*
 * Web app screen that forwards push text messages to the loaded page. Each PushTextMessageEvent
 * arrives on the main thread through EventBus, and its custom content is sent to the JS function
 * lcOnMsg.
 */
package com.mx.jaltalia.foundation.core.webapp

import com.mx.melvono.webapp.container.ui.MXDefaultWebAppActivity
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import com.mx.jaltalia.foundation.third.tpns.PushTextMessageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JaltaLiaHybridActivity : MXDefaultWebAppActivity() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PushTextMessageEvent) {
        // A finished activity or a missing web view drops the message silently.
        if (isAlive && webView() != null) {
            nativeCallJS(MXJSBMsg.createRequest(
                    webView()!!,
                    "lcOnMsg",
                    event.customContent
            ))
        }
    }
}
