package com.mx.melvono.webapp.offline

import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.mx.melvono.mxwebview.container.IMXWebViewContainer
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.mxwebview.webview.intercept.MXWebViewRequestInterceptor
import com.mx.melvono.webapp.MXWebApp
import com.mx.melvono.webapp.util.MXWAFileHelper
import com.mx.melvono.webapp.util.MXWALogger
import com.mx.melvono.webapp.util.MXWAMimeTypeMap
import io.reactivex.Observable
import java.io.File
import java.net.URL
import java.net.URLDecoder

class MXOfflineRequestInterceptor(private val container: IMXWebViewContainer, private val webview: IMXWebView) : MXWebViewRequestInterceptor {

    companion object {
        const val HTTPS_PREFIX = "https://"
        const val FILE_PREFIX = "file://"
        const val MINIAPP_HOST = "miniapp.example"
    }

    /**
     * Created lazily by the first response builder and then shared by both builders.
     */
    var mimeTypeMap: MXWAMimeTypeMap? = null

    /**
     * 是否是来自离线包的请求
     */
    private fun isFromOfflineBag(id: String, url: String): Boolean {
        // A plain prefix match against the mini-app URL that `MXWebApp.buildMiniAppUrlForId`
        // builds for this id.
        return url.startsWith(MXWebApp.buildMiniAppUrlForId(id))
    }

