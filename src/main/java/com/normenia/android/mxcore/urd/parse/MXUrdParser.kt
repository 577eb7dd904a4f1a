/*
 * Keeps an in-memory route table, a list of MXUrdScheme, and rewrites url patterns into full urls
 * with it. init loads the table from a per-version file in external storage, or from assets when
 * that file is missing or yields nothing. refreshUrdJson replaces the table and writes it to that
 * file on an io thread, so a later init reads the saved copy. urlPatternToPath scans the table for
 * the pattern without its query, picks one entry and completes the url according to the entry's
 * action. The public methods are synchronized on the instance, so a lookup does not run while the
 * table is being replaced.
 */
package com.normenia.android.mxcore.urd.parse

import android.text.TextUtils

import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat

import com.normenia.android.mxcore.urd.MXUrd
import com.normenia.android.mxcore.urd.core.Debugger
import com.normenia.android.mxcore.util.AssetsStringUtils
import com.normenia.android.mxcore.util.MXCoreJSON
import com.normenia.android.mxcore.util.RouterUtils

import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * MXUrd解析类：负责"路由表"文件，主要有以下能力：<br></br>
 * 1.路由表文件的解析和初始化；<br></br>
 * 2.默认路由表文件的加载；<br></br>
 * 3.路由表文件的本地存储；<br></br>
 * 4.urlPattern解析为具体的路径；<br></br>
 */
class MXUrdParser {

    /**
     * The %s in the folder and assets templates takes getEnvPathSuffix(): with env "test" they
     * become "/mxurd_test/" and "mxurd_test/urd.json", with no env "/mxurd/" and "mxurd/urd.json";
     * the domain template takes the block box id.
     */
    companion object {
        /**
         * 单例
         */
        @JvmStatic
        val singleton by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MXUrdParser() }

