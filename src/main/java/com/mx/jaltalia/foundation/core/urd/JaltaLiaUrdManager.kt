/*
 * Keeps the app's URD routing table in step with the current build environment. A single lazily
 * created instance builds a Retrofit service against the config base URL. init hands the
 * environment settings to MXUrd and only then calls refreshUrd. refreshUrd picks the urd.json
 * endpoint for the current env, fetches it on the IO scheduler, and passes the list to
 * MXUrd.refreshUrdJson on the main thread.
 */
package com.mx.jaltalia.foundation.core.urd

import android.app.Application
import com.normenia.android.mxcore.urd.MXUrd
import com.normenia.android.mxcore.urd.parse.MXUrdScheme
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.bridalix.android.library.kit.util.rxjava.ValueObserver
import com.mx.jaltalia.foundation.config.AppConfig
import com.mx.jaltalia.foundation.config.network.BaseModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class JaltaLiaUrdManager private constructor() : BaseModel() {

    private val service: JaltaLiaUrdService = createService(JaltaLiaUrdService::class.java, AppConfig.getConfigBaseUrl())

    fun init(mApplication: Application) {
        val env = AppConfig.getEnv()
        // The debug flag is the inverse of isProduct, and the env "prod" is passed as an empty
        // string while every other env string is passed unchanged.
        MXUrd.init(mApplication,
                !AppConfig.isProduct(),
                if ("prod" == env) "" else env,
                "jaltalia",
                "app.example",
                "200")
        refreshUrd()
    }

    fun refreshUrd() {
        // Any env string not listed, such as "staging", falls back to the prod endpoint.
        val obs: Observable<ArrayList<MXUrdScheme>?> = when (AppConfig.getEnv()) {
            "dev" -> service.devUrd
            "test1" -> service.test1Urd
            "test2" -> service.test2Urd
            "pre" -> service.preUrd
            "release" -> service.releaseUrd
            "prod" -> service.prodUrd
            else -> service.prodUrd
        }
        obs.subscribeOn(MXSchedulers.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ValueObserver<ArrayList<MXUrdScheme>?>() {
            override fun onValue(schemeList: ArrayList<MXUrdScheme>?) {
                // The list may be null, and it is handed over as is.
                MXUrd.refreshUrdJson(schemeList)
            }
        })
    }

    companion object {

        @JvmStatic
        fun setUp() {
            //intentionally empty; calling it only loads this class
        }

        /**
         * SYNCHRONIZED means threads racing on the first access still get one instance, so the
         * service is created once.
         */
        private val singleton = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JaltaLiaUrdManager() }

        @JvmStatic
        val instance: JaltaLiaUrdManager
            get() = singleton.value
    }
}
