/*
 * Retrofit interface with one generic method per HTTP verb. The request path comes from @Url and
 * the headers from a map. GET takes query parameters, while POST, PUT and DELETE take a body. Each
 * method returns the envelope with data left as an untyped Gson LinkedTreeMap, so callers read
 * fields by key and cast them.
 */
package com.mx.jaltalia.foundation.config.network

import com.google.gson.internal.LinkedTreeMap

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface JaltaLiaCommonService {

    @GET
    fun requestGet(
            @Url path: String,
            @HeaderMap headerMap: Map<String, String>,
            @QueryMap queryMap: Map<String, String>?
    ): Observable<com.mx.jaltalia.foundation.config.network.BaseEntity<LinkedTreeMap<String, Any>>>

    @POST
    fun requestPost(
            @Url path: String,
            @HeaderMap headerMap: Map<String, String>,
            @Body body: Any?
    ): Observable<BaseEntity<LinkedTreeMap<String, Any>>>

    @PUT
    fun requestPut(
            @Url path: String,
            @HeaderMap headerMap: Map<String, String>,
            @Body body: Any?
    ): Observable<BaseEntity<LinkedTreeMap<String, Any>>>

    @DELETE
    fun requestDelete(
            @Url path: String,
            @HeaderMap headerMap: Map<String, String>,
            @Body body: Any?
    ): Observable<BaseEntity<LinkedTreeMap<String, Any>>>

}
