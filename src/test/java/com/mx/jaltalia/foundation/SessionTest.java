/*
 * Tests how an expired session is handled. A request made with a stale token gets the server error
 * D0001. That error must log the user out and start the /index route once, with tokenInvalid set.
 * Further token-invalid handling starts nothing until the flag is reset. setUp and tearDown both
 * reset the flag because it is static state shared with other tests.
 */
package com.mx.jaltalia.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bridalix.android.library.net.response.MXNetException;
import com.mx.jaltalia.foundation.config.AppConfig;
import com.mx.jaltalia.foundation.config.network.BaseModel;
import com.mx.jaltalia.foundation.config.network.JaltaLiaCommonService;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = FoundationStart.ensure();
        AppConfig.resetTokenInvalid();
    }

    @After
    public void tearDown() {
        AppConfig.resetTokenInvalid();
    }

    /**
     * Idles the main looper first because the relaunch is posted there. Returns null when no
     * activity was started.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void serverErrorD0001MarksTheTokenInvalidAndBringsBackIndexOnce() {
        UserManager.getInstance().saveToken("stale-token");
        BaseModel model = new BaseModel();
        // toDataObservable turns the server's error answer into an MXNetException that carries its
        // code, here D0001.
        model.createService(JaltaLiaCommonService.class)
                .requestGet("/api/user/v1/get/user/info", Collections.emptyMap(), Collections.emptyMap())
                .flatMap(model::toDataObservable)
                .test()
                .assertError(e -> e instanceof MXNetException && "D0001".equals(((MXNetException) e).getCode()));
        assertFalse(UserManager.getInstance().isLogin());
        Intent index = nextStarted();
        assertEquals("/index", index.getData().getPath());
        assertTrue(index.getBooleanExtra("tokenInvalid", false));

        // while the login page is open, more D0001 answers do not relaunch
        AppConfig.handleTokenInvalid();
        // The flag is still set from the first D0001, so this call starts nothing.
        assertNull(nextStarted());
        // Once the flag is reset, the next call starts the index again with tokenInvalid.
        AppConfig.resetTokenInvalid();
        AppConfig.handleTokenInvalid();
        assertTrue(nextStarted().getBooleanExtra("tokenInvalid", false));
    }
}
