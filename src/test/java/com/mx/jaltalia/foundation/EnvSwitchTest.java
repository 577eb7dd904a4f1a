/*
 * Checks that switching the environment with EnvSwitchKit changes the API base URL used by the
 * next service built from BaseModel. A second StandInServer on a free port publishes a version
 * with its own download URL, and a system property points the test1 env at that server. The
 * upgrade check's "url" field shows which server answered. tearDown clears the property and stops
 * that server.
 */
package com.mx.jaltalia.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.jaltalia.foundation.config.AppConfig;
import com.mx.jaltalia.foundation.config.network.BaseModel;
import com.mx.jaltalia.foundation.config.network.JaltaLiaCommonService;
import com.mx.jaltalia.foundation.third.dokit.EnvSwitchKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EnvSwitchTest {
    private StandInServer test1Server;

    @After
    public void tearDown() {
        // Clearing the property even after a failure keeps later tests from sending test1 requests
        // to a stopped server.
        System.clearProperty("jaltalia.apiBaseUrl.test1");
        if (test1Server != null) {
            test1Server.stop();
        }
    }

    private static String upgradeUrl() {
        LinkedTreeMap<String, Object> check = new BaseModel().createService(JaltaLiaCommonService.class)
                .requestGet("/api/operation/v1/app/version/check", Collections.emptyMap(), Collections.emptyMap())
                .blockingFirst().getData();
        return String.valueOf(check.get("url"));
    }

    @Test
    public void switchingTheEnvChangesTheBaseUrlOfTheNextService() throws Exception {
        FoundationStart.ensure();
        // Port 0 lets the OS choose a free port; baseUrl() reports the one chosen.
        test1Server = new StandInServer().start(0);
        test1Server.publishVersion("99.0.0", "https://app.example/test1.apk", false);
        System.setProperty("jaltalia.apiBaseUrl.test1", test1Server.baseUrl());
        assertEquals("dev", AppConfig.getEnv());
        // Before the switch the dev env's server answers, so the published URL is not yet seen.
        assertNotEquals("https://app.example/test1.apk", upgradeUrl());

        new EnvSwitchKit().switchEnv("test1");

        assertEquals("test1", AppConfig.getEnv());
        assertFalse(AppConfig.isProduct());
        assertEquals(test1Server.baseUrl(), AppConfig.getApiBaseUrl());
        assertEquals("https://app.example/test1.apk", upgradeUrl());
        // the shipped setting gives each env its own hosts
        System.clearProperty("jaltalia.apiBaseUrl.test1");
        // clearProperty returns the previous value, which finally puts back so later tests keep
        // the shared override.
        String shared = System.clearProperty("jaltalia.apiBaseUrl");
        try {
            // With both overrides gone, test1 uses its own built-in host, and prod a different
            // one.
            assertEquals("https://test1.app.example/", AppConfig.getApiBaseUrl());
            AppConfig.setEnv("prod");
            assertEquals("https://app.example/", AppConfig.getApiBaseUrl());
        } finally {
            System.setProperty("jaltalia.apiBaseUrl", shared);
        }
    }
}
