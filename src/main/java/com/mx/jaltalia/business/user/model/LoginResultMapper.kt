/*
 * Checks a login result and, when both fields are present, stores them and starts push
 * registration and analytics sign-in.
 */
package com.mx.jaltalia.business.user.model

import android.text.TextUtils
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager
import com.mx.jaltalia.foundation.third.Umeng
import com.mx.jaltalia.foundation.third.tpns.PushManager
import io.reactivex.functions.Function
import java.io.IOException

/**
 * 登录结果校验，Token保存
 */
object LoginResultMapper : Function<LoginResultEntity, LoginResultEntity> {
    @Throws(IOException::class)
    override fun apply(result: LoginResultEntity): LoginResultEntity {
        // A null or empty token or user id throws IOException, which fails the Rx stream before
        // anything is saved.
        if (TextUtils.isEmpty(result.token) || TextUtils.isEmpty(result.userId)) {
            throw IOException()
        }
        UserManager.instance.saveToken(result.token!!)
        UserManager.instance.saveUserCode(result.userId!!)
        // Push registration runs only after the token and user code are stored.
        PushManager.register()
        Umeng.onProfileSignIn(result.userId)
        return result
    }
}
