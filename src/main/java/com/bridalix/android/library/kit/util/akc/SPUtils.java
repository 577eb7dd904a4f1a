/*
 * Wraps one SharedPreferences file with typed getters and setters, reached through a singleton
 * that keeps all state in a static field. init(context) must run first; until then any read or
 * write with a non-empty key throws IllegalArgumentException from getPrefs. A null or empty key
 * makes getters return their default and setters do nothing, without touching the preferences.
 * Writes use apply, so they are committed asynchronously.
 */
package com.bridalix.android.library.kit.util.akc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * SharedPreferences封装。
 */
@Deprecated
public class SPUtils {

    private static final String PREFS_NAME = "utils_shared";
    /**
     * Set only by init and shared by every caller, since the singleton instance has no fields of
     * its own.
     */
    private static SharedPreferences prefs;
    private static SPUtils instance = new SPUtils();

    private SPUtils() {

    }

    public static SPUtils getInstance() {
        return instance;
    }

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            // Guards use before init, so callers get this exception instead of a null pointer on
            // the first access.
            throw new IllegalArgumentException("must call #UtilsManager.init(context) in application");
        }
        return prefs;
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // False is returned both for an empty key and for a key that was never stored.
        return getBooleanWithDefault(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        return getPrefs().getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        return getPrefs().getInt(key, 0);
    }

    public int getIntWithDefault(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        return getPrefs().getInt(key, defaultValue);
    }

    public long getLong(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }

        return getPrefs().getLong(key, 0);
    }

    public String getString(String key) {
        // Gives "" instead of null for a missing key.
        return getStringWithDefault(key, "");
    }

    public String getStringWithDefault(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        return getPrefs().getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        getPrefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        getPrefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        getPrefs().edit().putLong(key, value).apply();
    }

    public void putStringArray(String key, String[] value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Arrays.toString gives "[a, b]" and the substring drops the brackets, so {"a","b"} is
        // stored as "a, b" and an empty array as "".
        String listString = Arrays.toString(value);
        listString = listString.substring(1, listString.length() - 1);
        getPrefs().edit().putString(key, listString).apply();

    }

    public void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        getPrefs().edit().putString(key, value).apply();
    }

    /**
     * Behaves the same as putString.
     */
    public void saveString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        getPrefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        // An empty key is ignored and nothing is removed.
        if (!TextUtils.isEmpty(key)) {
            getPrefs().edit().remove(key).apply();
        }
    }
}
