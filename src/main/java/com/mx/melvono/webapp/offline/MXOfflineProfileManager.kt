/*
 * Loads and stores the JSON profile that lists the offline web apps, from two sources. One source
 * is a copy bundled in the APK assets, which is marked as built-in. The other is a `webapps.json`
 * file under the web-app root directory, whose path comes from `getProfileFile`. The local read
 * runs inside an Observable that does its work on the IO scheduler and delivers on the main
 * thread. Writing replaces that same file through a temporary backup copy. That copy is restored
 * if the new write leaves the file missing or empty.
 */
package com.mx.melvono.webapp.offline

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.bridalix.android.library.kit.util.FileHelper
import com.bridalix.android.library.kit.util.JSON
import com.bridalix.android.library.kit.util.TextHandleUtils
import com.bridalix.android.library.kit.util.ctx.Ctx
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.mx.melvono.webapp.MXWebApp
import com.mx.melvono.webapp.offline.entity.MXWebAppsEntity
import com.mx.melvono.webapp.util.MXWAFileHelper
import com.mx.melvono.webapp.util.MXWALogger
import com.mx.melvono.webapp.util.MXWAUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.IOException
import java.io.InputStream

class MXOfflineProfileManager {

    companion object {

        /**
         * Picks the asset folder from the app id. An empty id reads `WebappRoot/webapps.json`, and
         * id `abc` reads `WebappRoot_abc/webapps.json`. A missing or unreadable asset becomes an
         * empty string for the parser, and any exception from parsing or logging makes the method
         * return null. It does blocking asset IO.
         */
        @WorkerThread
        fun readProfileFromAssets(): MXWebAppsEntity? {
            return try {
                val appName = MXWebApp.getAppConfig().appId
                val appWebAppPrefix =
                    if (TextUtils.isEmpty(appName)) "WebappRoot/" else "WebappRoot_$appName/"
                // Declared outside the inner try so the finally block can close a stream that
                // opened but failed during reading.
                var inputStream: InputStream? = null
                val assetsJson = try {
                    inputStream = Ctx.getContext().assets.open("${appWebAppPrefix}webapps.json")
                    TextHandleUtils.readStream(inputStream)
                } catch (e: Exception) {
                    ""
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: Exception) {
                    }
                }
                val webAppsEntity = JSON.parseObject(assetsJson, MXWebAppsEntity::class.java)
                // The built-in flag is set only when parsing produced an object, which lets
                // callers tell this profile apart from one read from disk.
                webAppsEntity?._builtIn = true
                MXWALogger.info("webapps profile read from ASSETS, profile = ${JSON.toJson(webAppsEntity)}")
                webAppsEntity
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Emits exactly one item and then completes, and never signals an error to subscribers.
         * The file read happens on the IO scheduler, and `onNext` reaches the observer on the
         * Android main thread.
         */
        fun readProfileFromLocal(): Observable<MXWebAppsEntity> {
            return Observable.create<MXWebAppsEntity> {
                var webAppsEntity: MXWebAppsEntity? = null
                try {
                    val jsonFile = getProfileFile()
                    webAppsEntity = MXWAUtils.readJson(jsonFile, MXWebAppsEntity::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (null != webAppsEntity) {
                    MXWALogger.info("webapps profile read from SD, profile = ${JSON.toJson(webAppsEntity)}")
                    it.onNext(webAppsEntity)
                    it.onComplete()
                } else {
                    // When the file is absent or unparsable, subscribers receive a
                    // default-constructed `MXWebAppsEntity` instead of an error.
                    try {
                        throw IOException("can not find any local webapp profile")
                    } catch (e: Exception) {
                        it.onNext(MXWebAppsEntity())
                        it.onComplete()
                    }
                }
            }
                .subscribeOn(MXSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Both the local read and the write use this path, so they always touch the same file.
         */
        fun getProfileFile(): File {
            return File(MXWAFileHelper.getWebappRootDir(), "webapps.json")
        }

        /**
         * Every exception is caught and printed, so callers get no signal that the save failed.
         * The work is blocking file IO.
         */
        @WorkerThread
        fun writeProfileToLocal(webAppsJson: String) {
            MXWALogger.info("writeWebAppsProfileToLocal, new webAppsJson = $webAppsJson")

            try {
                val webAppsJsonFile = getProfileFile()
                val webAppsJsonFileBak = File(MXWAFileHelper.getWebappRootDir(), "webapps_backup.json")
                // For a first-time save, the JSON is written directly with no backup, and only the
                // file's existence is checked afterwards.
                if (!webAppsJsonFile.exists()) {
                    TextHandleUtils.writeToFile(webAppsJsonFile.path, webAppsJson)
                    if (!webAppsJsonFile.exists()) {
                        throw IOException("webapps.json file write failed!")
                    }
                    MXWALogger.info("writeWebAppsProfileToLocal, new profile save success")
                    return
                }

                MXWALogger.info("writeWebAppsProfileToLocal, old webAppsJsonFile exist")

                // Removes any stale backup first, so the existence and length check below only
                // passes for a fresh copy of the current file.
                if (webAppsJsonFileBak.exists()) {
                    webAppsJsonFileBak.delete()
                }

                FileHelper.copyFile(webAppsJsonFile.path, webAppsJsonFileBak.path)

                // Aborts before the current profile is deleted, so a failed backup leaves the old
                // profile in place.
                if (!webAppsJsonFileBak.exists() || webAppsJsonFileBak.length() <= 0) {
                    throw IOException("webapps.json file backup failed!")
                }

                // Deleting first means the check below only passes if this write actually
                // recreated the file.
                webAppsJsonFile.delete()
                TextHandleUtils.writeToFile(webAppsJsonFile.path, webAppsJson)

                // If the restore copy succeeds, both branches end with the backup removed, leaving
                // only `webapps.json`.
                if (!webAppsJsonFile.exists() || webAppsJsonFile.length() <= 0) {
                    // 写入失败时用备份恢复
                    try {
                        webAppsJsonFile.delete()
                    } catch (e: Exception) {
                    }
                    FileHelper.copyFile(webAppsJsonFileBak.path, webAppsJsonFile.path)
                    try {
                        webAppsJsonFileBak.delete()
                    } catch (e: Exception) {
                    }
                } else {
                    webAppsJsonFileBak.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
