/*
 * Info logging to Logcat that is skipped whenever AppConfig.isProduct() is true. The tag is
 * Jaltalia unless the caller passes one.
 */
package com.mx.jaltalia.foundation.util;

import android.util.Log;

import com.mx.jaltalia.foundation.config.AppConfig;

/**
 * The app's log: lines are written outside production only.
 */
public final class L {
    private static final String TAG = "Jaltalia";

    private L() {
    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void info(String tag, String message) {
        if (!AppConfig.isProduct()) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.i.
            Log.i(tag, String.valueOf(message));
        }
    }
}
