package com.mx.jaltalia.business.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.jaltalia.StandIn;
import com.mx.jaltalia.foundation.config.network.BaseModel;
import com.mx.jaltalia.foundation.config.network.JaltaLiaCommonService;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;
import com.mx.melvono.webapp.container.MXHybridLaunchParams;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Signing in on the stand-in server, waiting for answers, reading what a screen opened. */
final class MainTestSupport {
    private MainTestSupport() {
    }

    /** The app as Robolectric starts it (the manifest's Application), with the stand-in server behind it. */
    static Application start() throws Exception {
        StandIn.ensureStarted();
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in as the login page does and keeps the token. */
    static void signIn(String mobile) throws Exception {
        JaltaLiaCommonService service = new BaseModel().createService(JaltaLiaCommonService.class);
        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("mobile", mobile);
        service.requestPost("/api/user/v1/get/mobile/verify/code", Collections.emptyMap(), body).blockingFirst();
        body.put("verifyCode", (String) StandIn.call("lastVerifyCode", mobile));
        LinkedTreeMap<String, Object> login =
                service.requestPost("/api/user/v1/login", Collections.emptyMap(), body).blockingFirst().getData();
        UserManager.getInstance().saveToken((String) login.get("token"));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (answers come from the stand-in server on io threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    /** Waits out the fast-click window (wall clock). */
    static void pause() throws InterruptedException {
        Thread.sleep(350);
    }

    /** The page URL a web container (or the activity detail screen) was started with. */
    static String pageUrl(Intent started) {
        MXHybridLaunchParams params = started == null ? null : started.getParcelableExtra("launchParams");
        return params == null ? null : params.getUrl();
    }
}
