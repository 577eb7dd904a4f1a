package com.mx.jaltalia.foundation.third;

import android.content.Context;
import android.text.TextUtils;

import com.mx.jaltalia.foundation.config.AppConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng analytics. The app starts it in production only; until {@link #init} ran, sign-in and sign-off are not
 * reported, so nothing is collected or sent.
 */
public final class Umeng {
    static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    private static volatile boolean initialized;

    private Umeng() {
    }

    public static void init(Context context) {
        UMConfigure.preInit(context, APP_KEY, AppConfig.getChannel());
        UMConfigure.init(context, APP_KEY, AppConfig.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        initialized = true;
    }

    /** The user signed in: their id is reported with what follows. */
    public static void onProfileSignIn(String userId) {
        if (initialized && !TextUtils.isEmpty(userId)) {
            MobclickAgent.onProfileSignIn(userId);
        }
    }

    public static void onProfileSignOff() {
        if (initialized) {
            MobclickAgent.onProfileSignOff();
        }
    }
}
