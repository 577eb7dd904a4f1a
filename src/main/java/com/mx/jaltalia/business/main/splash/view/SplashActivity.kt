/*
 * Runs the splash screen. It keeps the launch intent's data string, asks UserAgreementHelper to
 * show the agreement, and navToMain later opens MainActivity with that string as the
 * launcherDataString extra. A second launcher start in a task that already exists closes itself
 * right away.
 */
package com.mx.jaltalia.business.main.splash.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.normenia.android.mxcore.annotation.URDUri
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.mx.jaltalia.business.main.R
import com.mx.jaltalia.business.main.databinding.MainActivitySplashBinding
import com.mx.jaltalia.business.main.main.view.MainActivity
import com.mx.jaltalia.foundation.base.BaseActivity
import com.mx.jaltalia.foundation.util.L
import java.util.concurrent.TimeUnit

@URDUri(path = "/splash")
class SplashActivity : BaseActivity<MainActivitySplashBinding>() {

    var launcherDataString: String? = ""
    /**
     * Built at field initialisation with this activity.
     */
    val helper: UserAgreementHelper = UserAgreementHelper(this)

    override fun layoutId(): Int {
        return R.layout.main_activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The data string is captured before super.onCreate runs the base setup.
        handleIntent(intent)
        super.onCreate(savedInstanceState)
        // If the app is already running and the launcher sends MAIN plus LAUNCHER again, this copy
        // finishes so the existing task comes forward.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                }
            }
        }
    }

    override fun doAfterView() {

        helper.showAgreementIfNeeded()

    }

    private fun handleIntent(intent: Intent?) {
        intent?.run {
            launcherDataString = this.dataString
            if (!TextUtils.isEmpty(launcherDataString)) {
                L.info("Splash handleIntent, intent dataString = $launcherDataString")
            }
        }

    }

    fun navToMain() {
        // Opens MainActivity on the main scheduler after 2000 ms, only if the activity is still
        // alive, then finishes the splash so back does not return to it.
        MXSchedulers.getMainScheduler().scheduleDirect(
            {
                if (isAlive) {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.putExtra("launcherDataString", launcherDataString)
                    startActivity(intent)
                    finish()
                }
            }, 2000, TimeUnit.MILLISECONDS
        )

    }


}
