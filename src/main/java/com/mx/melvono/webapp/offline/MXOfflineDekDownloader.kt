/*
 * Gets a package's .dek file onto disk, either by copying a bundled asset or by downloading it
 * over HTTP with OkHttp. The asset path is derived from the app id in MXWebApp's config, and
 * downloads share one lazily built client. Both write to saveFolder/fileName and close their
 * streams whether they succeed or fail.
 */
package com.mx.melvono.webapp.offline

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.bridalix.android.library.kit.util.ctx.Ctx
import com.mx.melvono.webapp.MXWebApp
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

object MXOfflineDekDownloader {

    private var client: OkHttpClient? = null

    /**
     * With appId "demo" and id "home" the path is "WebappRoot_demo/home.dek"; with an empty appId
     * it is "WebappRoot/home.dek"; a null id gives null.
     */
    private fun getDekPath(id: String?): String? {
        return if (id != null) {
            "WebappRoot${if (!TextUtils.isEmpty(MXWebApp.getAppConfig().appId)) ("_" + MXWebApp.getAppConfig().appId) else ""}/${id}.dek"
        } else null
    }

    /**
     * Returns nothing, so callers can only tell success by checking the target file; saveFolder is
     * not created here and must already exist.
     */
    fun copyAssetToFile(id: String?, saveFolder: File, fileName: String) {
        var inputStream: InputStream? = null
        var bufferedInputStream: BufferedInputStream? = null
        var bufferedOutputStream: BufferedOutputStream? = null
        try {
            // A null id throws here, and the outer catch returns before any stream is opened.
            val dekPath = getDekPath(id) ?: throw IOException("Cannot gen dek in assets path")

            try {
                inputStream = Ctx.getContext().assets.open(dekPath)
                bufferedInputStream = BufferedInputStream(inputStream)

                bufferedOutputStream = BufferedOutputStream(FileOutputStream(File(saveFolder, fileName)))
                val buffer = ByteArray(1024)
                var current = bufferedInputStream.read(buffer)
                while (current != -1) {
                    bufferedOutputStream.write(buffer, 0, current)
                    current = bufferedInputStream.read(buffer)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A partly written file is closed and deleted only when the output stream was
                // opened.
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream?.close()
                    } catch (e: Exception) {}
                    File(saveFolder, fileName).delete()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }

        try {
            bufferedInputStream?.close()
        } catch (ex: Exception) {}
        try {
            bufferedOutputStream?.close()
        } catch (ex: Exception) {}
        try {
            inputStream?.close()
        } catch (ex: Exception) {}
    }

    /**
     * Synchronized on the object, so downloads run one at a time and the lazy client is built only
     * once.
     */
    @WorkerThread
    @Synchronized
    fun downloadDek(url: String, saveFolder: File, fileName: String): Boolean {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            if (!saveFolder.exists()) {
                saveFolder.mkdirs()
            }

            val file = File(saveFolder, fileName)
            // An earlier copy is deleted before the request, so a false return never leaves the
            // old file in place.
            if (file.exists()) {
                file.delete()
            }

            val request = Request.Builder().url(url).build()

            // The client is created on first use with a 5 second connect timeout and 8 second read
            // and write timeouts, then reused by later calls.
            if (client == null) {
                client = OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(8, TimeUnit.SECONDS)
                    .writeTimeout(8, TimeUnit.SECONDS)
                    .build()
            }

            val response = client!!.newCall(request).execute()
            // A non-2xx status closes the body and fails without creating the file.
            if (!response.isSuccessful) {
                response.body()?.close()
                return false
            }

            val buffer = ByteArray(4096)
            var length: Int = 0

            inputStream = response.body()!!.byteStream()
            outputStream = FileOutputStream(file)

            while (inputStream.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
            outputStream.flush()

            try {
                inputStream.close()
            } catch (ex: Exception) {}
            try {
                outputStream.close()
            } catch (ex: Exception) {}

            return true

        } catch (ex: Exception) {
            // Network and IO errors and a missing body all land here; any open streams are closed
            // and false is returned.
            ex.printStackTrace()
            try {
                inputStream?.close()
            } catch (ex: Exception) {}
            try {
                outputStream?.close()
            } catch (ex: Exception) {}
            return false
        }
    }
}
