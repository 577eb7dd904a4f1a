package com.mx.jaltalia.foundation.config;

import com.mx.melvono.library.hwobs.HuaweiOBSManager;

/**
 * Sets up Huawei OBS uploads (used by the web pages' upload API) from the app's setting: obsBucket, obsEndpoint,
 * obsAccessKey, obsSecretKey.
 */
public final class HWOBSHelper {
    private HWOBSHelper() {
    }

    public static void initObs() {
        String bucket = AppConfig.get("obsBucket");
        HuaweiOBSManager.getInstance().preloadClient(bucket, AppConfig.get("obsEndpoint"),
                AppConfig.get("obsAccessKey"), AppConfig.get("obsSecretKey"));
        HuaweiOBSManager.getInstance().setDefaultBucketName(bucket);
    }
}
