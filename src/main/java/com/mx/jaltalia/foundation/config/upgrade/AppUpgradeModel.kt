/*
 * Calls the version-check endpoint with empty header and query maps, subscribing on the IO
 * scheduler. It passes each envelope to toDataObservable and delivers the resulting data map on
 * the main scheduler. That lets AppUpgradeManager's observer show toasts and dialogs directly.
 */
package com.mx.jaltalia.foundation.config.upgrade

import com.google.gson.internal.LinkedTreeMap
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.mx.jaltalia.foundation.config.network.BaseModel
import com.mx.jaltalia.foundation.config.network.JaltaLiaCommonService

import io.reactivex.Observable

class AppUpgradeModel : BaseModel() {

    private val service: JaltaLiaCommonService =
        this.createService<JaltaLiaCommonService>(JaltaLiaCommonService::class.java)

    /**
     * 请求APP版本更新信息
     */
    fun fetchUpgradeInfo(): Observable<LinkedTreeMap<String, Any>> {
        return service
            .requestGet("/api/operation/v1/app/version/check", mapOf(), mapOf<String, String>())
            .subscribeOn(MXSchedulers.getIoScheduler())
            .flatMap { entity ->
                toDataObservable(entity)
            }
            .observeOn(MXSchedulers.getMainScheduler())
    }
}
