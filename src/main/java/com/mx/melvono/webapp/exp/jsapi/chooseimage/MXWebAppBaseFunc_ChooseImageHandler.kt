/*
 * Answers the web page's "chooseImage" bridge call by letting the user pick photos from the album
 * or take one with the camera, then replying with the file paths. handleJSFuncRequest moves to the
 * main thread, validates the parsed parameters and the context, and opens an action sheet whose
 * entries lead to goAlbum or goCamera. Each path first requests runtime permissions through
 * RxPermissions, then registers a result listener on the activity before launching the picker or
 * camera, and that listener sends the reply. Success replies carry a "tempFilePaths" entry; bad
 * input, refused permissions, cancel and failures reply with an error code.
 */
package com.mx.melvono.webapp.exp.jsapi.chooseimage

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.collection.ArrayMap
import androidx.core.content.FileProvider
import app.component.album.AlbumManager
import com.cyvarel.android.library.style.view.BaseBindingActivity
import com.cyvarel.android.library.style.view.OnActivityResultListener
import com.cyvarel.android.library.style.view.dialog.BaseActionSheetDialog
import com.normenia.android.mxcore.annotation.Module
import com.bridalix.android.library.kit.util.FileHelper
import com.bridalix.android.library.kit.util.ImageCompressHelper
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.bridalix.android.library.kit.util.rxjava.ValueObserver
import com.mx.melvono.mxwebview.webview.IMXWebView
import com.mx.melvono.webapp.exp.jsapi.R
import com.mx.melvono.webapp.exp.jsapi.common.MXWAJSAPIFileProvider
import com.mx.melvono.webapp.jsbridge.MXJSBridge
import com.mx.melvono.webapp.jsbridge.basefunchandler.IMXJSBBaseFuncInterceptor
import com.mx.melvono.webapp.jsbridge.funcintercept.MXJSRequestHandleCallback
import com.mx.melvono.webapp.jsbridge.protocol.MXJSBMsg
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.Collections

/**
 * 选择图片
 * JSBridge funcName: "chooseImage"
 */
@Module(
        key = "MXWebAppBaseFunc_ChooseImageHandler",
        interfaces = [IMXJSBBaseFuncInterceptor::class]
)
/**
 * Holds no state of its own, so func, reqId and callback of each request are passed down through
 * the private helpers as parameters and captured by the listeners they register.
 */
class MXWebAppBaseFunc_ChooseImageHandler: IMXJSBBaseFuncInterceptor {

