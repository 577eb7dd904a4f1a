/*
 * Boots the app under Robolectric and checks that start-up wired the shared libraries. The
 * manifest application hands over to App, which becomes the process context. After that, the
 * checks cover the network config, crash handler, event bus indexes, object storage client for the
 * configured bucket, router scheme and host, and the hybrid web app launcher and app id. It also
 * checks that the run is not a production build.
 */
package com.mx.jaltalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bridalix.android.library.kit.util.crash.CrashHelper;
import com.bridalix.android.library.kit.util.ctx.Ctx;
import com.bridalix.android.library.net.MXNet;
import com.mx.jaltalia.foundation.config.AppConfig;
import com.mx.jaltalia.foundation.config.network.AppNetworkConfig;
import com.mx.jaltalia.foundation.core.webapp.JaltaLiaHybridLauncher;
import com.mx.melvono.library.hwobs.HuaweiOBSManager;
import com.mx.melvono.webapp.MXWebApp;
import com.normenia.android.mxcore.urd.MXUrd;
import com.taobao.sophix.SophixManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theManifestApplicationStartsTheAppAndEveryInitStepRuns() {
        // SophixStubApplication (manifest) hands over to App, the process's application
        assertTrue(RuntimeEnvironment.getApplication() instanceof SophixStubApplication);
        assertTrue(Ctx.getContext() instanceof App);
        // Ctx holds the very instance the framework reports as the application context, so code
        // reading either one sees App.
        assertSame(Ctx.getContext(), RuntimeEnvironment.getApplication().getApplicationContext());

        // The default network instance was configured with the app's own network config during
        // start-up.
        assertTrue(MXNet.getDefault().getConfig() instanceof AppNetworkConfig);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHelper);
        // main process: EventBus with the three indexes, OBS, the router, the web apps (Umeng only in production)
        assertTrue(EventBus.getDefault().toString(), EventBus.getDefault().toString().contains("indexCount=3"));
        assertTrue(HuaweiOBSManager.getInstance().hasClient(AppConfig.get("obsBucket")));
        assertEquals("jaltalia", MXUrd.getDefaultScheme());
        assertEquals("app.example", MXUrd.getDefaultHost());
        assertTrue(MXWebApp.INSTANCE.getLauncher() instanceof JaltaLiaHybridLauncher);
        // The web app's app id is the configured environment name, not a separate value.
        assertEquals(AppConfig.getEnv(), MXWebApp.INSTANCE.getAppConfig().getAppId());
        assertFalse(AppConfig.isProduct());
    }
}
