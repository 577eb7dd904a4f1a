package com.normenia.android.mxcore.util

import android.content.Context

object AssetsStringUtils {

    /**
     * Reads a text asset (UTF-8).
     *
     * @return its text, or null when it can't be read
     */
    @JvmStatic
    fun readStringFromAssetsSync(context: Context, path: String): String? {
        return try {
            context.assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
