// Stand-in for TPNS XGPushNotifactionCallback (com.tencent.tpns, not served): told of each notification the push service delivers.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}
