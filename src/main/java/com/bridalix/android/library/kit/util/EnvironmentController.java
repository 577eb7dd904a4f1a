/*
 * Holds app and device facts in a lazily created singleton: init records the channel, debug flag,
 * a soft reference to the context, package name, app label, version name and code, and Build
 * brand, model and OS release. init must run before getContext, getUuid or getImei, because they
 * read contextRef, which stays null until then. getUuid and getImei compute their values on first
 * use and keep them in fields for later calls.
 */
package com.bridalix.android.library.kit.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bridalix.android.library.kit.util.akc.DeviceUtils;
import com.bridalix.android.library.kit.util.akc.SPUtils;

import java.lang.ref.SoftReference;

@Deprecated
public class EnvironmentController {
    private String appName;
    private String brand;
    private SoftReference<Context> contextRef;
    private boolean debug;
    private String imei;
    private String model;
    private String osVersion;
    private String packageName;
    private int versionCode;
    private String versionName;
    /**
     * volatile pairs with the double-checked locking in getInstance so another thread does not see
     * a partly built instance.
     */
    private volatile static EnvironmentController instance;
    private String channel;
    private String uuid;

    private EnvironmentController() {
    }

    public static EnvironmentController getInstance() {
        if (instance == null) {
            synchronized (EnvironmentController.class) {
                if (instance == null) {
                    instance = new EnvironmentController();
                }
            }
        }
        return instance;
    }

    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            return "10";
        }
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public Context getContext() {
        return contextRef.get();
    }

    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUtils.getDeviceId(contextRef.get());
        }
        // Dashes are stripped, so a 36-character UUID-style id becomes 32 characters; an empty id
        // is returned as is.
        return uuid.isEmpty() ? uuid : uuid.replaceAll("-", "");
    }

    public String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        // On Android 6.0 and later, without READ_PHONE_STATE granted, the field is returned as it
        // stands, still null or empty at this point, and nothing is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return imei;
        }
        try {
            imei = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // When the telephony call throws or returns nothing, the device id from getUuid is used
        // and kept as the IMEI.
        if (TextUtils.isEmpty(imei)) {
            imei = getUuid();
        }
        return imei;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public void init(Context context, String channel, boolean isDebug) {
        this.channel = channel;
        this.debug = isDebug;
        // A SoftReference lets the garbage collector reclaim the context under memory pressure,
        // after which getContext returns null.
        contextRef = new SoftReference<>(context);
        SPUtils.init(context);
        packageName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            appName = applicationInfo.loadLabel(context.getPackageManager()).toString();
            versionName = packageInfo.versionName;
            // A suffix after the first dash is dropped, e.g. 2.3.1-beta becomes 2.3.1.
            if (versionName.contains("-")) {
                versionName = versionName.split("-")[0];
            }
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        brand = Build.BRAND;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getPlatformType() {
        return 1;
    }

    public String getAnonymousId() {
        return null;
    }

    public String getEmptyValue() {
        return "";
    }

    public String getNullValue() {
        return null;
    }

}
