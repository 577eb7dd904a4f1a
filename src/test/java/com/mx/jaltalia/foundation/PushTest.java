package com.mx.jaltalia.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.jaltalia.StandIn;
import com.mx.jaltalia.foundation.config.network.BaseModel;
import com.mx.jaltalia.foundation.config.network.JaltaLiaCommonService;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;
import com.mx.jaltalia.foundation.third.tpns.PushManager;
import com.mx.jaltalia.foundation.third.tpns.PushTextMessageEvent;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String MOBILE = "13800000077";
    /**
     * Custom contents of each PushTextMessageEvent this instance received while it was registered
     * on the default EventBus.
     */
    private final List<Object> received = new ArrayList<>();

    @Subscribe
    public void onEvent(PushTextMessageEvent event) {
        received.add(event.getCustomContent());
    }

    /** Signs in on the stand-in server as the login page does and keeps the token. */
    private static void signIn() throws Exception {
        JaltaLiaCommonService service = new BaseModel().createService(JaltaLiaCommonService.class);
        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("mobile", MOBILE);
        service.requestPost("/api/user/v1/get/mobile/verify/code", Collections.emptyMap(), body).blockingFirst();
        body.put("verifyCode", (String) StandIn.call("lastVerifyCode", MOBILE));
        LinkedTreeMap<String, Object> login =
                service.requestPost("/api/user/v1/login", Collections.emptyMap(), body).blockingFirst().getData();
        UserManager.getInstance().saveToken((String) login.get("token"));
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper before each
     * check. A value counts as ready when it is non-null and not Boolean.FALSE, so the same helper
     * serves object suppliers and boolean conditions. After the last try it returns the supplier's
     * value once more, which may still be null or false, for the caller's assertion to reject.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(50);
        }
        return value.get();
    }

    private static String serverToken() {
        try {
            return (String) StandIn.call("pushTokenOf", MOBILE);
        } catch (Exception e) {
            // Rethrows as an unchecked error so the method can serve as a Supplier.
            throw new AssertionError(e);
        }
    }

    @Test
    public void registerBindsTheTokenAndATextMessageIsPostedUnregisterUnbinds() throws Exception {
        Application app = FoundationStart.ensure();
        signIn();

        PushManager.INSTANCE.register();

        String bound = await(PushTest::serverToken);
        assertNotNull(bound);
        // The token bound on the server must be the one the push SDK holds locally.
        assertEquals(XGPushConfig.getToken(app), bound);

        EventBus.getDefault().register(this);
        try {
            assertTrue(XGPushManager.deliverTextMessage(app, "t", "c", "{\"type\":1}"));
            assertEquals("{\"type\":1}", await(() -> received.isEmpty() ? null : received.get(0)));
        } finally {
            // Unsubscribing in finally keeps a failed assertion from leaving this instance on the
            // default EventBus.
            EventBus.getDefault().unregister(this);
        }

        PushManager.INSTANCE.unregister();
        // Unbinding is asynchronous too, so the test waits until the server no longer reports a
        // token for the mobile.
        assertTrue(await(() -> serverToken() == null));
        assertNull(serverToken());
    }
}