    /**
     * The two request codes let each listener pick its own result out of the activity's shared
     * onActivityResult dispatch and ignore the other one.
     */
    companion object {
        // 相册
        const val REQ_CHOOSE_IMAGE_FROM_ALBUM = 1098

        // 相机
        const val REQ_CHOOSE_IMAGE_FROM_CAMERA = 1099
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE and, if granted, opens the album picker limited to
     * maxSelectCount images with video disabled.
     */
    private fun goAlbum(activity: BaseBindingActivity<*>,
                        func: String, reqId: String?, maxSelectCount: Int,
                        callback: MXJSRequestHandleCallback) {
        // 检测权限
        RxPermissions(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(MXSchedulers.getMainScheduler())
                .subscribe(object: ValueObserver<Boolean>() {
                    override fun onValue(granted: Boolean?) {
                        // A null value is treated like a refusal.
                        if (granted != null && granted == true) {
                            // 获得授权
                            // 选取相册照片
                            activity.addExtraOnActivityResultListener(object : OnActivityResultListener {
                                // The listener sees every activity result, so it acts only on
                                // REQ_CHOOSE_IMAGE_FROM_ALBUM and stays registered until such a
                                // result arrives.
                                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                    if (requestCode == REQ_CHOOSE_IMAGE_FROM_ALBUM) {
                                        // resultCode is not checked here but handed to
                                        // parseResult; whatever list comes back is sent as a
                                        // success, so an empty list gives an empty tempFilePaths.
                                        val entities = AlbumManager.parseResult(REQ_CHOOSE_IMAGE_FROM_ALBUM, requestCode, resultCode, data)
                                        // 选中的图片
                                        val resList: MutableMap<String, Any> = ArrayMap()
                                        val filePathList = ArrayList<String?>()
                                        // The list is put into the map before it is filled; it is
                                        // the same object, so the paths added below are part of
                                        // the response.
                                        resList["tempFilePaths"] = filePathList
                                        for (albumFile in entities) {
                                            filePathList.add(albumFile.path)
                                        }
                                        callback.handleResponse(MXJSBMsg.createResponse(func, reqId, resList))
                                        // Removing the listener after answering keeps a later
                                        // album result from answering this request a second time.
                                        activity.removeExtraOnActivityResultListener(this)
                                    }
                                }
                            })
                            // 选择照片
                            AlbumManager.builder(activity)
                                    .setRequestCode(REQ_CHOOSE_IMAGE_FROM_ALBUM)
                                    .setSelectPicMaxNum(maxSelectCount)
                                    .setCanSelectVideo(false)
                                    .open()
                        } else {
                            // A refused permission is reported with -3310, the same code goCamera
                            // uses.
                            callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, -3310))
                        }
                    }
                })
    }

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE together; with several permissions RxPermissions
     * emits one Boolean that is true only when all of them are granted.
     */
    private fun goCamera(activity: BaseBindingActivity<*>,
                         func: String, reqId: String?,
                         callback: MXJSRequestHandleCallback) {
        // 临时拍摄照片路径
        val shootPath = FileHelper.getCachePath(activity) + "shoot_" + System.currentTimeMillis() + ".jpg"
        // 检测权限
        RxPermissions(activity)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: ValueObserver<Boolean>(){
                    override fun onValue(granted: Boolean?) {
                        if(granted != null && granted == true) {
                            try {
                                val intent = Intent()
                                intent.action = MediaStore.ACTION_IMAGE_CAPTURE
                                val shootFile = File(shootPath)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                                            MXWAJSAPIFileProvider.getFileProviderAuthority(activity), shootFile))
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                } else {
                                    // Before N the plain file URI to the cache path is accepted.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shootFile))
                                }
                                // 监听结果
                                activity.addExtraOnActivityResultListener(object : OnActivityResultListener {
                                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                        if (requestCode == REQ_CHOOSE_IMAGE_FROM_CAMERA) {
                                            // 相机拍照
                                            val file = File(shootPath)
                                            // -1 is Activity.RESULT_OK; the photo is used only if
                                            // the camera also actually wrote the file at
                                            // shootPath.
                                            if (resultCode == -1 && file.exists()) {
                                                ImageCompressHelper
                                                        .compressImageAsync(shootPath)
                                                        .subscribe(object : ValueObserver<String>() {
                                                            override fun onValue(afterPath: String?) {
                                                                // The compressed path must be non-empty and point to
                                                                // an existing file, otherwise the request fails with
                                                                // 500.
                                                                if (TextUtils.isEmpty(afterPath) || !File(afterPath).exists()) {
                                                                    callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                                                                    return
                                                                } else {
                                                                    // 选中的图片
                                                                    val resList: MutableMap<String, Any> = ArrayMap()
                                                                    // Collections.singleton gives a one-element Set,
                                                                    // whereas the album path sends an ArrayList; both go
                                                                    // under the same "tempFilePaths" key.
                                                                    resList["tempFilePaths"] = Collections.singleton(afterPath)
                                                                    callback.handleResponse(MXJSBMsg.createResponse(func, reqId, resList))
                                                                    return
                                                                }
                                                            }
                                                        })
                                            } else {
                                                callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                                            }
                                            // The listener is removed right after compression
                                            // starts, without waiting for it; the compression
                                            // observer keeps its own reference to callback for the
                                            // reply.
                                            activity.removeExtraOnActivityResultListener(this)
                                        }
                                    }
                                })
                                // 拍照
                                activity.startActivityForResult(intent, REQ_CHOOSE_IMAGE_FROM_CAMERA)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Errors while building the URI or launching the camera activity
                                // are reported as 500 and logged.
                                callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                            }
                        } else {
                            // Refused camera or storage permission.
                            callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, -3310))
                        }
                    }
                })
    }

    /**
     * Adds one sheet item per entry of params.sourceType: "album" and "camera" map to goAlbum and
     * goCamera, any other value adds nothing, and a repeated value adds the item again.
     */
    private fun showChooseImageDialog(activity: BaseBindingActivity<*>,
                                      func: String, reqId: String?, reqMsg: MXJSBMsg,
                                      params: MXWAChooseImageParams,
                                      callback: MXJSRequestHandleCallback) {
        val sheetDialog = BaseActionSheetDialog.create(activity)
        for(sourceType in params.sourceType) {
            if(TextUtils.equals("album", sourceType)) {
                // 相册
                sheetDialog.addItem(activity.getString(R.string.w1),
                        View.OnClickListener {
                            // params.count becomes the album's maximum selection count.
                            goAlbum(activity, func, reqId, params.count, callback) })
            } else if(TextUtils.equals("camera", sourceType)) {
                // 相机
                sheetDialog.addItem(activity.getString(R.string.x1),
                        View.OnClickListener {
                            goCamera(activity, func, reqId, callback)
                        })
            }
        }
        sheetDialog
                .addCancelItem()
                .setCancelCallback({
                    // Dismissing the sheet with its cancel item answers the page with error 500.
                    callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                }).postDisableHideable()
                .show()
    }

    /**
     * Bridge entry point for a matched request; all work runs on the Android main thread because
     * it shows dialogs and starts activities.
     */
    override fun handleJSFuncRequest(context: Context,
                                     webView: IMXWebView,
                                     mxJSBridge: MXJSBridge,
                                     func: String,
                                     reqId: String?,
                                     reqMsg: MXJSBMsg,
                                     callback: MXJSRequestHandleCallback) {
        // 回到UI线程
        AndroidSchedulers.mainThread()
                .scheduleDirect {
                    // 参数校验
                    val params: MXWAChooseImageParams? = reqMsg.getParsedParamsObject(MXWAChooseImageParams::class.java)
                    // Missing or invalid parameters (as judged by isValid) reply with 400 and
                    // nothing is shown.
                    if(params == null || !params.isValid()) {
                        // 参数非法
                        callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 400))
                        return@scheduleDirect
                    }
                    // 是否支持上下文， Okay
                    if(context !is BaseBindingActivity<*>) {
                        // Permissions, result listeners and the action sheet all need a
                        // BaseBindingActivity, so any other Context replies with 500.
                        callback.handleResponse(MXJSBMsg.createErrorResponse(func, reqId, 500))
                        return@scheduleDirect
                    }
                    // 选择照片
                    showChooseImageDialog(context, func, reqId, reqMsg, params, callback)
                }
    }

    /**
     * Claims only requests whose func is exactly "chooseImage".
     */
    override fun isJSFuncIntercept(func: String): Boolean {
        return TextUtils.equals(func, "chooseImage")
    }
}
