package com.mx.jaltalia.foundation;

import android.app.Application;

import com.bridalix.android.library.kit.util.ctx.Ctx;
import com.bridalix.android.library.net.MXNet;
import com.mx.jaltalia.StandIn;
import com.mx.jaltalia.foundation.config.network.AppNetworkConfig;
import com.mx.jaltalia.foundation.core.urd.JaltaLiaUrdManager;
import com.mx.jaltalia.foundation.third.tpns.PushManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The start steps the foundation's tests rest on (App.initInAllProcess/initInMainProcess do the same), against the
 * stand-in server.
 */
public final class FoundationStart {
    private FoundationStart() {
    }

    public static Application ensure() throws Exception {
        StandIn.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        Ctx.init(app);
        if (!(MXNet.getDefault().getConfig() instanceof AppNetworkConfig)) {
            for (String name : new String[] {"_okHttpClient", "_exceptionConverter"}) {
                Field f = MXNet.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(MXNet.getDefault(), null);
            }
            MXNet.getDefault().setConfig(new AppNetworkConfig());
        }
        PushManager.INSTANCE.configure(app);
        JaltaLiaUrdManager.getInstance().init(app);
        return app;
    }
}
