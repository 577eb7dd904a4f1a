/*
 * Watches connectivity broadcasts for an activity and reports changes in two things: whether any
 * network is up, and whether Wi-Fi is up. register records the starting state and listens for
 * CONNECTIVITY_ACTION. Each broadcast schedules one delayed check on the main thread, and
 * notifyChange compares fresh readings with the stored ones, calling the callback only when they
 * differ. unregister detaches the receiver, clears any pending check, and drops the activity and
 * the callback.
 */
package com.bridalix.android.library.kit.util.networkchange;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bridalix.android.library.kit.util.callback.ValueCallback;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";
    @Nullable
    private Activity activity;
    @Nullable
    private Handler handler;
    @Nullable
    private ValueCallback<NetworkStatusEvent> statusCallback;
    /**
     * One shared Runnable, posted at most once while a check is pending.
     */
    private final Runnable notifyRunnable = () -> notifyChange();
    /**
     * Last known state, seeded in register, so the first check fires only if the state has really
     * changed since registration.
     */
    private boolean lastConnected;
    private boolean lastWifi;
    /**
     * True while a check is posted. Broadcasts in that window are ignored, so a burst collapses
     * into one check 1.5 s after the first.
     */
    private boolean delayPending = false;

    private void notifyChange() {
        // After unregister the activity is null, so a check that still runs does nothing.
        if (activity == null) {
            return;
        }
        boolean hasNetwork = isAnyNetworkConnected();
        boolean isWifi = isWifiConnected();
        // Fires only when a flag changed. For example, moving from Wi-Fi to mobile keeps connected
        // true but turns wifi from true to false, so the callback gets (true, false).
        if ((lastConnected != hasNetwork) || (lastWifi != isWifi)) {
            Log.v(TAG, "receive network change, has network, gprs = " + isGprsConnected() + " wifi = " + isWifi);
            ValueCallback<NetworkStatusEvent> statusCallback = this.statusCallback;
            if (statusCallback != null) {
                statusCallback.onResult(new NetworkStatusEvent(hasNetwork, isWifi));
            }
        }
        // The stored state updates even when no callback fires, and clearing delayPending lets the
        // next broadcast schedule a check.
        lastWifi = isWifi;
        lastConnected = hasNetwork;
        delayPending = false;
    }

    private boolean isGprsConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return (mobileInfo != null && mobileInfo.isConnected());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Any exception, including one from a null activity, reads as disconnected; the other two
     * checks behave the same way.
     */
    private boolean isAnyNetworkConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return ((mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected()));
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isWifiConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (wifiInfo != null && wifiInfo.isConnected());
        } catch (Exception e) {
            return false;
        }
    }

    @Deprecated
    public void registerActivity(Activity pAty) {
        register(pAty, null);
    }

    public void register(Activity pAty, ValueCallback<NetworkStatusEvent> statusCallback) {
        this.statusCallback = statusCallback;
        activity = pAty;
        // Posting on the main looper makes notifyChange and the callback run on the main thread.
        handler = new Handler(Looper.getMainLooper());
        lastConnected = isAnyNetworkConnected();
        lastWifi = isWifiConnected();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            // A failed registration is only logged, and no broadcasts will arrive after it.
            pAty.registerReceiver(this, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister() {
        //解除绑定
        try {
            if (activity != null) {
                activity.unregisterReceiver(this);
            }
            if (handler != null) {
                // Drops any pending check, and resets delayPending so that a later register can
                // schedule checks again.
                handler.removeCallbacksAndMessages(null);
                delayPending = false;
                handler = null;
            }
            statusCallback = null;
            activity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void unregisterActivity(Activity pAty) {
        unregister();
    }

    @Override
    public void onReceive(Context pContext, Intent pIntent) {
        String intentAction = pIntent.getAction();
        if (intentAction != null && intentAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (handler != null && !delayPending) {
                handler.postDelayed(notifyRunnable, 1500);
                delayPending = true;
            }
        }
    }
}
