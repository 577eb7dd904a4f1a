package com.normenia.android.mxcore.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object MXCoreJSON {

    private val gson = Gson()

    /**
     * Parses a JSON array.
     *
     * @return its elements, or null when the text is not a JSON array of [clazz]
     */
    @JvmStatic
    fun <T> parseList(json: String?, clazz: Class<T>): List<T>? {
        return try {
            gson.fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, clazz).type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun toJSONString(obj: Any?): String = gson.toJson(obj)
}