        /**
         * 路由表文件在本地保存的文件夹路径
         */
        const val URD_LOCAL_FILE_FOLDER_PATH = "/mxurd%s/"
        /**
         * 内置的路由表文件在assets目录下的路径
         */
        const val URD_JSON_ASSETS_PATH = "mxurd%s/urd.json"
        /**
         * 模块校市域名
         */
        const val URD_BLOCK_BOX_DOMAIN = "https://%s.miniapp.example"
    }

    /**
     * urd路径解析规则的schemes对象
     */
    private val schemes: ArrayList<MXUrdScheme> = ArrayList()

    /**
     * 自动帮全应用内的模块路径补全它的"scheme://host"。如果本身就包含了scheme://host，则直接返回原路径
     *
     * @param blockBoxId 校市ID
     * @param path origin path
     * @return fixed path
     */
    private fun autoFixBlockBoxPath(blockBoxId: String?, path: String?, urlPatternParams: String?): String? {
        // Null or empty paths, and paths that already carry a scheme, are returned untouched and
        // without params.
        if (path.isNullOrEmpty()) {
            return path
        }

        if (path.contains("://")) {
            return path
        }

        // An empty id falls back to the default id. Example: id "abc", path "home" and params
        // "x=1" give the domain template filled with "abc", followed by "/home?x=1".
        val id = if (TextUtils.isEmpty(blockBoxId)) MXUrd.getDefaultBlockBoxId() else blockBoxId
        val fixedBaseUrl = String.format(URD_BLOCK_BOX_DOMAIN, id)
        return (fixedBaseUrl
                + (if (path.startsWith("/")) path else "/$path")
                + (if (TextUtils.isEmpty(urlPatternParams)) "" else "?$urlPatternParams"))
    }

    /**
     * 自动帮全应用内I的模块路径补全它的"scheme://host"。如果本身就包含了scheme://host，则直接返回原路径
     *
     * @param path origin path
     * @return fixed path
     */
    private fun autoFixNativePagePath(path: String?, urlPatternParams: String?): String? {
        if (path.isNullOrEmpty()) {
            return path
        }

        if (path.contains("://")) {
            return path
        }

        return (MXUrd.getDefaultScheme() + "://" + MXUrd.getDefaultHost()
                + (if (path.startsWith("/")) path else "/$path")
                + (if (TextUtils.isEmpty(urlPatternParams)) "" else "?$urlPatternParams"))
    }

    private fun getEnvPathSuffix(): String {
        val suffix = MXUrd.getENV()
        // Yields "" when no env is set and otherwise "_" plus the env, so each env keeps its own
        // folder and assets file.
        return if (TextUtils.isEmpty(suffix)) "" else "_$suffix"
    }

    /**
     * 保存到本地的urd json文件，查看本地的file对象
     * @return 本地保存urd new json的文件对象
     */
    private fun localUrdJsonFile(): File? {
        var file: File? = null
        try {
            // The file name carries the app version without dots, so version 1.2.3 uses
            // "urd_123.json", and a saved table is only read again by the same version and env.
            val versionName = RouterUtils.getAppVersion(MXUrd.getAppContext()).replace(".", "")
            // The folder sits under the first external files dir; any exception while building the
            // path makes the method return null.
            var outputsFolderPath: String = ContextCompat.getExternalFilesDirs (MXUrd.getAppContext(), null) [0].path
            outputsFolderPath += String.format(URD_LOCAL_FILE_FOLDER_PATH, getEnvPathSuffix())
            val folder = File(outputsFolderPath)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            file = File(folder, "urd_$versionName.json")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * 保存到本地的urd json文件到外部文件夹
     * @param json json str，远程下发或assets下单urd json
     */
    private fun saveToLocalFile(json : String) {
        // The write runs on an io thread, so the caller does not wait for disk; the old file is
        // deleted first and the json is written in its place.
        Schedulers.io().scheduleDirect {
            try {
                val file = localUrdJsonFile()
                file?.let {
                    if (file.exists()) {
                        file.delete()
                    }

                    RouterUtils.saveStringToTxtFile(file.path, json)
                    if (file.exists()) {
                        Debugger.i("MXUrdParser: urd schemes save local file success")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 先尝试读取本地保存的urd json文件，没有则从[MXUrd.getAppContext]的context对象读取assets目录下"mxurd/urd.json"的默认数据，并解析到urd中
     */
    @WorkerThread
    @Synchronized
    fun init() {
        //step1:先尝试从外存中读取urd json，没有再走assets
        val localFile = localUrdJsonFile()
        // Only one source is read here: an existing local file is used instead of assets even when
        // its content is empty or cannot be parsed, and the fallback below covers that case.
        val str: String?
        if (localFile != null && localFile.exists()) {
            //从外部缓存卷读取
            str = RouterUtils.readStringFromTxtFile(localFile.path)
            if (!TextUtils.isEmpty(str)) {
                Debugger.i("MXUrdParser: urd json load from LOCAL FILE success, str = $str")
            }
        } else {
            //从assets里面读取
            val assetsPath: String = String.format(URD_JSON_ASSETS_PATH, getEnvPathSuffix())
            str = AssetsStringUtils.readStringFromAssetsSync(MXUrd.getAppContext(), assetsPath)
            if (!TextUtils.isEmpty(str)) {
                Debugger.i("MXUrdParser: urd json load from ASSETS success, str = $str")
            }
        }

        //step2:解析str到urd中
        refreshUrdJson(str)

        //本地文件为空或无法解析时，回退到assets
        if (schemes.isEmpty() && localFile != null && localFile.exists()) {
            // Reached when the local file gave no schemes; assets are parsed instead, which also
            // rewrites the local file. If the table already held schemes from an earlier call,
            // this fallback is skipped.
            val assetsPath: String = String.format(URD_JSON_ASSETS_PATH, getEnvPathSuffix())
            refreshUrdJson(AssetsStringUtils.readStringFromAssetsSync(MXUrd.getAppContext(), assetsPath))
        }
    }

    /**
     * 刷新Urd的path规则数据，更新到本地\保存到本地。
     * @param json 刷新urd数据使用的数据，为urd的路径规则json str
     */
    @Synchronized
    fun refreshUrdJson(json: String?) {
        // Empty input, or json that parses to no schemes, leaves the current table and the saved
        // file unchanged.
        if (TextUtils.isEmpty(json)) {
            return
        }

        //解析urd json
        val schemes = MXCoreJSON.parseList(json, MXUrdScheme::class.java)
        if (schemes == null || schemes.isEmpty()) {
            return
        }
        // The table is replaced only after a non-empty parse, so a bad refresh does not empty it.
        this.schemes.clear()
        this.schemes.addAll(schemes)
        if (this.schemes.size > 0) {
            Debugger.i("MXUrdParser: urd schemes refresh success, size = " + this.schemes.size)
        }

        //保存到本地
        saveToLocalFile(json!!)
    }

    /**
     * 刷新Urd的path规则数据，更新到本地\保存到本地。
     * @param schemesTemp 刷新urd数据使用的数据，为urd的路径规则scheme列表
     */
    @Synchronized
    fun refreshUrdJson(schemesTemp: java.util.ArrayList<MXUrdScheme>?) {
        // A null or empty list is ignored, and the current table is kept.
        if (schemesTemp == null || schemesTemp.isEmpty()) {
            return
        }

        this.schemes.clear()
        this.schemes.addAll(schemesTemp)
        if (this.schemes.size > 0) {
            Debugger.i("MXUrdParser: urd schemes refresh success, size = " + this.schemes.size)
        }

        //保存到本地
        Schedulers.io().scheduleDirect() {
            // The list is serialized on an io thread, and saveToLocalFile schedules the actual
            // write once more.
            saveToLocalFile(MXCoreJSON.toJSONString(schemesTemp))
        }
    }

    /**
     * 从路由表匹配urlPattern，返回对应的路径
     * @param urlPattern urlPattern
     * @return path出具体的绝对路径或者urlPattern本身，取决于是否在urd中找到一下路径
     */
    @Synchronized
    fun urlPatternToPath(urlPattern: String?): String? {
        Debugger.i("MXUrdParser: urlPatternToPath() urlPattern = $urlPattern")
        //先根据urlPattern在路径表绝对路径
        var resultPathStr: String? = urlPattern
        // Null or empty input is returned as it is.
        if (urlPattern.isNullOrEmpty()) {
            Debugger.i("MXUrdParser: urlPatternToPath() resultPathStr = $resultPathStr")
            return resultPathStr
        }

        //去除urlPattern的参数部分：?后面的参数
        var baseUrl = ""
        var params = ""
        // Only the first two parts around "?" count: "a/b?x=1" gives baseUrl "a/b" and params
        // "x=1", while "a?x=1?y=2" keeps just "x=1".
        if (urlPattern.contains("?")) {
            val urlStrs = urlPattern.split("?")
            baseUrl = urlStrs[0]
            try {
                params = urlStrs[1]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            baseUrl = urlPattern
        }

        //从路由表按照urlPattern的路径规则表中，找出和urlPattern匹配的path路径
        var hitUrdPaths: MutableList<MXUrdPath> = mutableListOf()
        try {
            // A Throwable during the scan is swallowed, and the hits gathered so far are kept.
            out@ for (scheme in schemes) {
                val urdDatas = scheme.data
                if (urdDatas != null) {
                    for (urdData in urdDatas) {
                        val urdPaths = urdData.paths
                        if (urdPaths != null) {
                            for (urdPath in urdPaths) {
                                // Relative entries match when their pattern contains baseUrl as a
                                // substring, so baseUrl "home" hits both "home/list" and
                                // "homepage".
                                if (urdPath._isRelative()) {
                                    urdPath.urlPattern?.let {
                                        if (urdPath.urlPattern!!.contains(baseUrl)) {
                                            // The action is written onto the table's own MXUrdPath
                                            // object, where it stays for later lookups.
                                            urdPath._action  = urdData.action
                                            hitUrdPaths.add(urdPath)
                                        }
                                    }
                                } else {
                                    // An exact match on a non-relative entry drops all earlier
                                    // relative hits and ends the whole scan, so it wins over them.
                                    if (TextUtils.equals(urdPath.urlPattern, baseUrl)) {
                                        urdPath._action  = urdData.action
                                        hitUrdPaths.clear()
                                        hitUrdPaths.add(urdPath)
                                        break@out  //一对一的肯定是精确的，直接跳出循环即可
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }

        Debugger.i("MXUrdParser: urlPatternToPath() hitUrdPaths size = " + hitUrdPaths.size)

        //路由表有多个path的命中时，按照筛选规则，找到最优解
        if (hitUrdPaths.size > 1) {
            // Sorting is by pattern length, shortest first: for hits "home/list" (9) and
            // "homepage" (8), "homepage" is picked; equal lengths keep the scan order.
            hitUrdPaths.sort()
        }

        //根据路由表的解析，路由真正的url
        val path: MXUrdPath? = if (hitUrdPaths.size > 0) hitUrdPaths[0] else null
        // Without a hit, or with a null action, the input is kept whole, query included. An
        // unknown action returns the entry's path without params.
        if (path != null && path._action != null) {
            when (path._action) {
                "blockBox" -> { resultPathStr = autoFixBlockBoxPath(path.id, path.path, params) }
                "nativePage" -> { resultPathStr = autoFixNativePagePath(path.path, params) }
                else -> { resultPathStr = path.path }
            }
        }

        //校市或者houtai的url，没有协议头，补齐
        if (!TextUtils.isEmpty(resultPathStr)) {
            // A result starting with "/" still has no scheme and host, so the defaults are
            // prefixed. A result that still carries its query keeps it as it is.
            if (!resultPathStr.isNullOrEmpty() && !resultPathStr!!.contains("://") && resultPathStr.startsWith("/")) {
                resultPathStr = autoFixNativePagePath(resultPathStr, if (resultPathStr.contains("?")) "" else params)
            }
        }

        Debugger.i("MXUrdParser: urlPatternToPath() resultPathStr = $resultPathStr")
        return resultPathStr
    }
}
