/*
 * Debug menu whose onClick dispatches by view id to the hybrid test screen, the QR scanner, a
 * dialog showing the offline manager's profile as JSON, or the scan history. Scanning needs the
 * camera permission. If it is already held, the scanner starts at once; otherwise
 * onRequestPermissionsResult starts it only when every result is granted. The scanner's text
 * returns in onActivityResult, where a URL is opened through the web app launcher and recorded in
 * scan history, and anything else produces a toast.
 */
package com.mx.melvono.webapp.exp.debugpanel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bridalix.android.library.kit.util.FastClickJudge
import com.bridalix.android.library.kit.util.JSON
import com.bridalix.android.library.kit.util.T
import com.bridalix.android.library.kit.util.WebUtils
import com.mx.melvono.webapp.MXWebApp
import com.mx.melvono.webapp.exp.debugpanel.scanhistory.MXWADPScanHistory
import com.mx.melvono.webapp.exp.debugpanel.scanhistory.MXWADPScanHistoryActivity

class MXWebAppDebugPanelActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MXWebAppDebugPanelActivity::class.java))
            activity.overridePendingTransition(R.anim.webapp_enter , R.anim.webapp_stay)
        }

        /**
         * Both codes must stay distinct: scanRequestCode is passed to the scanner and matched in
         * onActivityResult, while the other is matched only against the permission request.
         */
        const val scanRequestCode = 1103
        const val cameraPermissionRequestCode = 1104
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.webapp_stay , R.anim.webapp_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_panel)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == cameraPermissionRequestCode) {
            // An empty array occurs when the permission request is interrupted, so nothing starts.
            if (grantResults.isEmpty()) {
                return
            }
            // The return inside forEach leaves the whole method, so a denial also skips the super
            // call below.
            grantResults.forEach {
                if (it != PackageManager.PERMISSION_GRANTED) {
                    return
                }
            }
            MXWebAppCommonScanActivity.start(this, scanRequestCode)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanRequestCode) {
            // A cancelled scan or a result without data is ignored without a message.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = data.getStringExtra("result")
                if (WebUtils.isUrl(result)) {
                    val launcher = MXWebApp.getLauncher()
                    launcher.launchUrl(this, result!!)
                    // Only results that pass isUrl are recorded, and only after the launch.
                    MXWADPScanHistory.addHistory(result)
                } else {
                    T.showShort("Scan result is not url!")
                }
            }
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.btnHybridTest -> {
                startActivity(Intent(this, MXHybridTestEntranceActivity::class.java))
            }

            R.id.btnScan -> {
                // Taps judged fast for the "SCAN" key with 1000 are dropped, so repeated presses
                // do not open several scanners.
                if (FastClickJudge.isFastClick(1000, "SCAN")) {
                    return
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                    MXWebAppCommonScanActivity.start(this, scanRequestCode)
                } else {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode)
                }
            }

            R.id.btnWebAppsConfig -> {
                // The whole profile is serialized and shown as the dialog message; the title is a
                // fixed label.
                val data = JSON.toJson(MXWebApp.getOfflineManager().getProfile())
                val dialog = AlertDialog.Builder(this)
                    .setTitle("../files/WebappRoot/webapps.json")
                    .setMessage(data)
                    .setPositiveButton("OK") {
                        di, _ -> di?.dismiss()
                    }
                    .create()
                dialog.show()
            }
            R.id.btnScanHistory -> {
                startActivity(Intent(this, MXWADPScanHistoryActivity::class.java))
            }
            else -> {
                // Any view id not listed here only shows a toast.
                T.showShort("Not develop yet \uD83D\uDE1C")
            }
        }

    }
}
