/*
 * Checks the kit's app-wide helpers under Robolectric. Ctx holds the application, follows activity
 * lifecycles and reports foreground changes to callbacks registered by key. T shows toasts through
 * the main looper, and FastClickJudge tracks repeats separately for each tag. CrashHelper installs
 * itself as the default uncaught-exception handler and writes a timestamped report under the
 * external files directory. Ctx.init is called first in each test that uses Ctx-backed helpers.
 */
package com.bridalix.android.library.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.core.content.ContextCompat;

import com.bridalix.android.library.kit.util.FastClickJudge;
import com.bridalix.android.library.kit.util.T;
import com.bridalix.android.library.kit.util.callback.ValueCallback;
import com.bridalix.android.library.kit.util.crash.CrashHelper;
import com.bridalix.android.library.kit.util.ctx.Ctx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KitAppStateTest {

    @Test
    public void ctxTracksContextActivitiesAndForeground() {
        Application app = RuntimeEnvironment.getApplication();
        // Ctx.init has to come first; getContext, the lifecycle tracking and the foreground
        // callbacks all depend on it.
        Ctx.init(app);
        assertSame(app, Ctx.getContext());
        List<Boolean> changes = new ArrayList<>();
        ValueCallback<Boolean> callback = changes::add; // held here: Ctx keeps it softly
        Ctx.registerForegroundCallback("test", callback);

        // setup() runs create, start and resume, which makes the app foreground and this activity
        // the current one.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(Ctx.isInForeground());
        assertSame(first.get(), Ctx.getLifecycleCallbacks().getCurActivity());

        // Once the only activity is stopped and destroyed, the app is in the background, and the
        // callback saw true then false.
        first.pause().stop().destroy();
        assertFalse(Ctx.isInForeground());
        assertEquals(Arrays.asList(true, false), changes);
        // Removes the callback by the same key it was registered with.
        Ctx.unregisterForegroundCallback("test");
    }

    @Test
    public void toastShowsTextAndFastClickBlocksRepeatsPerTag() throws Exception {
        Ctx.init(RuntimeEnvironment.getApplication());
        T.showShort("saved");
        // The toast is posted to the main looper, so it must be drained before the text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        // The first call for "a" is not a fast click; a second call 20 ms later is. Tag "b" is
        // tracked on its own.
        assertFalse(FastClickJudge.isFastClick("a"));
        Thread.sleep(20);
        assertTrue(FastClickJudge.isFastClick("a"));
        assertFalse(FastClickJudge.isFastClick("b"));
    }

    @Test
    public void crashHelperWritesCrashLogUnderExternalFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The previous handler is restored in finally, so the test runner's handler survives even
        // if an assertion fails.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashHelper helper = CrashHelper.getInstance();
        try {
            helper.init(app);
            assertSame(helper, Thread.getDefaultUncaughtExceptionHandler());
            // uncaughtException ends the process after logging, so the logging step is called alone.
            Method write = CrashHelper.class.getDeclaredMethod("writeCrashLog", Thread.class, Throwable.class);
            // writeCrashLog is private, so it is reached by reflection.
            write.setAccessible(true);
            write.invoke(helper, Thread.currentThread(), new IllegalStateException("boom", new RuntimeException("root")));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // The report goes into crash_logs under the first external files directory, and exactly
        // one file is expected.
        File[] logs = new File(ContextCompat.getExternalFilesDirs(app, null)[0], "crash_logs").listFiles();
        assertEquals(1, logs.length);
        // The name is a four-digit year followed by five two-digit underscore-separated fields,
        // then .txt.
        assertTrue(logs[0].getName().matches("crash_log_\\d{4}(_\\d{2}){5}\\.txt"));
        String report = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report.startsWith("CRASH REPORT"));
        assertTrue(report.contains("IllegalStateException: boom"));
        // The report includes the cause chain, not only the top exception.
        assertTrue(report.contains("RuntimeException: root"));
    }
}