    /**
     * 将virtual url转换为本地url
     */
    private fun virtualUrlToLocalUrl(id: String, virtualUrl: String, fallbackUrlDomain: String): String {
        // Maps the URL by literal prefix replacement: prefix + `/index.html?a=1` becomes
        // versionDir + `/index.html?a=1`. If this step throws, `localUrl` stays `N/A` and
        // `localFolder` may stay null, so the fallback branch is taken.
        MXWALogger.info("virtualUrlToLocalUrl, virtualUrl = $virtualUrl")

        var localUrl = "N/A"
        var localFolder: File? = null
        try {
            val miniAppUrlPrefix = MXWebApp.buildMiniAppUrlForId(id)
            localFolder = MXWAFileHelper.getVersionDir(id)
            val localFolderPath = localFolder.path
            localUrl = virtualUrl.replace(miniAppUrlPrefix, localFolderPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val fileExistTargetPath = if (localUrl.contains("?")) localUrl.split("?")[0] else localUrl
        val file = File(fileExistTargetPath)
        // The local file is used only when it lies inside the version directory, exists, and is
        // not empty. Otherwise the prefix is swapped for the fallback domain.
        val isExist = null != localFolder && isInsideFolder(localFolder, fileExistTargetPath) &&
                file.exists() && file.length() > 0
        var result: String = ""
        if (isExist) {
            result = "$FILE_PREFIX$localUrl"
            MXWALogger.info("virtualUrlToLocalUrl, local file exist, localUrl = $result")
        } else {
            var fallbackUrl = virtualUrl
            try {
                val miniAppUrlPrefix = MXWebApp.buildMiniAppUrlForId(id)
                fallbackUrl = virtualUrl.replace(miniAppUrlPrefix, fallbackUrlDomain)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            MXWALogger.warn("virtualUrlToLocalUrl, local file not exist, localUrl = $localUrl, use fallbackUrl, fallbackUrl = $fallbackUrl")
            result = "$fallbackUrl"
        }

        return result
    }

    /**
     * 路径（包括解码后的路径）是否位于指定目录之内
     */
    private fun isInsideFolder(folder: File, path: String): Boolean {
        // Canonical paths resolve `..` segments. Both the raw path and its URL-decoded form must
        // start with the base path plus a separator, so encoded `%2e%2e` sequences that escape the
        // folder are rejected, and so is the folder itself. Any exception counts as outside.
        return try {
            val basePath = folder.canonicalFile.path
            listOf(path, URLDecoder.decode(path, "UTF-8")).all {
                File(it).canonicalFile.path.startsWith(basePath + File.separator)
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 将拦截到的url解析为本地url或兜底url
     */
    private fun resolveVirtualUrl(url: String?): String? {
        // 拦截条件
        // 1、url不为空
        // 2、https://
        // 3、包含离线包虚拟域名
        if (!TextUtils.isEmpty(url) && url!!.startsWith(HTTPS_PREFIX) && url!!.contains(MINIAPP_HOST)) {
            // 找到对应的miniapp，返回本地url
            MXWebApp.getOfflineManager().getManifestCache().forEach { (id, manifestEntity) ->
                if (!TextUtils.isEmpty(id)) {
                    // The manifest is looked up again by id. The first id whose fallback URL is
                    // non-empty and whose prefix matches decides the result, and later entries are
                    // not examined.
                    val appDekManifest = MXWebApp.getOfflineManager().getManifest(id)
                    if (null != appDekManifest && !TextUtils.isEmpty(appDekManifest.safeFallbackUrl) && isFromOfflineBag(id, url)) {
                        val localUrl = virtualUrlToLocalUrl(id, url, appDekManifest.safeFallbackUrl)
                        return localUrl
                    }
                }
            }
        }
        // Null tells `interceptRequest` that this URL does not belong to any offline package.
        return null
    }

    /**
     * fallback url
     */
    private fun toFallbackUrl(virtualUrl: String?): String? {
        // Uses the cached manifest entity directly. The input comes back unchanged when it is
        // empty or when no prefix matches.
        if (null != virtualUrl && !TextUtils.isEmpty(virtualUrl)) {
            MXWebApp.getOfflineManager().getManifestCache().forEach { (id, manifestEntity) ->
                if (!TextUtils.isEmpty(id) && null != manifestEntity) {
                    if (isFromOfflineBag(id, virtualUrl)) {
                        return virtualUrl.replace(
                            MXWebApp.buildMiniAppUrlForId(id),
                            manifestEntity.safeFallbackUrl
                        )
                    }
                }
            }
        }
        return virtualUrl
    }

    /**
     * The MIME type comes from the extension of the original virtual URL, not the local path. For
     * example, `.../app.js?v=1` gives `js`. The stream is opened here, so an unreadable file
     * returns null and makes the caller try the fallback. The charset is always UTF-8.
     */
    private fun buildLocalResponse(originalUrl: String?, localUrl: String?): WebResourceResponse? {
        var result: WebResourceResponse? = null
        try {
            val url = URL(localUrl)
            if (null == mimeTypeMap) {
                mimeTypeMap = MXWAMimeTypeMap()
            }

            val mimeType = mimeTypeMap!!.getMimeType(
                MimeTypeMap.getFileExtensionFromUrl(originalUrl)
            )

            MXWALogger.info("buildLocalWebResourceResponse, localUrl = $url mimeType = $mimeType")

            result = WebResourceResponse(mimeType, "UTF-8", url.openStream())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * `URL.openStream` makes a network request on whatever thread called `interceptRequest`. Any
     * failure, including a null or malformed URL, returns null.
     */
    private fun buildFallbackResponse(originalUrl: String?, fallbackUrl: String?): WebResourceResponse? {
        var result: WebResourceResponse? = null
        try {
            val url = URL(fallbackUrl)
            if (null == mimeTypeMap) {
                mimeTypeMap = MXWAMimeTypeMap()
            }

            val mimeType = mimeTypeMap!!.getMimeType(
                MimeTypeMap.getFileExtensionFromUrl(originalUrl)
            )

            MXWALogger.info("buildLocalWebResourceResponse, fallbackUrl = $url mimeType = $mimeType")

            result = WebResourceResponse(mimeType, "UTF-8", url.openStream())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * override super
     */
    override fun interceptRequest(url: String?): WebResourceResponse? {
        // There are three outcomes: a local file, the fallback address (directly or after a failed
        // local open), or null for a normal load. The elapsed time covers resolving the URL and
        // opening the stream.
        try {
            val startTime = System.currentTimeMillis()
            val localUrl = resolveVirtualUrl(url)
            if (null != localUrl && !TextUtils.isEmpty(localUrl)) {
                var response: WebResourceResponse? = null

                if (localUrl!!.startsWith(FILE_PREFIX)) {
                    response = buildLocalResponse(url, localUrl)
                    if (null == response) {
                        // 回退到fallback地址
                        val fallbackUrl = toFallbackUrl(url)
                        response = buildFallbackResponse(url, fallbackUrl)
                    }
                } else { // 非file协议，直接使用兜底地址
                    response = buildFallbackResponse(url, localUrl)
                }

                MXWALogger.info("shouldInterceptRequest, cost ${System.currentTimeMillis() - startTime} ms")

                return response
            } else {
                MXWALogger.info("URL: $url no need intercept, load directly")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Emits the mini-app URL prefix of the first cached id that matches, or an empty string when
     * nothing matches or the cache is empty. Both the mapping and the delivery run on the IO
     * scheduler.
     */
    fun resolveAppId(outUrl: String): Observable<String> {
        return Observable.just(outUrl)
            .subscribeOn(MXSchedulers.getIoScheduler())
            .observeOn(MXSchedulers.getIoScheduler())
            .map {
                val dekManifests = MXWebApp.getOfflineManager().getManifestCache()
                if (!dekManifests.isNullOrEmpty()) {
                    // 找到对应的miniapp，返回其url前缀
                    dekManifests.forEach { (id, manifestEntity) ->
                        if (!TextUtils.isEmpty(id) && isFromOfflineBag(id, it)) {
                            // `return@map` leaves the lambda with this prefix and skips the
                            // trailing empty string.
                            return@map MXWebApp.buildMiniAppUrlForId(id)
                        }
                    }
                } else {
                    try {
                        throw NullPointerException("cannot find webapps config!")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                ""
            }
    }
}
