/*
 * Full-screen QR scanner started for a result. The camera runs between onStart and onStop. A code
 * can also be decoded from a picture picked in the album, and both routes report through
 * onScanQRCodeSuccess. A non-empty code is returned as the "result" extra with RESULT_OK. An empty
 * or null code returns RESULT_CANCELED, and a camera error finishes without setting a result,
 * which the caller also sees as cancelled.
 */
package com.mx.melvono.webapp.exp.jsapi.scancode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.component.album.AlbumManager
import app.component.album.AlbumMediaEntity

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.bridalix.android.library.kit.util.ScreenUtil
import com.bridalix.android.library.kit.util.rxjava.ValueObserver
import com.mx.melvono.webapp.exp.jsapi.R
import com.mx.melvono.webapp.util.MXWALogger
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers

internal class MXWebAppCommonScanActivity : AppCompatActivity(), QRCodeView.Delegate {
    companion object {
        /**
         * onCreate reads this flag with a default of false, so a null value shows the album
         * button.
         */
        fun start(activity: Activity, requestCode: Int, onlyFromCamera: Boolean?) {
            val intent = Intent(activity, MXWebAppCommonScanActivity::class.java)
            intent.putExtra("onlyFromCamera", onlyFromCamera)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivityForResult(intent, requestCode)
            // The enter animation pairs with the exit animation played in finish.
            activity.overridePendingTransition(R.anim.mx_hybrid_scan_anim_enter, R.anim.mx_hybrid_scan_anim_stay)
        }
    }
    private var scanView: ZXingView? = null

    /**
     * Every way out, including the back button, goes through finish and so plays the same exit
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.mx_hybrid_scan_anim_stay, R.anim.mx_hybrid_scan_anim_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed to AlbumManager, which builds the selection from it.
        // When nothing is selected the list is empty and nothing happens.
        val list: ArrayList<AlbumMediaEntity> = AlbumManager.getResult(requestCode, resultCode, data)
        if (!list.isNullOrEmpty()) {
            // Decode the QR code from the picture picked in the album
            scanView?.decodeQRCode(list[0].path)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenUtil.setTranslucentStatusBar(this, true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mx_hybrid_activity_scan_code)
        scanView = findViewById(R.id.mxHybridScanCodeView)
        scanView?.setDelegate(this)

        // Hides the album option when the caller asked for camera scanning only.
        if(intent.getBooleanExtra("onlyFromCamera", false)) {
            findViewById<TextView>(R.id.mxHybridScanCodeAlbum)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mxHybridScanCodeAlbum)!!.setOnClickListener {
                // Storage permission is needed to read the picked picture. If it is refused,
                // tapping the button does nothing.
                RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(object : ValueObserver<Boolean?>() {
                            override fun onValue(granted: Boolean?) {
                                if (granted != null && granted) {
                                    // At most one picture and no videos can be picked, so list[0]
                                    // is the only choice.
                                    AlbumManager.builder(this@MXWebAppCommonScanActivity)
                                            .setSelectPicMaxNum(1)
                                            .setCanSelectVideo(false)
                                            .open()
                                }
                            }

                        })
            }
        }

        findViewById<ImageView>(R.id.mxHybridScanCodeBack)!!.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the scanner view after the activity's own teardown.
        scanView?.onDestroy()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED, which the JS handler reports
     * as error 500.
     */
    override fun onScanQRCodeOpenCameraError() {
        finish()
    }

    /**
     * A null or empty result counts as cancelled. Otherwise the code goes back under the "result"
     * key that the JS handler reads.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        MXWALogger.info("QR Scan success, result = $result")
        result?.let {
            if (TextUtils.isEmpty(it)) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            } else {
                val intent = Intent()
                intent.putExtra("result", it)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } ?: run {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * The camera starts again on each onStart, so the preview comes back after the album picker
     * closes.
     */
    override fun onStart() {
        super.onStart()
        scanView?.startCamera()
        scanView?.startSpotAndShowRect()
    }

    override fun onStop() {
        super.onStop()
        // Stops the camera whenever the activity is hidden, for example while the album picker is
        // open.
        scanView?.stopCamera()
    }
}
