/*
 * Wraps the user network service. Each call builds a body map, subscribes on the IO scheduler,
 * unwraps the response through BaseModel's helpers and delivers the result on the main scheduler.
 */
package com.mx.jaltalia.business.user.model

import androidx.collection.ArrayMap
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.bridalix.android.library.net.response.MXCodeMsgEntity
import com.mx.jaltalia.foundation.config.network.BaseModel
import io.reactivex.Observable

class UserModel : BaseModel() {
    private val service: UserService =
        createService(UserService::class.java) as UserService

    fun login(mobile: String?, verifyCode: String?): Observable<LoginResultEntity> {
        val params = ArrayMap<String, Any?>()
        params["mobile"] = mobile
        params["verifyCode"] = verifyCode
        params["chanel"] = "APP"
        // LoginResultMapper runs before observeOn. A result without a token or user id therefore
        // reaches the subscriber as an error, and a valid token is stored before the subscriber
        // sees success.
        return service.login(params)
            .subscribeOn(MXSchedulers.getIoScheduler())
            .flatMap { toDataObservable(it) }
            .map(LoginResultMapper)
            .observeOn(MXSchedulers.getMainScheduler())
    }

    fun requestVerifyCode(mobile: String?): Observable<MXCodeMsgEntity> {
        val body = ArrayMap<String, Any?>()
        body["mobile"] = mobile
        // This call unwraps to the code and message only, without a data payload.
        return service.verifyCode(body)
            .subscribeOn(MXSchedulers.getIoScheduler())
            .flatMap { toCodeMsgObservable(it) }
            .observeOn(MXSchedulers.getMainScheduler())
    }
}
