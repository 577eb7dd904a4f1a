/*
 * Serves two JS bridge calls, getImageInfo and saveImageToPhotosAlbum, which handleJSFuncRequest
 * dispatches by name. getImageInfo works on the IO scheduler. It reuses a non-empty file in a
 * cache folder or downloads the URL into that same path, then replies with the image's size in dp,
 * its extension and its EXIF orientation. saveImageToPhotosAlbum is posted to the main thread and
 * asks for storage permissions. On the IO scheduler it then copies the file into the public
 * Pictures folder under a free name, registers it with MediaStore and asks the media scanner to
 * scan it. Missing or wrong input answers 400, and failures answer 500.
 */
package com.mx.melvono.webapp.exp.jsapi

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap

import androidx.fragment.app.FragmentActivity

import com.google.gson.internal.LinkedTreeMap
import com.normenia.android.mxcore.annotation.Module
import com.bridalix.android.library.kit.util.BitmapUtils
import com.bridalix.android.library.kit.util.FileHelper
import com.bridalix.android.library.kit.util.MD5Utils
import com.bridalix.android.library.kit.util.SafeConvertUtils
import com.bridalix.android.library.kit.util.ScreenUtil
import com.bridalix.android.library.kit.util.download.DownloadCallback
import com.bridalix.android.library.kit.util.download.SimpleDownloadHelper
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.bridalix.android.library.kit.util.rxjava.ValueObserver
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

import java.io.File
import java.util.Locale

// getImageInfo/ saveImageToPhotosAlbum
@Module(interfaces = arrayOf(IMXJSBBaseFuncInterceptor::class), key = "MXWebAppBaseFunc_ImageHandler")
class MXWebAppBaseFunc_ImageHandler : IMXJSBBaseFuncInterceptor {

