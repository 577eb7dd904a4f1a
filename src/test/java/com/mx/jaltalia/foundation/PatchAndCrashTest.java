package com.mx.jaltalia.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bridalix.android.library.kit.util.crash.CrashHelper;
import com.mx.jaltalia.foundation.third.Sophix;
import com.taobao.sophix.PatchStatus;
import com.taobao.sophix.SophixManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatchAndCrashTest {

    @Test
    public void patchQueryIsMadeOnlyWhenDue() throws Exception {
        Application app = FoundationStart.ensure();
        List<Integer> codes = new ArrayList<>();
        SophixManager.getInstance().setContext(app).setAppVersion("1.1.0")
                .setPatchLoadStatusStub((mode, code, info, version) -> codes.add(code)).initialize();

        assertTrue(Sophix.queryPatchIfDue());
        assertFalse(Sophix.queryPatchIfDue());
        assertEquals(1, codes.size());
        assertEquals(PatchStatus.CODE_REQ_NOPATCH, (int) codes.get(0));
    }

    @Test
    public void crashHelperWritesTheCrashLog() throws Exception {
        Application app = FoundationStart.ensure();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // the handler before the app's: ends the crash here instead of the process
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError("handed on");
        });
        try {
            CrashHelper.getInstance().init(app);
            try {
                Thread.getDefaultUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), new RuntimeException("boom-7"));
            } catch (AssertionError expected) {
                assertEquals("handed on", expected.getMessage());
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        File[] logs = new File(app.getExternalFilesDir(null), "crash_logs").listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.startsWith("CRASH REPORT"));
        assertTrue(log.contains("boom-7"));
    }
}
