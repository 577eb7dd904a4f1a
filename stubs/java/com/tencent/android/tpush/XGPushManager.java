// Stand-in for TPNS XGPushManager (com.tencent.tpns, not served): a push service on this device: registering gives the device's token, and delivered messages reach the app's receiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Registers this device; the callback gets the device's token (made once, then kept) on the main thread. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString(XGPushConfig.KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString(XGPushConfig.KEY_TOKEN, token).putBoolean(XGPushConfig.KEY_REGISTERED, true).apply();
        if (callback != null) {
            final String data = token;
            MAIN.post(() -> callback.onSuccess(data, 0));
        }
    }

    /** Stops delivery to this device; the token stays the device's. */
    public static void unregisterPush(Context context) {
        XGPushConfig.prefs(context).edit().putBoolean(XGPushConfig.KEY_REGISTERED, false).apply();
    }

    /** This push service delivers text messages only, so no notification ever reaches the callback. */
    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
    }

    /**
     * The push service delivers a text message: it is broadcast (action {@link XGPushBaseReceiver#ACTION_PUSH_MESSAGE},
     * this package only) to the app's {@link XGPushBaseReceiver}. Returns false, delivering nothing, while the device
     * is not registered.
     */
    public static boolean deliverTextMessage(Context context, String title, String content, String customContent) {
        if (!isRegistered(context)) {
            return false;
        }
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
        return true;
    }

    private static boolean isRegistered(Context context) {
        return XGPushConfig.prefs(context).getBoolean(XGPushConfig.KEY_REGISTERED, false);
    }
}
