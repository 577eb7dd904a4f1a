package com.mx.jaltalia.foundation.third.tpns

import androidx.collection.ArrayMap
import com.mx.jaltalia.foundation.config.network.BaseEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Binds this device's push token to the signed-in user on the app's server, and unbinds it.
 */
interface PushService {

    @POST("/api/user/v1/push/bind")
    fun bindPushToken(@Body body: ArrayMap<String, Any?>): Observable<BaseEntity<Any>>

    @POST("/api/user/v1/push/unbind")
    fun unBindPushToken(@Body body: ArrayMap<String, Any?>): Observable<BaseEntity<Any>>
}
