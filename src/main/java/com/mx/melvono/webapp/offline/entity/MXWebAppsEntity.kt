/*
 * Wraps a versioned list of web app entries, with a flag marking built-in data and a lookup of one
 * entry by id.
 */
package com.mx.melvono.webapp.offline.entity

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
class MXWebAppsEntity {
    var version = 0

    /**
     * 内置应用数据标记。
     */
    var _builtIn = false

    /**
     * 其实是一个WebAppEntity的列表
     */
    var webapps: ArrayList<MXWebAppEntity>? = null

    /**
     * 获取webAppId对应的Entity
     * @param id 应用id
     */
    fun getMXWebAppEntity(id: String): MXWebAppEntity? {
        // The map is rebuilt on each call. If two entries share an id, the later one replaces the
        // earlier, so the last match is returned.
        val maps: MutableMap<String, MXWebAppEntity> = LinkedHashMap()
        if (webapps != null) {
            for (webapp in webapps!!) {
                // With an empty id nothing is added, so the lookup returns null. Otherwise an
                // entry whose id is null makes the !! throw.
                if (!TextUtils.isEmpty(id)) {
                    maps[webapp.id!!] = webapp
                }
            }
        }
        return maps[id]
    }
}
