/*
 * Application entry point that installs MultiDex and then starts the Sophix hot-patch manager
 * before the real application named in @SophixEntry is created. attachBaseContext runs super
 * first, then MultiDex, then initSophix. The manager gets the installed version name, or "0.0.0"
 * when that lookup fails, and is then initialized.
 */
package com.mx.jaltalia;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

@Keep
public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";

    @Keep
    @SophixEntry(App.class)
    static class RealApplicationStub {}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before initSophix so that classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
        initSophix();
    }

    private void initSophix() {
        // Kept as the version if the package lookup below throws.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SophixManager instance = SophixManager.getInstance();
        // The patch-load status callback has an empty body, so load results are ignored.
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_APP_KEY", "YOUR_APP_SECRET", "YOUR_RSA_PRIVATE_KEY")
                .setEnableDebug(BuildConfig.DEBUG)
                .setEnableFullLog()
                .setPatchLoadStatusStub((mode, code, info, handlePatchVersion) -> {
                }).initialize();
    }

}
