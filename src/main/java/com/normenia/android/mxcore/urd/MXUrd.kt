package com.normenia.android.mxcore.urd

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Log
import com.normenia.android.mxcore.annotation.URDRegex
import com.normenia.android.mxcore.annotation.URDUri
import com.normenia.android.mxcore.mod.Mod
import com.normenia.android.mxcore.urd.core.Debugger
import com.normenia.android.mxcore.urd.core.UriHandler
import com.normenia.android.mxcore.urd.parse.MXUrdParser
import com.normenia.android.mxcore.urd.parse.MXUrdScheme
import io.reactivex.schedulers.Schedulers

/**
 * URD router: its settings, its route table ([MXUrdParser]) and its registry.
 *
 * Registry: every `@URDUri(path)` Activity and every `@URDRegex` [UriHandler] is listed, one fully qualified class name
 * a line (`#` starts a comment), in the class path resource [URD_REGISTRY_PATH]. Classes are loaded on the first
 * route; a class that can't be loaded is skipped with a log line.
 */
object MXUrd {

    private const val TAG = "MXUrd"

    /**
     * The registry of the routes' targets.
     */
    const val URD_REGISTRY_PATH = "META-INF/mxcore/urd"

    private var appContext: Context? = null
    private var env: String? = null
    private var defaultScheme: String = ""
    private var defaultHost: String = ""
    private var defaultBlockBoxId: String? = null

    private val activities: Map<String, Class<*>> by lazy { loadActivities() }
    private val handlers: List<Pair<URDRegex, UriHandler>> by lazy { loadHandlers() }

    /**
     * Keeps the settings and loads the route table on an io thread (saved local file, else asset
     * `mxurd[_env]/urd.json`).
     *
     * @param env "" or null for the production table, else the suffix of its folder
     * @param defaultScheme scheme of this app's own pages
     * @param defaultHost host of this app's own pages
     * @param defaultBlockBoxId mini-app id of "blockBox" paths that name none
     */
    @JvmStatic
    fun init(app: Application, debuggable: Boolean, env: String?, defaultScheme: String, defaultHost: String,
             defaultBlockBoxId: String?) {
        appContext = app.applicationContext ?: app
        this.env = env
        this.defaultScheme = defaultScheme
        this.defaultHost = defaultHost
        this.defaultBlockBoxId = defaultBlockBoxId
        Debugger.setEnableLog(debuggable)
        Schedulers.io().scheduleDirect { MXUrdParser.singleton.init() }
    }

    /**
     * Replaces the route table with [schemes] and saves it.
     */
    @JvmStatic
    fun refreshUrdJson(schemes: ArrayList<MXUrdScheme>?) {
        MXUrdParser.singleton.refreshUrdJson(schemes)
    }

    @JvmStatic
    fun getAppContext(): Context = appContext ?: throw IllegalStateException("MXUrd.init() has not been called")

    @JvmStatic
    fun getENV(): String? = env

    @JvmStatic
    fun getDefaultScheme(): String = defaultScheme

    @JvmStatic
    fun getDefaultHost(): String = defaultHost

    @JvmStatic
    fun getDefaultBlockBoxId(): String? = defaultBlockBoxId

    /**
     * @return the `@URDUri` Activity for [uri] when its scheme and host are the defaults, else null
     */
    internal fun findActivity(uri: Uri): Class<*>? {
        if (uri.scheme != defaultScheme || uri.host != defaultHost) {
            return null
        }
        return activities[uri.path]
    }

    /**
     * @return the `@URDRegex` handlers whose regex matches [uri], in registry order
     */
    internal fun findHandlers(uri: Uri): List<UriHandler> {
        val url = uri.toString()
        return handlers.filter { (regex, _) ->
            (regex.regex.isNotEmpty() && Regex(regex.regex).matches(url))
                    || (regex.containRegex.isNotEmpty() && Regex(regex.containRegex).containsMatchIn(url))
        }.map { it.second }
    }

    private fun loadActivities(): Map<String, Class<*>> {
        val map = HashMap<String, Class<*>>()
        for (clazz in Mod.loadRegistryClasses(URD_REGISTRY_PATH)) {
            val urdUri = clazz.getAnnotation(URDUri::class.java) ?: continue
            if (!Activity::class.java.isAssignableFrom(clazz)) {
                Log.w(TAG, "${clazz.name} has @URDUri but is no Activity, skipped")
                continue
            }
            map.putIfAbsent(urdUri.path, clazz)
        }
        return map
    }

    private fun loadHandlers(): List<Pair<URDRegex, UriHandler>> {
        val list = ArrayList<Pair<URDRegex, UriHandler>>()
        for (clazz in Mod.loadRegistryClasses(URD_REGISTRY_PATH)) {
            val urdRegex = clazz.getAnnotation(URDRegex::class.java) ?: continue
            try {
                val handler = clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance() as UriHandler
                list.add(urdRegex to handler)
            } catch (e: Throwable) {
                Log.w(TAG, "cannot create the @URDRegex handler ${clazz.name}, skipped", e)
            }
        }
        return list
    }
}
