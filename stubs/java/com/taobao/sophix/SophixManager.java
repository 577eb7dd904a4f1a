// Stand-in for Sophix's SophixManager (com.aliyun.ams:alicloud-android-hotfix, not served): a patch service that holds no patches.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private PatchLoadStatusListener patchLoadStatusListener;
    private boolean initialized;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        context = application;
        return this;
    }

    public SophixManager setAppVersion(String version) {
        appVersion = version;
        return this;
    }

    /** App key, secret and RSA key: a patch service on this machine needs none. */
    public SophixManager setSecretMetaData(String appKey, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        patchLoadStatusListener = listener;
        return this;
    }

    /** Starts the service; no patch was loaded before, so nothing is applied. */
    public void initialize() {
        initialized = context != null;
    }

    /** Asks the service for a patch for this app version: it holds none, and the listener is told so. */
    public void queryAndLoadNewPatch() {
        if (initialized && patchLoadStatusListener != null) {
            patchLoadStatusListener.onLoad(0, PatchStatus.CODE_REQ_NOPATCH,
                    "no patch for app version " + appVersion, 0);
        }
    }
}
