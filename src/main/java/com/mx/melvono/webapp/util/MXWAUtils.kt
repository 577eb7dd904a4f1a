/*
 * Provides two helpers: one reads a JSON file into an object of a given class, the other turns a
 * version string into a number.
 */
package com.mx.melvono.webapp.util

import android.text.TextUtils
import com.bridalix.android.library.kit.util.JSON
import com.bridalix.android.library.kit.util.SafeConvertUtils
import com.bridalix.android.library.kit.util.TextHandleUtils
import java.io.File

class MXWAUtils {
    companion object {
        /**
         * 读取文件内容，并解析成对象
         *
         * @param jsonFile 文件
         * @param objClass 需要解析的类型
         * @param T        解析的类型
         */
        fun <T> readJson(jsonFile: File?, objClass: Class<T>): T? {
            var obj: T? = null
            // Returns null for a null or missing file. Otherwise the file's text is parsed into
            // objClass.
            if (jsonFile != null && jsonFile.exists()) {
                val infoTxt = TextHandleUtils.readText(jsonFile!!.path)
                obj = JSON.parseObject<T>(infoTxt, objClass)
            }
            return obj
        }

        /**
         * 从版本号中获取 数字（去掉开头的0）
         * 如2.0.1 : 201
         * 2.1 :21
         */
        fun parseVersionCode(version: String?): Long {
            if (TextUtils.isEmpty(version)) {
                return 0
            }
            // Only digits are kept and leading zeros are dropped. For example, "2.0.1" gives
            // "201", which is 201, and "0.1.2" gives "012", which is 12. Both "1.10" and "11.0"
            // give 110.
            val sb = StringBuilder()
            for (ch in version!!.toCharArray()) {
                if (Character.isDigit(ch)) {
                    sb.append(ch)
                }
            }
            val number = sb.toString()
            return SafeConvertUtils.toLong(number.trimStart{ it == '0'})
        }
    }
}
