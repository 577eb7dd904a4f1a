package com.bridalix.android.library.kit.util.networkchange;

/**
 * Network state as seen by {@link NetworkChangeReceiver}.
 */
public class NetworkStatusEvent {
    public final boolean connected;
    public final boolean wifi;

    public NetworkStatusEvent(boolean connected, boolean wifi) {
        this.connected = connected;
        this.wifi = wifi;
    }
}
