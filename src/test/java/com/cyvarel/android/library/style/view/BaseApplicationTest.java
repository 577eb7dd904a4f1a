/*
 * Checks, under Robolectric, how BaseApplication splits its start-up work between processes, using
 * RecordingApp as the test application so its three hooks count calls and record the lazy thread.
 * Robolectric creates the app before the test runs, so the first onCreate has already run in the
 * main process. The test then makes ActivityManager report the current pid under a different
 * process name and calls onCreate again by hand.
 */
package com.cyvarel.android.library.style.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;


import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.RecordingApp.class)
public class BaseApplicationTest {

    public static class RecordingApp extends BaseApplication {
        /**
         * Counts of calls to the all-process and main-process hooks; each onCreate that reaches a
         * hook adds one.
         */
        int all, main;
        /**
         * Released when the lazy hook runs; the test waits on it because that hook runs on another
         * thread.
         */
        final CountDownLatch lazy = new CountDownLatch(1);
        Thread lazyThread;

        @Override public void initInAllProcess() { all++; }

        @Override public void initInMainProcess() { main++; }

        @Override public void lazyInitInMainProcess() {
            lazyThread = Thread.currentThread();
            lazy.countDown();
        }
    }

    @Test
    public void runsEachInitStepInItsProcess() throws Exception {
        RecordingApp app = (RecordingApp) RuntimeEnvironment.getApplication();
        // main process: all three steps, the lazy one off the main thread
        assertEquals(1, app.all);
        assertEquals(1, app.main);
        assertTrue(app.lazy.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), app.lazyThread);

        // another process of the app (e.g. ":push"): only the all-process step
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", Process.myPid(), null);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // With only this entry listed, the process for Process.myPid() carries the ":push" suffix,
        // so the second onCreate must skip the main-process hook: all goes to 2 while main stays
        // 1.
        shadowOf(am).setProcesses(Collections.singletonList(other));
        app.onCreate();
        assertEquals(2, app.all);
        assertEquals(1, app.main);
    }
}
