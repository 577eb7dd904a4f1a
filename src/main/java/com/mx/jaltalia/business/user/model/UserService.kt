/*
 * Declares the Retrofit endpoints for login and for requesting a mobile verify code; both post a
 * map as the request body and return an Observable.
 */
package com.mx.jaltalia.business.user.model

import androidx.collection.ArrayMap
import com.mx.jaltalia.foundation.config.network.BaseEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface UserService {

    @POST("/api/user/v1/login")
    fun login(@Body body: ArrayMap<String, Any?>): Observable<BaseEntity<LoginResultEntity>>

    @POST("/api/user/v1/get/mobile/verify/code")
    fun verifyCode(@Body body: ArrayMap<String, Any?>): Observable<BaseEntity<Any>>
}
