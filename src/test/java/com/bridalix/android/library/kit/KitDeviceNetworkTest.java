/*
 * Checks, under Robolectric, two device-identity helpers and the network helpers. The first test
 * writes ANDROID_ID into the shadow secure settings and reads back the ids derived from it. The
 * second test clears the shadow connectivity state and registers a NetworkChangeReceiver. It then
 * drives the receiver with CONNECTIVITY_ACTION broadcasts while advancing the paused main looper,
 * so callbacks only arrive when the looper is idled.
 */
package com.bridalix.android.library.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.bridalix.android.library.kit.util.DeviceIdUtil;
import com.bridalix.android.library.kit.util.HardwareUtils;
import com.bridalix.android.library.kit.util.NetworkUtils;
import com.bridalix.android.library.kit.util.akc.DeviceUtils;
import com.bridalix.android.library.kit.util.networkchange.NetworkChangeReceiver;
import com.bridalix.android.library.kit.util.networkchange.NetworkStatusEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class KitDeviceNetworkTest {

    @Test
    public void deviceIdsAreStableAndFollowTheAndroidId() {
        Application app = RuntimeEnvironment.getApplication();
        // Writing ANDROID_ID fixes the input that every id below is computed from.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        String first = DeviceIdUtil.getDeviceId(app);
        // DeviceIdUtil yields 40 upper-case hex characters, and a second call with the same
        // ANDROID_ID must return the same string.
        assertTrue(first.matches("[0-9A-F]{40}"));
        assertEquals(first, DeviceIdUtil.getDeviceId(app));
        // DeviceUtils returns something else: the name-based (MD5, version 3) UUID of the raw
        // ANDROID_ID bytes in UTF-8, in its lower-case dashed form.
        assertEquals(UUID.nameUUIDFromBytes("a1".getBytes(StandardCharsets.UTF_8)).toString(), DeviceUtils.getDeviceId(app));

        // Changing ANDROID_ID must change the DeviceIdUtil result, so the id follows the current
        // setting rather than keeping the value from the first call.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "b2");
        assertNotEquals(first, DeviceIdUtil.getDeviceId(app));
        assertTrue(DeviceUtils.getStatusBarHeight(app) > 0);
    }

    @Test
    public void networkStateAndChangesReachTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Clearing the active network and both typed entries makes both helpers below report no
        // connection.
        cm.setActiveNetworkInfo(null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(HardwareUtils.isActiveNetworkConnected(activity));
        assertFalse(NetworkUtils.isNetworkAvailable(activity));

        List<NetworkStatusEvent> events = new ArrayList<>();
        NetworkChangeReceiver receiver = new NetworkChangeReceiver();
        // Each NetworkStatusEvent the receiver produces is appended to events through this
        // callback.
        receiver.register(activity, events::add);

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        cm.setActiveNetworkInfo(wifi);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Two identical broadcasts are sent, yet the test expects a single event once the looper
        // has run 1.6 s of virtual time.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        assertTrue(HardwareUtils.isActiveNetworkConnected(activity));
        assertTrue(HardwareUtils.isWifiConnected(activity));
        assertEquals(1, events.size());
        assertTrue(events.get(0).connected);
        assertTrue(events.get(0).wifi);

        // After unregister, a further broadcast must add nothing, so events stays at one entry.
        receiver.unregister();
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(1, events.size());
    }
}
