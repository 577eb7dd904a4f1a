package com.normenia.android.mxcore.mod;

import com.normenia.android.mxcore.annotation.Module;

/** A module interface of the tests, with its library implementation. */
public interface TestModuleApi {

    @Module(interfaces = TestModuleApi.class, key = "lib")
    class LibModule implements TestModuleApi {
    }

    /** Listed in the registry but no @Module of TestModuleApi: skipped. */
    @Module(interfaces = Runnable.class, key = "other")
    class OtherModule implements TestModuleApi {
    }

    /** Only named by the preload asset of the tests. */
    interface PreloadApi {
    }

    @Module(interfaces = PreloadApi.class, key = "preload")
    class PreloadModule implements PreloadApi {
        static int created;

        PreloadModule() {
            created++;
        }
    }
}
