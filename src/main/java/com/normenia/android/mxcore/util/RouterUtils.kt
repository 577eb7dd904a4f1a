package com.normenia.android.mxcore.util

import android.content.Context
import java.io.File

object RouterUtils {

    /**
     * @return the app's versionName, "" when it has none
     */
    @JvmStatic
    fun getAppVersion(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Writes [content] (UTF-8) to the file at [path], replacing it.
     */
    @JvmStatic
    fun saveStringToTxtFile(path: String, content: String) {
        try {
            val file = File(path)
            file.parentFile?.mkdirs()
            file.writeText(content, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @return the text (UTF-8) of the file at [path], or null when it can't be read
     */
    @JvmStatic
    fun readStringFromTxtFile(path: String): String? {
        return try {
            File(path).readText(Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
