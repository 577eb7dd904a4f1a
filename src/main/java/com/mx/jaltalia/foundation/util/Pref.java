package com.mx.jaltalia.foundation.util;

import com.bridalix.android.library.kit.util.SharedPreferencesManager;
import com.bridalix.android.library.kit.util.ctx.Ctx;

/**
 * The app's preferences: {@link #getInstance()} keeps the app's own settings, {@link #getUserAbout()} what belongs
 * to the signed-in user (cleared with the user).
 */
public final class Pref {
    private static final String APP = "jaltalia_app";
    private static final String USER_ABOUT = "jaltalia_user_about";

    private Pref() {
    }

    public static SharedPreferencesManager.SharedPreferencesWrap getInstance() {
        return SharedPreferencesManager.getPreferences(Ctx.getContext(), APP);
    }

    public static SharedPreferencesManager.SharedPreferencesWrap getUserAbout() {
        return SharedPreferencesManager.getPreferences(Ctx.getContext(), USER_ABOUT);
    }
}
