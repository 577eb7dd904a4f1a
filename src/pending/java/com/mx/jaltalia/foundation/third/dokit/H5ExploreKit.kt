package com.mx.jaltalia.foundation.third.dokit

import android.app.Activity
import android.content.Context
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.mx.melvono.webapp.exp.debugpanel.MXWebAppDebugPanelActivity
import com.mx.jaltalia.foundation.R

/**
 * Dev panel entry that opens the web app debug panel.
 */
class H5ExploreKit: AbstractKit(){
    override fun getCategory(): Int {
        return 0
    }

    override fun getName(): Int {
        return R.string.I0
    }

    override fun getIcon(): Int {
        return R.drawable.i1
    }

    override fun onAppInit(context: Context?) {

    }

    override fun onClick(context: Context?) {
        // start needs an Activity; other contexts do nothing.
        if(context is Activity) {
            MXWebAppDebugPanelActivity.start(context)
        }
    }
}
