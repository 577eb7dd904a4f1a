/*
 * Reads and writes typed entries in the app's manifest meta-data bundle through PackageManager.
 * Every call reloads ApplicationInfo with GET_META_DATA; when that fails or the bundle is absent,
 * getters return the caller's default and setters do nothing. Setters write into the bundle of the
 * ApplicationInfo loaded during that same call.
 */
package com.bridalix.android.library.kit.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

public class MetaDataUtils {
    @Nullable
    private static ApplicationInfo loadApplicationInfo(Context context) {
        ApplicationInfo info = null;
        try {
            // Looks up the app's own package; a lookup exception is printed and null is returned.
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static boolean getBooleanMetaData(Context context, String key, boolean defaultValue) {
        ApplicationInfo info = loadApplicationInfo(context);
        if (info != null && info.metaData != null) {
            // Bundle returns the default when the key is absent or holds a value of another type.
            return info.metaData.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static int getIntMetaData(Context context, String key, int defaultValue) {
        ApplicationInfo info = loadApplicationInfo(context);
        if (info != null && info.metaData != null) {
            return info.metaData.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static String getStringMetaData(Context context, String key, String defaultValue) {
        ApplicationInfo info = loadApplicationInfo(context);
        if (info != null && info.metaData != null) {
            // Returns the default when the key is absent or maps to null.
            return info.metaData.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static void setBooleanMetaData(Context context, String key, boolean value) {
        ApplicationInfo info = loadApplicationInfo(context);
        if (info != null && info.metaData != null) {
            // Writes only into the bundle object fetched by this call.
            info.metaData.putBoolean(key, value);
        }
    }

    public static void setIntMetaData(Context context, String key, int value) {
        ApplicationInfo info = loadApplicationInfo(context);
        if (info != null && info.metaData != null) {
            info.metaData.putInt(key, value);
        }
    }

    public static void setStringMetaData(Context context, String key, String value) {
        ApplicationInfo info = loadApplicationInfo(context);
        if (info != null && info.metaData != null) {
            info.metaData.putString(key, value);
        }
    }
}
