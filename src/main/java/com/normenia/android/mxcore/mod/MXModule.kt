/*
 * Hands out module implementations for an interface class, looked up through Mod, either
 * synchronously or as RxJava Observables. get caches each single module in an LRU cache under the
 * class name and key. getAll asks Mod on every call and caches nothing. The async variants run the
 * synchronous calls on the io scheduler and deliver on the main thread. preload reads JSON lists
 * of class names from an assets folder and calls getAll for each listed class on an io thread.
 */
package com.normenia.android.mxcore.mod

import android.content.Context
import android.text.TextUtils
import android.util.Log

import androidx.collection.LruCache

import com.normenia.android.mxcore.util.AssetsStringUtils
import com.normenia.android.mxcore.util.MXCoreJSON

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * MXModule，模块管理器，对外提供模块的获取、模块的预加载等能力，同步获取模块实现等
 */
class MXModule private constructor() {

    companion object {

        /**
         * 单例
         */
        @JvmStatic
        val singleton by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MXModule() }

        /**
         * 模块预加载配置文件(JSON)文件夹所在的路径
         */
        const val MXMODULES_PRELOAD_FOLDER_PATH = "mxcore/mxmodules_preload/"

    }

    /**
     * Holds at most 128 modules keyed by clazz and key; evicted entries are reloaded through Mod on the
     * next get.
     */
    private val modulesCache: LruCache<String, Any> = LruCache(128)

    /**
     * 同步获取对应接口的模块实现，获取到的实现会按key缓存。
     *
     * @param key 模块的标志对象
     * @param clazz 模块Java接口类
     * @param <V> 模块类型
     * @return 模块实现，找不到时为null
     */
    @Synchronized
    operator fun <V> get(key: String, clazz: Class<V>): V? {
        var module: Any? = null
        // The key joins the class name and the key with "#": clazz com.x.Foo with key "a" gives
        // "com.x.Foo#a", so one key can hold a different module for each interface.
        val cacheKey = clazz.name + "#" + key
        try {
            module = modulesCache[cacheKey]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (module != null) {
            // The cast is unchecked. Entries are cached per clazz and key, so a cached module
            // belongs to the clazz asked for.
            return module as V
        }

        try {
            // On a cache miss Mod is asked; an exception from it is logged and treated as not
            // found.
            module = Mod.getModule(clazz, key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (module != null) {
            // Only non-null modules are cached, so a missing module is looked up again on every
            // call and null is returned as it is.
            modulesCache.put(cacheKey, module)
        }
        return module as V
    }

    /**
     * 同步获取Java接口对应的所有模块实现。
     *
     * @param clazz 模块Java接口类
     * @param <V> 模块类型
     * @return 所有模块实现，获取失败时为空列表
     */
    @Synchronized
    fun <V> getAll(clazz: Class<V>): List<V> {
        val modules: List<V>
        try {
            modules = Mod.getAllModules(clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failing Mod lookup yields an empty list rather than an exception.
            return ArrayList()
        }

        try {
            // An empty result is only logged: the exception is thrown and caught right here, and
            // the empty list is still returned.
            if (modules.isEmpty()) {
                throw NullPointerException("Cannot find any " + clazz.simpleName + " module implementation!!!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return modules
    }

    /**
     *
     * 异步获取对应接口的模块实现。
     *
     * @param key 模块的标识对象
     * @param clazz 模块Java接口类
     * @param <V> 模块类型
     * @return Observable对象
     */
    fun <V> getAsync(key: String, clazz: Class<V>): Observable<V> {
        return Observable
            .create(object : ObservableOnSubscribe<V> {
                @Throws(Exception::class)
                override fun subscribe(emitter: ObservableEmitter<V>) {
                    // A missing module becomes an error: Observable.create passes the exception
                    // thrown inside subscribe to onError, so subscribers get no onNext.
                    val v = get(key, clazz) ?: throw NullPointerException("Cannot find any $key module implementation!!!")
                    emitter.onNext(v)
                    emitter.onComplete()
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 异步获取Java接口对应的所有模块实现。
     *
     * @param clazz 模块Java接口类
     * @param <V> 模块类型
     * @return Observable对象
     */
    fun <V> getAllAsync(clazz: Class<V>): Observable<List<V>> {
        return Observable.create<List<V>>(object: ObservableOnSubscribe<List<V>> {
            override fun subscribe(emitter: ObservableEmitter<List<V>>) {
                // A missing module does not error here, because getAll then returns an empty list;
                // the list arrives on the main thread.
                emitter.onNext(getAll(clazz))
                emitter.onComplete()
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 预加载指定的模块：<br></br>
     * 读取[MXMODULES_PRELOAD_FOLDER_PATH]下的json文件，获取其中列出的各接口的所有模块实现.
     *
     * @param context 上下文
     */
    @Synchronized
    fun preload(context: Context) {
        // The synchronized lock covers only scheduling this task; the reading and each getAll run
        // later on an io thread, where getAll takes the lock again.
        Schedulers.io().scheduleDirect {
            var files: Array<String>? = null
            try {
                files = context.applicationContext.assets.list(MXMODULES_PRELOAD_FOLDER_PATH)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (files != null) {
                for (fileName in files) {
                    // Only .json files in the folder are read; each one is parsed as a list of
                    // class names.
                    if (fileName.endsWith(".json")) {
                        val path = MXMODULES_PRELOAD_FOLDER_PATH + fileName
                        val jsonData = AssetsStringUtils.readStringFromAssetsSync(context, path)
                        if (!TextUtils.isEmpty(jsonData)) {
                            Log.i("MXCore", "Preload from $fileName, json = $jsonData")
                            val classNames = MXCoreJSON.parseList(jsonData, String::class.java)
                            if (null == classNames || classNames.isEmpty()) {
                                continue
                            }

                            for (className in classNames) {
                                if (null == className) {
                                    continue
                                }

                                try {
                                    // A class that cannot be loaded is logged and skipped, and the
                                    // remaining names are still processed.
                                    val clazz = Class.forName(className)
                                    Log.i("MXCore", "Class parse success, class name = " + clazz.simpleName)
                                    // The returned list is not kept here; getAll is called only
                                    // for its lookup through Mod.
                                    this.getAll(clazz as Class<Any>)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
