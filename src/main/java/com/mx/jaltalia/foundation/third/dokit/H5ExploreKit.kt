/*
 * Adds a debug-panel entry whose click opens MXWebAppDebugPanelActivity. The category, name and
 * icon come from fixed values and resources.
 */
package com.mx.jaltalia.foundation.third.dokit

import android.app.Activity
import android.content.Context
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.mx.melvono.webapp.exp.debugpanel.MXWebAppDebugPanelActivity
import com.mx.jaltalia.foundation.R

class H5ExploreKit: AbstractKit(){
    override val category: Int
        get() = 0

    override val name: Int
        get() = R.string.I0

    override val icon: Int
        get() = R.drawable.i1

    override fun onAppInit(context: Context?) {

    }

    override fun onClick(context: Context?) {
        // The activity starts only from an Activity context; any other context is ignored.
        if(context is Activity) {
            MXWebAppDebugPanelActivity.start(context)
        }
    }
}
