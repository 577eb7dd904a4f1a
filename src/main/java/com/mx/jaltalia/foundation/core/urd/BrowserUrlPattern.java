package com.mx.jaltalia.foundation.core.urd;

import com.mx.jaltalia.foundation.config.AppConfig;

/**
 * Plain web pages of the current env (AppConfig.getPagesBaseUrl()), opened in the web container.
 */
public final class BrowserUrlPattern {
    private BrowserUrlPattern() {
    }

    public static String userAgreementUrl() {
        return AppConfig.getPagesBaseUrl() + "/user-agreement.html";
    }

    public static String privatePolicyUrl() {
        return AppConfig.getPagesBaseUrl() + "/private-policy.html";
    }
}
