/*
 * Runs the settings screen. It shows the app version and the current cache size, and its click
 * handler clears the cache, checks for upgrades, opens the agreement, privacy and safety pages, or
 * asks for confirmation before logging out through AppConfig. Cache size arrives asynchronously
 * from DataCleanManager and is written to p9 only while the activity is alive.
 */
package com.mx.jaltalia.business.main.main.view

import android.view.View
import android.widget.TextView
import com.cyvarel.android.library.style.view.dialog.BaseAlertDialog
import com.normenia.android.mxcore.annotation.URDUri
import com.normenia.android.mxcore.urd.common.UrdUriRequest
import com.bridalix.android.library.kit.util.AppUtils
import com.bridalix.android.library.kit.util.DataCleanManager
import com.bridalix.android.library.kit.util.FastClickJudge
import com.bridalix.android.library.kit.util.rxjava.ValueObserver
import com.mx.jaltalia.business.main.R
import com.mx.jaltalia.business.main.databinding.MainActivitySettingsBinding
import com.mx.jaltalia.foundation.base.BaseActivity
import com.mx.jaltalia.foundation.config.AppConfig
import com.mx.jaltalia.foundation.core.urd.BlockBoxUrlPattern
import com.mx.jaltalia.foundation.core.urd.BrowserUrlPattern
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

@URDUri(path = "/setting")
class SettingsActivity: BaseActivity<MainActivitySettingsBinding>() {

    override fun layoutId(): Int {
        return R.layout.i0
    }

    override fun needBaseToolBar(): Boolean {
        return true
    }

    override fun doAfterView() {
        binding?.activity = this

        findViewById<TextView>(R.id.q9)!!.text = AppUtils.getVersionName(this)

        showCacheSize()
    }

    fun onViewClick(v: View) {
        // One fast-click guard covers every button in this handler.
        if (FastClickJudge.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.m9 -> {
                // The size is read again 500 ms later on the main thread, and only if the activity
                // is still alive, rather than straight after clearCache returns.
                DataCleanManager.clearCache(this)
                AndroidSchedulers.mainThread().scheduleDirect(object : Runnable {
                    override fun run() {
                        if (isAlive) {
                            showCacheSize()
                        }
                    }
                }, 500, TimeUnit.MILLISECONDS)
            }
            R.id.r9 -> {
                checkUpgrade(true, true)
            }
            R.id.s9 -> {
                UrdUriRequest(this, BrowserUrlPattern.userAgreementUrl())
                    .start()
            }
            R.id.t9 -> {
                UrdUriRequest(this, BrowserUrlPattern.privatePolicyUrl())
                    .start()
            }
            R.id.u9 -> {
                // Logout is wired to the negative button and guarded by FastClickJudge under the
                // "logout" key with 1500, so a double tap cannot run it twice. The positive button
                // gets no listener here.
                BaseAlertDialog.create(this)
                    .setTitleText(getString(R.string.x2))
                    .setNegativeButton(getString(R.string.V4), object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (!FastClickJudge.isFastClick(1500, "logout")) {
                                logout()
                            }
                        }
                    })
                    .setPositiveButton(getString(R.string.T4))
                    .show()
            }
            R.id.v9 -> {
                UrdUriRequest(this, BlockBoxUrlPattern.safeMainUrl())
                    .start()
            }
        }
    }

    private fun showCacheSize() {
        // ValueObserver delivers the size as text; the isAlive check keeps a late result from
        // touching the views of a finished activity.
        DataCleanManager.getCacheSize(this).subscribe(object : ValueObserver<String?>() {
            override fun onValue(t: String?) {
                if (isAlive) {
                    findViewById<TextView>(R.id.p9)!!.text = t
                }
            }
        })
    }

    private fun logout() {
        AppConfig.logout(this)
    }
}
