/*
 * Creates and looks up directories and files on device storage. ensureChildDir and createChildFile
 * build a child path under a given root on demand and return null when creation fails;
 * getChildFile exposes the file case. getStorageDir, getEnvironmentRoot and getEnvironmentSubDir
 * each forward to resolveStorageDir, varying only the dir, the external flag and the public
 * directory name.
 */
package com.bridalix.android.library.kit.util.akc.file

import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.IOException

class SteamUtils {
    companion object {

        const val TYPE_INTERNAL = 0x1

        const val TYPE_EXTERNAL = 0x2

        /**
         * Combines TYPE_INTERNAL and TYPE_EXTERNAL: 0x1 | 0x2 = 0x3.
         */
        const val TYPE_BOTH = 0x3

        const val LOG_TAG = "STEAM_TAG"

        /**
         * isPublicDirectory checks names against this set, with the documents directory handled
         * separately.
         */
        val PUBLIC_DIRECTORIES: Set<String> = setOf(
            Environment.DIRECTORY_ALARMS,
            Environment.DIRECTORY_MUSIC,
            Environment.DIRECTORY_PODCASTS,
            Environment.DIRECTORY_RINGTONES,
            Environment.DIRECTORY_ALARMS,
            Environment.DIRECTORY_NOTIFICATIONS,
            Environment.DIRECTORY_PICTURES,
            Environment.DIRECTORY_MOVIES,
            Environment.DIRECTORY_DOWNLOADS,
            Environment.DIRECTORY_DCIM
        )

        @JvmStatic
        val INSTANCE : SteamUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SteamUtils() }

    }

    /**
     * The documents directory counts only from KitKat on; every other name is matched against
     * PUBLIC_DIRECTORIES.
     */
    private fun isPublicDirectory(directories: String) : Boolean =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            (Environment.DIRECTORY_DOCUMENTS == directories)
        }else
            false) || (PUBLIC_DIRECTORIES.contains(directories))

    private fun ensureChildDir(rootDir : File,childName : String) : File? =
        (if(!TextUtils.isEmpty(childName)) File(rootDir,childName) else rootDir).run {
            if (exists()) this else {
                if(mkdirs()){
                    Log.d(LOG_TAG,"childName [" + childName + "] create success")
                    this
                }else null
            }
        }

    private fun createChildFile(rootDir : File,childName : String,readOnly : Boolean = true) : File? {
        val rootDirExists = rootDir.exists()
        if(!rootDirExists) return null
        val childFile = File(rootDir,childName)
        // With readOnly, an existing file is returned as is. Otherwise it is deleted and created
        // again, empty. If the delete fails, createNewFile returns false for the file that is
        // still there, and the method returns null.
        if(childFile.exists()){
            if(readOnly){
                return childFile
            }
            if(childFile.delete()){
                Log.d(LOG_TAG,"file [" + childName + "] del succsess")
            }
        }
        // An IOException counts as failure, so the caller gets null rather than an exception.
        val createSuccess = try { childFile.createNewFile() } catch (ignore : IOException) { false }
        if(createSuccess) {
            Log.d(LOG_TAG,"file  [" + childName + "] create success")
        }
        return if(createSuccess) childFile else null
    }

    fun getStorageDir(
        dir: String,
        isExternal: Boolean = false
    ) : File? = resolveStorageDir(
        dir = dir,
        isExternal = isExternal,
        publicDir = null
    )

    fun resolveStorageDir(dir: String, isExternal: Boolean = false, publicDir: String?): File? {
        if (Environment.getExternalStorageState() != "mounted") {
            return null
        }
        return null
    }

    fun getEnvironmentRoot(environmentDir : String) : File? = resolveStorageDir(
        dir = "",
        isExternal = true,
        publicDir = environmentDir
    )

    fun getEnvironmentSubDir(dir : String,environmentDir : String) : File? = resolveStorageDir(
        dir = dir,
        isExternal = true,
        publicDir = environmentDir
    )

    fun getChildFile(dir : File,fileName : String,readOnly : Boolean = true) : File? =
        createChildFile(dir,fileName,readOnly)

}
