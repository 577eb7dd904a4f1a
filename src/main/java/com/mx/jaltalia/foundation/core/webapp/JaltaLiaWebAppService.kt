/*
 * Declares Retrofit GET endpoints for the offline web app manifest webapps.json, one per
 * environment, each emitting an MXWebAppsEntity that may be null. The paths are resolved against
 * the base URL the service is created with.
 */
package com.mx.jaltalia.foundation.core.webapp

import com.mx.melvono.webapp.offline.entity.MXWebAppsEntity
import io.reactivex.Observable
import retrofit2.http.GET

interface JaltaLiaWebAppService {

    @get:GET("/jaltalia/webapp-dev/webapps.json")
    val devWebApps: Observable<MXWebAppsEntity?>

    /**
     * The first test environment's path is webapp-test, with no 1 suffix, unlike test1 in
     * JaltaLiaUrdService.
     */
    @get:GET("/jaltalia/webapp-test/webapps.json")
    val testWebApps: Observable<MXWebAppsEntity?>

    @get:GET("/jaltalia/webapp-test2/webapps.json")
    val test2WebApps: Observable<MXWebAppsEntity?>

    @get:GET("/jaltalia/webapp-pre/webapps.json")
    val preWebApps: Observable<MXWebAppsEntity?>

    @get:GET("/jaltalia/webapp-release/webapps.json")
    val releaseWebApps: Observable<MXWebAppsEntity?>

    @get:GET("/jaltalia/webapp-prod/webapps.json")
    val prodWebApps: Observable<MXWebAppsEntity?>

}
