/*
 * Process-wide singleton cache mapping string keys to any value, evicting the least recently used
 * entry beyond 64; every method synchronizes on the instance, so prefix removal and reads can't
 * interleave with writes.
 */
package com.mx.melvono.webapp.exp.jsapi

import androidx.collection.LruCache

/**
 * JSApi的内存缓存
 */
class MXWebAppMemoryCache private constructor() {

    companion object {
        const val maxSize = 64

        @get:JvmName("instanceLazy")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MXWebAppMemoryCache() }

        @JvmStatic
        fun getInstance() = instance
    }

    private val cache = LruCache<String, Any>(maxSize)

    @Synchronized
    fun clear() {
        cache.evictAll()
    }

    @Synchronized
    fun removeByPrefix(prefix: String) {
        try {
            // Loops over a snapshot of the keys, so removals don't disturb iteration; remove
            // re-enters the lock already held.
            for (key in getKeys()) {
                if (key.startsWith(prefix)) {
                    remove(key)
                }
            }
        } catch (e: Exception) {
        }
    }

    @Synchronized
    fun remove(key: String) {
        cache.remove(key)
    }

    @Synchronized
    operator fun get(key: String): Any? {
        return cache.get(key)
    }

    @Synchronized
    fun getKeys(): Array<String> {
        return cache.snapshot().keys.toTypedArray()
    }

    @Synchronized
    fun put(key: String, value: Any?) {
        // LruCache rejects null values, so putting null deletes the key instead.
        if (value != null) {
            cache.put(key, value)
        } else {
            cache.remove(key)
        }
    }

    @Synchronized
    fun size(): Int {
        return cache.size()
    }

}
