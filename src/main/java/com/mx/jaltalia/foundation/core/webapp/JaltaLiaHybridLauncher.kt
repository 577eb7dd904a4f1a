/*
 * Chooses which screen opens a hybrid URL. URLs beginning with activityDetailUrl go through the
 * URD path /activity_detail, and any other URL opens JaltaLiaHybridActivity. The extras are
 * forwarded in both cases, and a null url starts nothing.
 */
package com.mx.jaltalia.foundation.core.webapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.normenia.android.mxcore.urd.common.UrdUriRequest
import com.mx.melvono.webapp.container.MXHybridActivityLauncher

class JaltaLiaHybridLauncher : MXHybridActivityLauncher() {

    protected override fun startActivityWithExtras(context: Context, url: String?, extras: Bundle, flags: Int?) {
        url?.let {
            // This is a prefix match, so activity-detail.html followed by a query string such as
            // ?id=3 still takes the URD route.
            if (url.startsWith(activityDetailUrl)) {
                UrdUriRequest(context, "/activity_detail")
                        .putExtras(extras)
                        .start()
            } else {
                val i = Intent(context, JaltaLiaHybridActivity::class.java)
                i.putExtras(extras)
                context.startActivity(i)
            }
        }
    }

    companion object {
        const val activityDetailUrl = "https://miniapp.example/activity-detail.html"
    }
}
