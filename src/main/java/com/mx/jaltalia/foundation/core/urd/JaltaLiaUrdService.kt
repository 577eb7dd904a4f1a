/*
 * Declares one Retrofit GET per environment, each emitting the parsed urd.json scheme list
 * (nullable) as an Observable. JaltaLiaUrdManager.refreshUrd chooses among them by the env string,
 * and the paths are resolved against the base URL the service is created with.
 */
package com.mx.jaltalia.foundation.core.urd

import com.normenia.android.mxcore.urd.parse.MXUrdScheme
import io.reactivex.Observable
import retrofit2.http.GET

interface JaltaLiaUrdService {

    @get:GET("/urd/jaltalia/dev/urd.json")
    val devUrd: Observable<ArrayList<MXUrdScheme>?>

    @get:GET("/urd/jaltalia/test1/urd.json")
    val test1Urd: Observable<ArrayList<MXUrdScheme>?>

    @get:GET("/urd/jaltalia/test2/urd.json")
    val test2Urd: Observable<ArrayList<MXUrdScheme>?>

    @get:GET("/urd/jaltalia/pre/urd.json")
    val preUrd: Observable<ArrayList<MXUrdScheme>?>

    @get:GET("/urd/jaltalia/release/urd.json")
    val releaseUrd: Observable<ArrayList<MXUrdScheme>?>

    @get:GET("/urd/jaltalia/prod/urd.json")
    val prodUrd: Observable<ArrayList<MXUrdScheme>?>

}
