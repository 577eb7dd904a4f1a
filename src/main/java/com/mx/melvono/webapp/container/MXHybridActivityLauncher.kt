/*
 * Turns a URL or a MXHybridLaunchParams object into an Intent for MXDefaultWebAppActivity.
 * launchUrl and launchWithParams both store the params as a Parcelable extra under "launchParams",
 * then pass through startActivityWithExtras, which subclasses may override. launchFromWebOptions
 * first rebuilds params from a webviewOptions query value, as written by
 * MXWebApp.buildWebViewOptions, and otherwise falls back to launchUrl. Start failures are printed
 * and swallowed, so callers get no sign that nothing opened.
 */
package com.mx.melvono.webapp.container

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.bridalix.android.library.kit.util.JSON
import com.bridalix.android.library.kit.util.TextHandleUtils
import com.mx.melvono.webapp.container.ui.MXDefaultWebAppActivity
import kotlin.jvm.JvmOverloads

abstract class MXHybridActivityLauncher {
    /**
     * A non-null flags value replaces the intent's flags rather than adding to them; null keeps
     * the defaults.
     */
    protected open fun startActivityWithExtras(
        context: Context,
        url: String?,
        extras: Bundle,
        flags: Int? = null
    ) {
        val intent = Intent(context, MXDefaultWebAppActivity::class.java).apply {
            putExtras(extras)
            if (flags != null) {
                this.flags = flags
            }
        }
        context.startActivity(intent)
    }

    @JvmOverloads
    fun launchWithParams(
        context: Context,
        launchParams: MXHybridLaunchParams,
        flags: Int? = null
    ) {
        val extras = Bundle().apply {
            putParcelable("launchParams", launchParams)
        }

        try {
            startActivityWithExtras(context, launchParams.url, extras, flags)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmOverloads
    fun launchUrl(
        context: Context,
        url: String,
        flags: Int? = null
    ) {
        // Wraps the bare url in otherwise default params, so the activity reads the same extra
        // either way.
        val launchParams = MXHybridLaunchParams().apply {
            this.url = url
        }
        val extras = Bundle().apply {
            putParcelable("launchParams", launchParams)
        }

        try {
            startActivityWithExtras(context, url, extras, flags)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 1. 只提供 url
     * 2. 提供 url，同时提供 MXHybridLaunchParams 参数
     */
    @JvmOverloads
    fun launchFromWebOptions(
        context: Context,
        url: String,
        flags: Int? = null
    ) {
        try {
            val uri = Uri.parse(url)
            // getQueryParameter returns the value decoded once, matching the single encode done by
            // buildWebViewOptions. An absent parameter skips this block and an empty one leaves it
            // through return@let; both fall through to launchUrl with the raw url.
            uri.getQueryParameter("webviewOptions")?.let { webviewOptions ->
                if (TextUtils.isEmpty(webviewOptions)) { return@let }

                val kvList = webviewOptions.split("&")
                val webViewOptionsMap = hashMapOf<String, String>().also {
                    for (entry in kvList) {
                        // A pair without "=" throws and ends the whole call with nothing launched.
                        // Only the first "=" splits, and duplicate keys keep the last value.
                        val kvs = entry.split("=", limit = 2);
                        it[kvs[0]] = kvs[1]
                    }
                }

                // The string map becomes params through JSON, so option keys have to match the
                // serialised field names; a null result returns without launching.
                val params = JSON.parseObject<MXHybridLaunchParams>(
                    JSON.toJson(webViewOptionsMap),
                    MXHybridLaunchParams::class.java
                )
                if (params == null) { return }

                if (TextUtils.isEmpty(params.url)) {
                    try {
                        // 未指定 url 时，使用去掉 webviewOptions 参数后的原链接
                        val newUrl = uri.toString().replace("webviewOptions=${TextHandleUtils.encode(webviewOptions)}", "").trim().let {
                            if (it.endsWith("?")) it.substring(0, it.length - 1) else it
                        }.let {
                            if (it.endsWith("&")) it.substring(0, it.length - 1) else it
                        }
                        params.url = newUrl

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                try {
                    launchWithParams(context, params, flags)
                } catch (e: Exception) {
                }
                // let is inline, so this returns from launchFromWebOptions itself and skips the
                // fallback launch below.
                return
            }
        } catch (e: Exception) {
            return
        }


        try {
            launchUrl(context, url, flags)
        } catch (e: Exception) {
        }
    }

    /**
     * These three wrappers pass no flags, so the intent keeps its default flags.
     */
    @JvmOverloads
    fun pushWindow(context: Context, params: MXHybridLaunchParams) {
        launchWithParams(context, params)
    }

    @JvmOverloads
    fun openUrl(context: Context, url: String) {
        launchUrl(context, url)
    }

    @JvmOverloads
    fun openUrlWithWebOptions(context: Context, url: String) {
        launchFromWebOptions(context, url)
    }
}
