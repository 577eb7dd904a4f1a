/*
 * Supplies the network library's settings: the base URL from AppConfig, a log tag, logging only
 * outside production, NetworkExceptionConverter for errors, and a common header set. getHeaders
 * builds a new map on each call. It reads the current token, channel, version and device id, plus
 * the Build fields, at that moment.
 */
package com.mx.jaltalia.foundation.config.network

import android.os.Build

import com.bridalix.android.library.net.MXNetConfig
import com.bridalix.android.library.net.response.IMXNetExceptionConverter
import com.mx.jaltalia.foundation.config.AppConfig
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager

import java.util.UUID

class AppNetworkConfig : MXNetConfig() {

    /**
     * 公共请求头
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["ic-token"] = UserManager.instance.token()
        headers["ic-channel"] = "APP"
        // A new random UUID is generated on each call, so no two header maps carry the same
        // ic-nonce value.
        val randomKey = UUID.randomUUID().toString()
        headers["ic-nonce"] = randomKey
        headers["source"] = "Android"
        val channel = AppConfig.getChannel()
        headers["download-source"] = channel as String
        headers["app-version"] = AppConfig.getBaseVersion()
        headers["sys-version"] = "Android ${Build.VERSION.RELEASE}"
        headers["device-code"] = AppConfig.getDeviceId() as String
        headers["device-type"] = Build.DEVICE
        headers["device-brand"] = Build.BRAND
        headers["device-model"] = Build.MODEL
        headers["Content-Type"] = "application/json"
        headers["Connection"] = "close"
        headers["Cache-Control"] = "no-cache"
        headers["Accept"] = "*/*"
        // Joins brand, model and OS release with spaces, the same values also sent in
        // device-brand, device-model and sys-version.
        headers["User-Agent"] = "${Build.BRAND} ${Build.MODEL} Android ${Build.VERSION.RELEASE}"
        return headers
    }

    override fun getBaseUrl(): String {
        return AppConfig.getApiBaseUrl()
    }

    override fun getLogTag(): String {
        return "network"
    }

    override fun isLoggingEnabled(): Boolean {
        return !AppConfig.isProduct()
    }

    override fun getExceptionConverter(): IMXNetExceptionConverter = NetworkExceptionConverter()

}
