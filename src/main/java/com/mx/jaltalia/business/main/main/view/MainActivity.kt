/*
 * Hosts the home screen: a HomeItemFragment under the "home" tag in one container, and a side
 * drawer showing the current user's info and links to settings and web pages. Incoming intents are
 * checked before creation and on every new intent. A token-invalid or account-deleted flag
 * rebuilds the screen (new intents only), and token-invalid also opens login. doAfterView binds
 * user info to the bond-status text, adds the fragment if none is restored, and starts IO work: an
 * upgrade and patch check at once, push registration after two seconds. Each restart reruns those
 * checks and refreshes URD and web-app profiles.
 */
package com.mx.jaltalia.business.main.main.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.WorkerThread
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.drawerlayout.widget.DrawerLayout
import com.normenia.android.mxcore.annotation.URDUri
import com.normenia.android.mxcore.urd.common.DefaultUriRequest
import com.normenia.android.mxcore.urd.common.UrdUriRequest
import com.bridalix.android.library.kit.util.FastClickJudge
import com.bridalix.android.library.kit.util.ScreenUtil
import com.bridalix.android.library.kit.util.T
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers
import com.mx.jaltalia.business.main.R
import com.mx.jaltalia.business.main.databinding.MainActivityMainBinding
import com.mx.jaltalia.business.main.scan.view.ScanHelper
import com.mx.jaltalia.business.main.splash.view.SplashLaunchHandler
import com.mx.jaltalia.foundation.base.BaseActivity
import com.mx.jaltalia.foundation.core.urd.BlockBoxUrlPattern
import com.mx.jaltalia.foundation.core.urd.JaltaLiaUrdManager
import com.mx.jaltalia.foundation.core.webapp.JaltaLiaWebAppsManager
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager
import com.mx.jaltalia.foundation.third.Sophix
import com.mx.jaltalia.foundation.third.tpns.PushManager
import com.mx.jaltalia.foundation.util.L
import com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity
import java.util.concurrent.TimeUnit

@URDUri(path = "/index")
class MainActivity : BaseActivity<MainActivityMainBinding>() {

    override fun layoutId(): Int {
        return R.layout.f0
    }

    /**
     * Set in doAfterView, in reInit and when drawer p4 opens; each set fires the callback that
     * rewrites the bond-status text.
     */
    val userInfo: ObservableField<MyUserInfoEntity> = ObservableField()

    val inviteWithPrize = ObservableBoolean()

    /**
     * Checks run in order and stop at the first hit, so tokenInvalid wins over accountDeleted and
     * either one skips launcher data. reInit runs only when fromNewIntent is true. From onCreate
     * this runs before super.onCreate, ahead of the screen's own setup in doAfterView.
     */
    private fun handleIntent(intent: Intent?, fromNewIntent: Boolean = false) {
        intent?.let {
            val tokenInvalid = intent.getBooleanExtra("tokenInvalid", false)
            if (tokenInvalid) {
                T.showShort(getString(R.string.e5))
                if (fromNewIntent) {
                    reInit()
                }
                // REORDER_TO_FRONT brings an existing login activity in the task forward instead
                // of stacking a new one.
                UrdUriRequest(activity, "/login")
                    .putExtra("tokenInvalid", true)
                    .setIntentFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .overridePendingTransition(R.anim.q, R.anim.p)
                    .start()

                return
            }

            val accountDeleted = intent.getBooleanExtra("accountDeleted", false)
            if (accountDeleted) {
                if (fromNewIntent) {
                    reInit()
                }
                return
            }

            try {
                val launchDataString = intent.getStringExtra("launcherDataString")
                if (!TextUtils.isEmpty(launchDataString)) {
                    // Non-empty launcher data goes to SplashLaunchHandler; anything it throws is
                    // printed and ignored.
                    SplashLaunchHandler(this).handleLaunchParams(launchDataString!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Closes the drawer, reloads user info and replaces the home fragment with a fresh one, so the
     * screen starts clean after a token or account change. commitAllowingStateLoss lets this run
     * after the activity state was saved, where commit would throw.
     */
    private fun reInit() {
        openLeftPanel(false)
        userInfo.set(UserManager.instance.myUserInfo())
        try {
            val oldFragment = getSupportFragmentManager().findFragmentByTag("home")
            if (oldFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(oldFragment).commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        getSupportFragmentManager().beginTransaction().add(R.id.l4, HomeItemFragment(), "home").commitAllowingStateLoss()
    }

    override fun doAfterView() {
        binding?.activity = this
        userInfo.set(UserManager.instance.myUserInfo())
        userInfo.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Pay status 0 to 3 each map to one string; any other value or a null user sets
                // the text to null, clearing it.
                binding?.txtBondStatus?.let { it ->
                    val text = when (userInfo.get()?.getPayStatus()) {
                        0 -> getString(R.string.m2)
                        1 -> getString(R.string.k2)
                        2 -> getString(R.string.j2)
                        3 -> getString(R.string.l2)
                        else -> null
                    }
                    it.text = text
                }
            }
        })
        // The callback was added after the set above, so this call fires it once to fill the text
        // at start.
        userInfo.notifyChange()

        // After recreation the fragment manager restores the tagged fragment, so a new one is
        // added only when none exists, which avoids two home fragments.
        if (getSupportFragmentManager().findFragmentByTag("home") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.l4, HomeItemFragment(), "home").commitAllowingStateLoss()
        }

        val drawerLayout = findViewById<DrawerLayout>(R.id.m4)!!
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                when (drawerView.id) {
                    R.id.p4 -> {
                        userInfo.set(UserManager.instance.myUserInfo())
                    }
                }
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }
        })

        MXSchedulers.getIoScheduler().scheduleDirect(object : Runnable {
            override fun run() {
                // Runs two seconds after scheduling, and only if the activity is still alive by
                // then.
                if (isAlive) {
                    mainDelayInitAsync()
                }
            }
        }, 2, TimeUnit.SECONDS)
        MXSchedulers.getIoScheduler().scheduleDirect(object : Runnable {
            override fun run() {
                mainInitAsync()
            }
        })

    }

