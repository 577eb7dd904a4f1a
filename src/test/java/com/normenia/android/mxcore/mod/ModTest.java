/*
 * Checks module lookup under Robolectric. Mod.getAllModules and Mod.getModule are expected to
 * return the implementations registered for TestModuleApi in a fixed order, with the app module
 * first, and to return the same instances on every call. MXModule's synchronous and Rx lookups are
 * then compared with those results. Preload is fed a zip of assets through a wrapped Context.
 */
package com.normenia.android.mxcore.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.robolectric.RuntimeEnvironment;

import com.mx.jaltalia.mxcoretest.AppTestModule;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Swapping the io and main-thread schedulers for trampoline runs any stream placed on them on
     * the calling thread, so each test() observer holds its value or error as soon as it returns.
     */
    @Before
    public void synchronousSchedulers() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void getAllModulesListsEveryModuleOnceAppFirst() {
        List<TestModuleApi> modules = Mod.getAllModules(TestModuleApi.class);

        // the missing class and the class that is no module of this interface are skipped
        assertEquals(2, modules.size());
        assertEquals(AppTestModule.class, modules.get(0).getClass());
        assertEquals(TestModuleApi.LibModule.class, modules.get(1).getClass());
        // A second lookup must give the very same objects, so the test expects implementations to
        // be built once and then reused.
        List<TestModuleApi> again = Mod.getAllModules(TestModuleApi.class);
        assertSame(modules.get(0), again.get(0));
        assertSame(modules.get(1), again.get(1));

        // Lookup is by the @Module key: "lib" is LibModule's key, while "other" belongs to
        // OtherModule, which is registered for Runnable, so this lookup gives null.
        assertSame(modules.get(1), Mod.getModule(TestModuleApi.class, "lib"));
        assertNull(Mod.getModule(TestModuleApi.class, "other"));
    }

    @Test
    public void mxModuleGetsSyncAsyncAndPreloads() throws Exception {
        MXModule mxModule = MXModule.getSingleton();
        TestModuleApi app = mxModule.get("app", TestModuleApi.class);
        assertEquals(AppTestModule.class, app.getClass());
        assertSame(app, mxModule.get("app", TestModuleApi.class));
        assertEquals(Mod.getAllModules(TestModuleApi.class), mxModule.getAll(TestModuleApi.class));
        mxModule.getAsync("lib", TestModuleApi.class).test().assertValue(Mod.getModule(TestModuleApi.class, "lib"));
        // No module has the key "none". The async lookup is expected to fail with
        // NullPointerException instead of emitting null, since an RxJava 2 stream cannot carry a
        // null value.
        mxModule.getAsync("none", TestModuleApi.class).test().assertError(NullPointerException.class);
        mxModule.getAllAsync(TestModuleApi.class).test().assertValue(Mod.getAllModules(TestModuleApi.class));

        // preload reads every json array of interface names in assets mxcore/mxmodules_preload/
        File apk = tmp.newFile("preload.zip");
        // The zip is laid out like an APK, so once it is added as an asset path its assets/
        // entries can be read through the AssetManager. test.json names PreloadApi and a class
        // that does not exist.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/mxcore/mxmodules_preload/test.json"));
            zip.write("[\"com.normenia.android.mxcore.mod.TestModuleApi$PreloadApi\", \"no.such.Api\"]"
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/mxcore/mxmodules_preload/notes.txt"));
            zip.write("[\"no.such.Api\"]".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // AssetManager's constructor is not part of the public SDK, so the instance is made
        // through reflection.
        AssetManager assets = AssetManager.class.newInstance();
        assets.addAssetPath(apk.getPath());
        // The wrapper gives the zip's assets, and it returns itself as the application context.
        // Code that first calls getApplicationContext() therefore still reads those assets and not
        // the real application's.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        mxModule.preload(context);
        // created counts PreloadModule constructions, so 1 means the module of the listed
        // interface was built exactly once and the unknown class names did not stop preload.
        assertEquals(1, TestModuleApi.PreloadModule.created);
    }
}
