/*
 * Sets up the application's process-wide services when the base application calls its init hooks.
 * initInAllProcess prepares the global context, network config, debug kits, RxJava error handling,
 * Bugly crash reporting, CrashHelper and push. initInMainProcess installs the default EventBus and
 * starts storage, routing and web apps, plus Umeng in production only. Ctx.init comes first so
 * later setup can rely on the global context. Failures in DoraemonKit and EventBus setup are
 * printed and start-up carries on.
 */
package com.mx.jaltalia

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDelegate
import com.didichuxing.doraemonkit.DoraemonKit
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.cyvarel.android.library.style.StyleEventBusIndex
import com.cyvarel.android.library.style.view.BaseApplication
import com.bridalix.android.library.kit.util.crash.CrashHelper
import com.bridalix.android.library.kit.util.ctx.Ctx
import com.bridalix.android.library.net.MXNet
import com.mx.jaltalia.business.main.MainEventBusIndex
import com.mx.jaltalia.foundation.FoundationEventBusIndex
import com.mx.jaltalia.foundation.config.AppConfig
import com.mx.jaltalia.foundation.config.HWOBSHelper
import com.mx.jaltalia.foundation.config.network.AppNetworkConfig
import com.mx.jaltalia.foundation.core.urd.JaltaLiaUrdManager
import com.mx.jaltalia.foundation.core.webapp.JaltaLiaWebAppsManager
import com.mx.jaltalia.foundation.third.Umeng
import com.mx.jaltalia.foundation.third.dokit.EnvSwitchKit
import com.mx.jaltalia.foundation.third.dokit.H5ExploreKit
import com.mx.jaltalia.foundation.third.tpns.PushManager
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import org.greenrobot.eventbus.EventBus

@Keep
class App : BaseApplication() {

    override fun isMultiDex(): Boolean {
        return false
    }

    override fun initInAllProcess() {

        // 初始化全局 Context
        Ctx.init(this)

        MXNet.default.setConfig(AppNetworkConfig())

        // Two debug kits are handed to DoraemonKit. Install and disableUpload share one try, so if
        // install throws, disableUpload is skipped.
        val kits = ArrayList<AbstractKit>().apply {
            this.add(EnvSwitchKit())
            this.add(H5ExploreKit())
        }
        //对各种工具进行初始化
        try {
            DoraemonKit.install(this, kits)
            //不上传数据
            DoraemonKit.disableUpload()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // With a global handler set, RxJava 2 sends errors it cannot deliver (for example after a
        // subscriber is disposed) here instead of rethrowing them on the thread, which would crash
        // the process.
        RxJavaPlugins.setErrorHandler(Consumer { it.printStackTrace() })

        // The production flag picks which key is passed to initCrashReport, so production and
        // other builds report under separate keys.
        val crashKey: String = if (AppConfig.isProduct()) {
            "BUGLY_RELEASE_APP_ID"
        } else {
            "BUGLY_TEST_APP_ID"
        }
        val strategy = CrashReport.UserStrategy(this)
        strategy.setAppChannel(AppConfig.getChannel())
        strategy.setAppVersion(AppConfig.getBaseVersion())
        strategy.setAppPackageName(packageName)
        // Bugly sends reports only when the app's setting allows it (buglyEnabled): its own switch
        // (enableBugly) does not stop the start-up upload, this process's upload flag does.
        CrashReport.enableBugly(AppConfig.isBuglyEnabled())
        strategy.setUploadProcess(AppConfig.isBuglyEnabled())
        CrashReport.initCrashReport(this, crashKey, false, strategy)

        CrashHelper.getInstance().init(this)

        // 信鸽
        PushManager.configure(this)
    }

    override fun initInMainProcess() {
        try {
            // installDefaultEventBus sets the default instance only once, and a second call
            // throws; the catch prints that instead of failing start-up. The three generated
            // indexes let subscribers from the style, main and foundation modules be found without
            // reflection.
            EventBus.builder()
                .addIndex(StyleEventBusIndex())
                .addIndex(MainEventBusIndex())
                .addIndex(FoundationEventBusIndex())
                .installDefaultEventBus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        HWOBSHelper.initObs()
        JaltaLiaUrdManager.instance.init(this)
        // The second argument is true in every non-production build.
        JaltaLiaWebAppsManager.singleton.initWebApps(this, !AppConfig.isProduct())

        if(com.mx.jaltalia.foundation.config.AppConfig.isProduct()){
            Umeng.init(this)

        }

    }

    override fun lazyInitInMainProcess() {

    }
}