    @WorkerThread
    fun mainDelayInitAsync() {
        // Push registration happens only for a logged-in user.
        if (UserManager.instance.isLogin()) {
            PushManager.register()
        }
    }

    @WorkerThread
    fun mainInitAsync() {
        checkUpgrade()
        Sophix.queryPatchIfDue()
    }

    /**
     * Called from onRestart. Besides the upgrade and patch checks of mainInitAsync, it refreshes
     * the URD and web-app profiles.
     */
    @WorkerThread
    fun mainRefreshAsync() {
        checkUpgrade()
        JaltaLiaUrdManager.instance.refreshUrd()
        JaltaLiaWebAppsManager.singleton.refreshWebAppsProfile()
        Sophix.queryPatchIfDue()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 10 with RESULT_OK passes the "result" extra, which may be null, to
            // ScanHelper.
            10 -> {
                if (resultCode == Activity.RESULT_OK) {
                    ScanHelper(this).handleScanResult(data?.getStringExtra("result"))
                }
            }
        }
    }

    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.m4)!!.isDrawerOpen(findViewById<View>(R.id.p4)!!)) {
            openLeftPanel(false)
        } else {
            try {
                // Instead of finishing, back starts the home launcher and leaves this activity in
                // place; if that start throws, default back handling runs.
                val home = Intent(Intent.ACTION_MAIN)
                home.addCategory(Intent.CATEGORY_HOME)
                startActivity(home)
            } catch (e: Exception) {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        handleIntent(intent)
        ScreenUtil.setStatusBarStyle(this, false, false)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent, true)
    }

    override fun onRestart() {
        super.onRestart()
        L.info("ActivityLifeCycle", "MainActivity onRestart")
        MXSchedulers.getIoScheduler().scheduleDirect(object : Runnable {
            override fun run() {
                mainRefreshAsync()
            }
        })
    }

    fun onViewClick(v: View) {
        // The no-argument FastClickJudge check guards every id in this handler against rapid
        // repeat taps.
        if (FastClickJudge.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.M4 -> {
                //账号设置
                DefaultUriRequest(this, "/setting").start()
            }
            R.id.F4 -> {
                // 联系我们
                UrdUriRequest(this, BlockBoxUrlPattern.connectUsUrl()).start()
            }
            R.id.J4 -> {
                // 我的履约
                UrdUriRequest(this, BlockBoxUrlPattern.myBondUrl()).start()
            }
            R.id.K4 -> {
                // 我发起的活动
                UrdUriRequest(this, BlockBoxUrlPattern.myActivityUrl()).start()
            }
            R.id.L4, R.id.n4, R.id.o4 -> {
                // 个人信息
                UrdUriRequest(this, BlockBoxUrlPattern.myInfomationUrl()).start()
            }
            R.id.H4 -> {
                // 邀请主持
                UrdUriRequest(this, BlockBoxUrlPattern.inviteHostUrl()).start()
            }
        }
    }

    fun openLeftPanel(open: Boolean) {
        if (isAlive) {
            // Asking to open an already open drawer closes it and opens it again. Nothing happens
            // once the activity is no longer alive.
            if (open) {
                if (findViewById<DrawerLayout>(R.id.m4)!!.isDrawerOpen(findViewById<View>(R.id.p4)!!)) {
                    findViewById<DrawerLayout>(R.id.m4)!!.closeDrawer(findViewById<View>(R.id.p4)!!)
                }
                findViewById<DrawerLayout>(R.id.m4)!!.openDrawer(findViewById<View>(R.id.p4)!!)
            } else {
                findViewById<DrawerLayout>(R.id.m4)!!.closeDrawer(findViewById<View>(R.id.p4)!!)
            }
        }
    }
}
