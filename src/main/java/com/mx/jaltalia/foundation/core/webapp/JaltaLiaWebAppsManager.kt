/*
 * Fetches the web-app profile for the current environment and hands it to the MXWebApp offline
 * manager. initWebApps builds the web-view and web-app config, initialises MXWebApp, and then
 * calls refreshWebAppsProfile. refreshWebAppsProfile drops any earlier observer and subscribes a
 * new one to requestWebAppsProfile. That request picks a service endpoint by environment name and
 * runs on the io scheduler. One shared instance is reached through singleton, and profileObserver
 * holds its current subscription.
 */
package com.mx.jaltalia.foundation.core.webapp

import android.app.Application
import android.text.TextUtils
import com.bridalix.android.library.kit.util.rxjava.ValueObserver
import com.mx.melvono.mxwebview.MXWebViewConfig
import com.mx.melvono.webapp.MXWebApp
import com.mx.melvono.webapp.MXWebAppConfig
import com.mx.melvono.webapp.offline.entity.MXWebAppsEntity
import com.mx.jaltalia.foundation.config.AppConfig
import com.mx.jaltalia.foundation.config.network.BaseModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class JaltaLiaWebAppsManager private constructor() : BaseModel() {
    /**
     * The base URL is read once, when the singleton is first built, so a later change in AppConfig
     * does not reach this service.
     */
    private val webAppService: JaltaLiaWebAppService = createService(JaltaLiaWebAppService::class.java, AppConfig.getWebAppBaseUrl())
    /**
     * This is public so callers can dispose it; each refresh disposes the previous observer first,
     * so an older request no longer delivers its result.
     */
    var profileObserver: ValueObserver<MXWebAppsEntity?>? = null

    companion object {
        @JvmStatic
        val singleton: JaltaLiaWebAppsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            JaltaLiaWebAppsManager()
        }
    }


    private fun requestWebAppsProfile(): Observable<MXWebAppsEntity?> {
        // The environment name picks the endpoint: "test1" maps to testWebApps, and an unknown
        // name such as "staging" falls back to the prod endpoint.
        val observable = when(AppConfig.getEnv()) {
            "dev" -> webAppService.devWebApps
            "pre" -> webAppService.preWebApps
            "prod" -> webAppService.prodWebApps
            "test1" -> webAppService.testWebApps
            "test2" -> webAppService.test2WebApps
            "release" -> webAppService.releaseWebApps
            else -> webAppService.prodWebApps
        }
        // Both subscription and delivery use io, so onValue and updateProfile run off the main
        // thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    fun initWebApps(context: Application, debuggable: Boolean) {
        val config = MXWebAppConfig()
        config.webViewConfig = MXWebViewConfig().also {
            it.tag = "WEBAPP"
            // Cookies are cleared only in builds that are not the product build.
            it.clearCookie = !AppConfig.isProduct()
            it.userAgent = AppConfig.getUserAgent(context)
            it.debug = debuggable
        }

        config.launcher = JaltaLiaHybridLauncher()
        val env = AppConfig.getEnv()
        // With env "prod" the appId is an empty string; with env "test2" it is "test2".
        config.appId = if (TextUtils.equals(env, "prod")) "" else env
        MXWebApp.init(context, config)
        // Runs after MXWebApp.init, because the result is handed to MXWebApp.getOfflineManager().
        refreshWebAppsProfile()
    }

    fun refreshWebAppsProfile() {
        profileObserver?.dispose()
        profileObserver = object : ValueObserver<MXWebAppsEntity?>() {
            override fun onValue(t: MXWebAppsEntity?) {
                MXWebApp.getOfflineManager().updateProfile(t)
            }
        }

        // The property was assigned just above; subscribing starts the network request.
        requestWebAppsProfile().subscribe(profileObserver!!)
    }
}
