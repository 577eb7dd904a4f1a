/*
 * Full-screen QR scanner, started for result, that hands back the decoded text. The camera runs
 * from onStart to onStop, and the view is released in onDestroy. Codes come either from the live
 * camera or from one album image chosen after the storage permission is granted. Both paths end in
 * onScanQRCodeSuccess, which sets RESULT_OK with a "result" extra for non-empty text or
 * RESULT_CANCELED otherwise, then finishes.
 */
package com.mx.melvono.webapp.exp.debugpanel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.component.album.AlbumManager
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.bridalix.android.library.kit.util.ScreenUtil
import com.bridalix.android.library.kit.util.T
import com.bridalix.android.library.kit.util.rxjava.ValueObserver
import com.mx.melvono.webapp.util.MXWALogger
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers

class MXWebAppCommonScanActivity : AppCompatActivity(), QRCodeView.Delegate {

    companion object {
        /**
         * The caller's requestCode comes back in its onActivityResult; the transition override
         * follows the start call so the enter animation applies to this launch.
         */
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, MXWebAppCommonScanActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.webapp_enter, R.anim.webapp_stay)
        }
    }

    private var scanView: ZXingView? = null
    private val tvAlbum by lazy { findViewById<View>(R.id.tvAlbum)!! }
    private val ivBack by lazy { findViewById<View>(R.id.ivBack)!! }

    /**
     * Overriding finish gives every exit path, including camera errors, scan results and the back
     * button, the same exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.webapp_stay, R.anim.webapp_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first picked image is decoded. setSelectPicMaxNum(1) below keeps the list at one
        // item.
        val result = AlbumManager.getResult(requestCode, resultCode, data)
        // A cancelled or empty pick yields null or an empty list and is ignored.
        if (result != null && result.isNotEmpty()) {
            scanView?.decodeQRCode(result[0].path)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenUtil.setFullScreen(this, true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_scan)
        scanView = findViewById(R.id.zxingView)
        scanView?.setDelegate(this)

        tvAlbum.setOnClickListener {
            RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ValueObserver<Boolean>() {
                    override fun onValue(value: Boolean?) {
                        // A null or false value, meaning denial, does nothing; the album is
                        // limited to one image and no video.
                        if (value == true) {
                            AlbumManager
                                .builder(this@MXWebAppCommonScanActivity)
                                .setSelectPicMaxNum(1)
                                .setCanSelectVideo(false)
                                .open()
                        }
                    }
                })
        }
        ivBack.setOnClickListener {
            onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        scanView?.onDestroy()
    }

    override fun onScanQRCodeOpenCameraError() {
        T.showShort("Camera open failed!")
        finish()
    }

    /**
     * Brightness changes are ignored.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onScanQRCodeSuccess(result: String?) {
        MXWALogger.error("QR Scan success, result = $result")
        if (!TextUtils.isEmpty(result)) {
            val intent = Intent()
            intent.putExtra("result", result)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            // The result is set before finish, since only a result set before finishing is
            // delivered to the caller.
            setResult(RESULT_CANCELED)
            finish()
            T.showShort("Can not find any QRCode!")
        }
    }

    override fun onStart() {
        super.onStart()
        // Camera and spotting restart each time the activity becomes visible, pairing with
        // stopCamera in onStop so the camera is not held while hidden.
        scanView?.startCamera()
        scanView?.startSpotAndShowRect()
    }

    override fun onStop() {
        super.onStop()
        scanView?.stopCamera()
    }
}
