package com.bridalix.android.library.kit.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public class AppUtils {
    /**
     * @return the app's versionName, "" when unknown
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return the language tag of the app's locale, e.g. "zh-CN"
     */
    public static String getLanguage(Context context) {
        Locale locale = context == null ? Locale.getDefault()
                : ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        return locale.toLanguageTag();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
