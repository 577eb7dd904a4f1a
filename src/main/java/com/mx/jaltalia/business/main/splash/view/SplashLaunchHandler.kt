/*
 * Routes a launch parameter string to a screen. The string is parsed as a URI and its bizType
 * query value picks the route. "0" opens the page named by the uri parameter, and "1" opens the
 * activity detail URL built from activityId. A logged-out user is sent to /login with a custom
 * transition instead. Nothing happens when bizType is missing or unknown, when the needed
 * parameter is empty, or when the activity is no longer alive.
 */
package com.mx.jaltalia.business.main.splash.view

import android.net.Uri
import android.text.TextUtils
import com.normenia.android.mxcore.urd.common.UrdUriRequest
import com.mx.jaltalia.business.main.R
import com.mx.jaltalia.foundation.base.BaseActivity
import com.mx.jaltalia.foundation.core.urd.BlockBoxUrlPattern
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager

class SplashLaunchHandler(private val activity: BaseActivity<*>) {
    companion object {
        const val TYPE_URI = "0"
        const val TYPE_ACTIVITY = "1"
    }

    fun handleLaunchParams(params: String){
        val uri = Uri.parse(params)
        if (uri == null) {
            return
        }
        // For example, "?bizType=1&activityId=42" goes to
        // BlockBoxUrlPattern.activityDetailUrl("42").
        val bizType = uri.getQueryParameter("bizType")
        if (bizType != null) {
            // 跳转页面
            when (bizType) {
                TYPE_URI -> {
                    val target = uri.getQueryParameter("uri")
                    if (!TextUtils.isEmpty(target)) {
                        if(activity.isAlive) {
                            if (UserManager.instance.isLogin()) {
                                // TextUtils.isEmpty above rules out null, so target!! cannot throw
                                // here.
                                UrdUriRequest(activity, target!!).start()
                            } else {
                                // Only the login route is started; target is not passed along with
                                // it.
                                UrdUriRequest(activity, "/login")
                                    .overridePendingTransition(R.anim.q, R.anim.p)
                                    .start()
                            }
                        }
                    }
                }
                TYPE_ACTIVITY -> {
                    val activityId = uri.getQueryParameter("activityId")
                    if (!TextUtils.isEmpty(activityId)) {
                        if(activity.isAlive) {
                            if (UserManager.instance.isLogin()) {
                                UrdUriRequest(activity, BlockBoxUrlPattern.activityDetailUrl(activityId)).start()
                            } else {
                                UrdUriRequest(activity, "/login")
                                    .overridePendingTransition(R.anim.q, R.anim.p)
                                    .start()
                            }
                        }
                    }
                }
            }
        }
    }

}
