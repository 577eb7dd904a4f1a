/*
 * Maps file extensions to MIME types using pairs loaded from a string-array resource when an
 * instance is built. Lookups with null, unknown or unusable input return
 * "application/octet-stream".
 */
package com.mx.melvono.webapp.util

import android.text.TextUtils
import com.mx.melvono.webapp.R
import com.mx.melvono.webapp.container.MXHybridActivitiesScheduler
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class MXWAMimeTypeMap {

    private val mimeTypes: MutableMap<String, String> = ConcurrentHashMap()

    fun getMimeType(extension: String?): String {
        var extensionNew = extension
        return try {
            // Every dot is removed, so ".HTML" and "HTML" both become "html". A null extension
            // throws at the !! and falls into the catch.
            if (extensionNew!!.contains(".")) {
                extensionNew = extensionNew.replace(".", "")
            }
            extensionNew = extensionNew.lowercase(Locale.getDefault())
            val mime: String? = mimeTypes[extensionNew]
            if (!TextUtils.isEmpty(mime)) {
                mime!!
            } else "application/octet-stream"
        } catch (e: Exception) {
            e.printStackTrace()
            "application/octet-stream"
        }
    }

    /**
     * If the application context is null at construction, the map stays empty and every lookup
     * returns the default.
     */
    init {
        val context = MXHybridActivitiesScheduler.getApplicationContext()
        if (context != null) {
            // 每项格式为 "扩展名---mime类型"
            val mType =
                context.resources.getStringArray(R.array.a);
            for (t in mType) {
                // Keys are stored as written while lookups are lowercased. An entry without "---"
                // makes ts[1] throw from the constructor.
                val ts = t.split("---");
                mimeTypes[ts[0]] = ts[1];
            }
        }
    }
}
