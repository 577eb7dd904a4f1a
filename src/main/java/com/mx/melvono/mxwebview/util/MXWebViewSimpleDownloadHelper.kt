/*
 * Downloads one file through the system DownloadManager after the user confirms it in a dialog.
 * The file name is worked out once, at construction. download() shows the dialog straight away if
 * write storage permission is already granted. Otherwise it asks for the permission through
 * RxPermissions and shows the dialog only if it is granted. The dialog's positive button calls
 * startDownload, which queues the request and reports the outcome in a toast.
 */
package com.mx.melvono.mxwebview.util

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.webkit.URLUtil
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.mx.melvono.mxwebview.R
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver

class MXWebViewSimpleDownloadHelper(private val context: Context, private val url: String?, private val contentDisposition: String?, private val mimeType: String?) {
    private var fileName: String

    init {
        // The name is guessed from the URL, the Content-Disposition header and the MIME type. If
        // the guess is empty, the current time in milliseconds, as a string, becomes the name.
        fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis().toString()
        }
    }

    fun download() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showDownloadDialog()
            return
        }
        // The permission request needs an AppCompatActivity. With any other context and no
        // permission granted, download() does nothing, and no message is shown.
        if (context is AppCompatActivity) {
            val rxPermissions = RxPermissions(context)
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DisposableObserver<Boolean>() {
                        public override fun onNext(granted: Boolean) {
                            onPermissionResult(granted)
                        }

                        private fun onPermissionResult(granted: Boolean) {
                            // The observer disposes itself on the first result, so at most one
                            // dialog follows a request. A denied permission, completion or error
                            // ends without any feedback.
                            if (!isDisposed) {
                                dispose()
                                if (granted) {
                                    showDownloadDialog()
                                }
                            }
                        }

                        public override fun onComplete() {}

                        public override fun onError(e: Throwable) {}
                    })
        }
    }

    private fun showDownloadDialog() {
        // The message formats fileName into a string resource. The positive button dismisses the
        // dialog and then starts the download. The negative button only dismisses it.
        AlertDialog.Builder(context).setTitle(context.getString(R.string.F)).setMessage(context.getString(R.string.E, fileName)).setPositiveButton(R.string.H) { dialogInterface, i ->
            dialogInterface.dismiss()
            startDownload()
        }.setNegativeButton(R.string.D) { dialogInterface, _ -> dialogInterface.dismiss() }.show()
    }

    private fun startDownload() {
        // Any failure here is caught, logged and reported in a toast, for example a non-http(s) URI
        // rejected by DownloadManager.Request.
        try {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            val request = DownloadManager.Request(Uri.parse(url))//下载任务
            // The file is saved in the public Downloads directory under the guessed name. The same
            // name is used as the notification title.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)//存储位置
            request.allowScanningByMediaScanner()
            request.setTitle(fileName) //设置标题
            request.setMimeType(mimeType)
            // The system notification stays visible while the download runs and also after it has
            // completed.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

            downloadManager.enqueue(request)
            // This toast only confirms that the request was queued; it does not mean the download
            // succeeded.
            Toast.makeText(context, context.getString(R.string.G, fileName), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Log.e("MXWebViewSimpleDownload", "Download could not be started", e)
            Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
        }

    }
}