    /**
     * Only a src that starts with "http" is accepted, which also covers "https". The reply is sent
     * later from background work, not before this method returns.
     */
    private fun getImageInfo(context: Context, webView: IMXWebView, mxJSBridge: MXJSBridge, func: String, reqId: String?, reqMsg: MXJSBMsg, callback: MXJSRequestHandleCallback) {
        try {
            // A src value that is not a String throws ClassCastException here, and the outer catch
            // turns it into a 500.
            val imgUrl = reqMsg.getParsedParamsMap()["src"] as String?
            if (!TextUtils.isEmpty(imgUrl) && imgUrl!!.startsWith("http")) {
                MXSchedulers.getIoScheduler().scheduleDirect(Runnable {
                    try {
                        val imgFile = getLocalImageFile(context, imgUrl)
                        // A zero-length file counts as absent, so an empty leftover is downloaded
                        // again instead of being reported.
                        if (imgFile.exists() && imgFile.length() > 0) {
                            callback.handleResponse(MXJSBMsg.createResponse(func, reqId, getLocalImageFileInfo(context, imgFile)))
                        } else {
                            // Downloading into the same name and folder means the next call for
                            // this URL is served from the cache, and overwrite replaces any empty
                            // leftover.
                            SimpleDownloadHelper.builder(imgUrl)
                                    .setOverwrite(true)
                                    .setFileName(imgFile.name)
                                    .setDirectory(imgFile.parentFile)
                                    .setCallback(object : DownloadCallback {
                                        override fun onProgress(newProgress: Int) {
                                        }

                                        override fun onComplete(isSuccess: Boolean, resultCacheFile: File?, timeInterval: Long, errorMessage: String?) {
                                            // Success is judged by the file on disk, not by the
                                            // isSuccess flag.
                                            if(resultCacheFile != null && resultCacheFile.exists() &&resultCacheFile.length() > 0){
                                                callback.handleResponse(MXJSBMsg.createResponse(func, reqId, getLocalImageFileInfo(context, resultCacheFile)))
                                            }else{
                                                callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                                            }
                                        }
                                    })
                                    .build()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                    }
                })
                // This return keeps the 400 below from also being sent for an accepted URL.
                return
            }
            // Reached when src is missing or empty or has no http prefix, for example a local path
            // such as "/sdcard/a.png".
            callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 400))
        } catch (e: Exception) {
            e.printStackTrace()
            callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
        }
    }

    /**
     * If the derived name is empty, an MD5 of the current time is used instead, so that URL gets a
     * new file on each call. A name without a dot gets ".jpg", so "abc" becomes "abc.jpg".
     */
    internal fun getLocalImageFile(context: Context, imgUrl: String): File {
        var fileName = FileHelper.getSafeFileName(imgUrl)
        if (TextUtils.isEmpty(fileName)) {
            fileName = MD5Utils.md5OfString(System.currentTimeMillis().toString())
        }
        if (!fileName.contains(".")) {
            fileName = fileName + ".jpg"
        }

        // Cache subfolder for getImageInfo downloads, created on first use.
        val cacheFolder = File(FileHelper.getCachePath(context) + "WebappRoot/getImageInfo/")
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs()
        }

        return File(cacheFolder, fileName)
    }

    /**
     * Width and height come from BitmapUtils as pixels (index 0 is width, index 1 is height) and
     * are converted to dp. "type" is the lowercased extension, which is empty for a file without
     * one. EXIF read errors are swallowed, and orientation then stays at its default.
     */
    internal fun getLocalImageFileInfo(context: Context, imgFile: File): LinkedTreeMap<String,Any> {
        val resultObject = LinkedTreeMap<String,Any>()
        val size = BitmapUtils.getImageSize(imgFile)
        resultObject["width"] = ScreenUtil.px2dp(context,size[0])
        resultObject["height"] = ScreenUtil.px2dp(context,size[1])
        resultObject["path"] = imgFile.absolutePath

        try {
            resultObject["type"] = imgFile.extension.lowercase(Locale.getDefault())
        }catch (e: Exception){
            e.printStackTrace()
        }

        // Default for EXIF value 1, for a missing tag (parsed as 0) and for any value outside
        // 2..8.
        resultObject["orientation"] = "up"
        try {
            val exif = ExifInterface(imgFile.absolutePath)
            val exifOr = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
            // For example, a photo tagged 6 is reported as "right", and one tagged 3 as "down".
            when(SafeConvertUtils.parseIntOrDefault(exifOr,0)){
                2 ->  resultObject["orientation"] = "up-mirrored"
                3 ->  resultObject["orientation"] = "down"
                4 ->  resultObject["orientation"] = "down-mirrored"
                5 ->  resultObject["orientation"] = "left-mirrored"
                6 ->  resultObject["orientation"] = "right"
                7 ->  resultObject["orientation"] = "right-mirrored"
                8 ->  resultObject["orientation"] = "left"
            }
        } catch (e: Exception) {
        }

        return resultObject
    }

    /**
     * A filePath that is missing or not a String gives a 400 before any permission is asked for.
     */
    private fun saveImageToPhotosAlbum(context: Context, webView: IMXWebView, mxJSBridge: MXJSBridge, func: String, reqId: String?, reqMsg: MXJSBMsg, callback: MXJSRequestHandleCallback) {
        var filePath : String? = null
        try {
            filePath = reqMsg.getParsedParamsMap()["filePath"] as String?
        } catch (e: Exception) {
        }

        if(TextUtils.isEmpty(filePath)){
            callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 400))
            return
        }

        // The context must be a FragmentActivity, since RxPermissions is built from it.
        RxPermissions(context as FragmentActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeOn(MXSchedulers.getIoScheduler())
                .observeOn(MXSchedulers.getIoScheduler())
                .map(Function<Boolean,Boolean> {
                    // For a multi-permission request, RxPermissions emits true only when every
                    // permission is granted.
                    if(it){
                        val bmpFile = File(filePath)
                        // A path that is not a decodable image maps to false and so to a 500.
                        if(!isImageFile(bmpFile)){
                            return@Function false
                        }
                        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        if(!dir.exists()){
                            dir.mkdirs()
                        }
                        var storedFile = File(dir, bmpFile.name)
                        var index = 1
                        // Finds a free name: if "a.png" exists it tries "a_1.png", then "a_2.png",
                        // and so on.
                        while(storedFile.exists()){
                            val suffix = if(bmpFile.extension.isEmpty()) "" else "." + bmpFile.extension
                            storedFile = File(dir, bmpFile.nameWithoutExtension + "_" + index + suffix)
                            index++
                        }
                        FileHelper.copyFile(bmpFile.path,storedFile.path)

                        val contentValues = ContentValues()
                        contentValues.put(MediaStore.MediaColumns.DATA,storedFile.absolutePath)
                        // The MIME type is looked up from the extension and falls back to
                        // image/jpeg when unknown.
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE,MimeTypeMap.getSingleton().getMimeTypeFromExtension(storedFile.extension.lowercase()) ?: "image/jpeg")
                        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues)

                        // Asks the media scanner to index the copied file.
                        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(storedFile)))

                        // Success is reported only if the copy left a non-empty file.
                        if(storedFile.exists() && storedFile.length() > 0){
                            return@Function true
                        }else{
                            return@Function false
                        }

                    }
                    // A denied permission ends the chain with an error rather than a value, so
                    // onValue is not called.
                    throw RuntimeException("No permission!")
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ValueObserver<Boolean>() {
                    // A null or false value is reported as 500.
                    override fun onValue(t: Boolean?) {
                        if(t != null && t == true){
                            callback.handleResponse(MXJSBMsg.createResponse(func, reqId))
                        }else{
                            callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                        }
                    }
                })
        return
    }

    /**
     * Reads only the image bounds, so no pixels are decoded. Any file BitmapFactory cannot parse
     * leaves a width or height that is not positive and returns false.
     */
    private fun isImageFile(file: File): Boolean {
        if (!file.isFile) {
            return false
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)
        return options.outWidth > 0 && options.outHeight > 0
    }

    override fun isJSFuncIntercept(func: String): Boolean {
        return TextUtils.equals(func, "getImageInfo") ||
                TextUtils.equals(func, "saveImageToPhotosAlbum")
    }

    /**
     * The save call is posted to the main thread, so the permission request starts there whatever
     * thread called in. Unknown function names get no response.
     */
    override fun handleJSFuncRequest(context: Context, webView: IMXWebView, mxJSBridge: MXJSBridge, func: String, reqId: String?, reqMsg: MXJSBMsg, callback: MXJSRequestHandleCallback) {
        when(func){
            "getImageInfo" -> getImageInfo(context, webView, mxJSBridge, func, reqId, reqMsg, callback)
            "saveImageToPhotosAlbum" -> {
                AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                    saveImageToPhotosAlbum(context, webView, mxJSBridge, func, reqId, reqMsg, callback)
                })
            }
        }
    }
}
