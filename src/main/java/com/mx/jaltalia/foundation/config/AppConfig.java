package com.mx.jaltalia.foundation.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.bridalix.android.library.kit.util.DeviceIdUtil;
import com.bridalix.android.library.kit.util.ctx.Ctx;
import com.bridalix.android.library.kit.util.rxjava.MXSchedulers;
import com.bridalix.android.library.kit.util.rxjava.ValueObserver;
import com.google.gson.internal.LinkedTreeMap;
import com.mx.jaltalia.foundation.R;
import com.mx.jaltalia.foundation.config.network.BaseEntity;
import com.mx.jaltalia.foundation.config.network.BaseModel;
import com.mx.jaltalia.foundation.config.network.JaltaLiaCommonService;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;
import com.mx.jaltalia.foundation.third.Umeng;
import com.mx.jaltalia.foundation.third.tpns.PushManager;
import com.mx.jaltalia.foundation.util.Pref;
import com.normenia.android.mxcore.urd.common.UrdUriRequest;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The app's environment and session: env and its base URLs, channel, versions and device id come from the setting
 * shipped with the app (asset {@value #SETTING_FILE}); each key may be overridden by the system property
 * "jaltalia.KEY". A key KEY.ENV (the current env's value) wins over KEY.
 */
public final class AppConfig {
    public static final String SETTING_FILE = "app_config.properties";
    public static final String PROPERTY_PREFIX = "jaltalia.";
    public static final String ENV_PROD = "prod";
    public static final List<String> ENVS =
            Collections.unmodifiableList(Arrays.asList("dev", "test1", "test2", "pre", "release", ENV_PROD));
    /** Pref key of the env chosen by the env switch (developer panel). */
    public static final String PREF_ENV = "app_config_env";

    private static Properties setting;
    private static String deviceId;
    /** Set once a token-invalid relaunch was made, until the login page resets it. */
    private static volatile boolean tokenInvalidHandled;

    private AppConfig() {
    }

    // ---- setting ----

    /** The value of key for the current env: system property, then the shipped setting; null if neither has it. */
    public static String get(String key) {
        return get(key, getEnv());
    }

    private static String get(String key, String env) {
        String value = System.getProperty(PROPERTY_PREFIX + key + "." + env);
        if (TextUtils.isEmpty(value)) {
            value = System.getProperty(PROPERTY_PREFIX + key);
        }
        if (TextUtils.isEmpty(value)) {
            value = setting().getProperty(key + "." + env);
        }
        if (TextUtils.isEmpty(value)) {
            value = setting().getProperty(key);
        }
        return TextUtils.isEmpty(value) ? null : value.trim();
    }

    private static synchronized Properties setting() {
        if (setting == null) {
            Properties properties = new Properties();
            Context context = Ctx.getContext();
            try (InputStream in = context.getAssets().open(SETTING_FILE)) {
                properties.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setting = properties;
        }
        return setting;
    }

    private static String getOrDefault(String key, String defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : value;
    }

    // ---- env ----

    /** The env switched to with {@link #setEnv}, else jaltalia.env / the setting's env, else prod. */
    public static String getEnv() {
        String env = null;
        try {
            env = Pref.getInstance().getString(PREF_ENV, null);
        } catch (Exception ignored) {
            // no Context yet: the setting decides
        }
        if (!ENVS.contains(env)) {
            env = System.getProperty(PROPERTY_PREFIX + "env");
        }
        if (!ENVS.contains(env)) {
            env = setting().getProperty("env");
        }
        return ENVS.contains(env) ? env : ENV_PROD;
    }

    /** Switches the env (kept across restarts); services created from now on use its base URLs. */
    public static void setEnv(String env) {
        if (!ENVS.contains(env)) {
            throw new IllegalArgumentException("unknown env " + env);
        }
        Pref.getInstance().putString(PREF_ENV, env);
    }

    public static boolean isProduct() {
        return ENV_PROD.equals(getEnv());
    }

    public static String getApiBaseUrl() {
        return getOrDefault("apiBaseUrl", "https://app.example/");
    }

    public static String getConfigBaseUrl() {
        return getOrDefault("configBaseUrl", "https://config.app.example/");
    }

    public static String getWebAppBaseUrl() {
        return getOrDefault("webAppBaseUrl", "https://miniapp.example/");
    }

    /** H5 pages, without a trailing "/". */
    public static String getPagesBaseUrl() {
        return getOrDefault("pagesBaseUrl", "https://miniapp.example/pages");
    }

    public static String getChannel() {
        return getOrDefault("channel", "official");
    }

    public static String getBaseVersion() {
        return getOrDefault("baseVersion", "1.1.0");
    }

    public static boolean isBuglyEnabled() {
        return Boolean.parseBoolean(get("buglyEnabled"));
    }

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = DeviceIdUtil.getDeviceId(Ctx.getContext());
        }
        return deviceId == null ? "" : deviceId;
    }

    /** Added to the web container's user agent: the app, its version and channel. */
    public static String getUserAgent(Context context) {
        return "Jaltalia/" + getBaseVersion() + " (Android " + Build.VERSION.RELEASE + "; " + getChannel() + ")";
    }

    // ---- session ----

    /**
     * The server said the token is no longer valid: the stored user is dropped and the main screen is brought
     * back with extra tokenInvalid (it opens the login page). Done once until {@link #resetTokenInvalid()}.
     */
    public static void handleTokenInvalid() {
        synchronized (AppConfig.class) {
            if (tokenInvalidHandled) {
                return;
            }
            tokenInvalidHandled = true;
        }
        UserManager.getInstance().onTokenInvalid();
        relaunchIndex("tokenInvalid");
    }

    /** The account was deleted (a web page said so): the stored user is dropped, main comes back with accountDeleted. */
    public static void handleAccountDeleted() {
        UserManager.getInstance().onUserLogout();
        relaunchIndex("accountDeleted");
    }

    /** The login page that followed a token-invalid relaunch is closed: the next one is handled again. */
    public static void resetTokenInvalid() {
        tokenInvalidHandled = false;
    }

    private static void relaunchIndex(String extra) {
        MXSchedulers.getMainScheduler().scheduleDirect(() ->
                new UrdUriRequest(Ctx.getContext(), "/index")
                        .putExtra(extra, true)
                        .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .start());
    }

    /**
     * Logs out: the server ends the session and the push token is unbound, then the stored user is dropped and a
     * fresh main screen opens (a new task), whatever the server answered.
     */
    public static void logout(Activity activity) {
        PushManager.INSTANCE.unregister();
        JaltaLiaCommonService service = new BaseModel().createService(JaltaLiaCommonService.class);
        service.requestGet("/api/user/v1/logout", Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap())
                .subscribeOn(MXSchedulers.getIoScheduler())
                .observeOn(MXSchedulers.getMainScheduler())
                .subscribe(new ValueObserver<BaseEntity<LinkedTreeMap<String, Object>>>() {
                    @Override
                    public void onValue(BaseEntity<LinkedTreeMap<String, Object>> entity) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        finishLogout(activity);
                    }

                    @Override
                    public void onSuccess() {
                        finishLogout(activity);
                    }
                });
    }

    private static void finishLogout(Activity activity) {
        UserManager.getInstance().onUserLogout();
        Umeng.onProfileSignOff();
        new UrdUriRequest(activity, "/index")
                .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start();
    }

    /**
     * A permission was refused for good: a dialog explains (message, or a general text if empty) and offers the
     * app's system settings page.
     */
    public static void showSettingsDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.app_settings_dialog_message) : message)
                .setNegativeButton(R.string.app_settings_dialog_cancel, null)
                .setPositiveButton(R.string.app_settings_dialog_go, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .show();
    }
}
