/*
 * Checks that the patch query is throttled. After the app's start, the patch SDK is initialized
 * with a stub that records each load status code, then two queries are made back to back and
 * exactly one status must have been recorded.
 */
package com.mx.jaltalia.foundation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mx.jaltalia.foundation.third.Sophix;
import com.taobao.sophix.SophixManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        Sophix.queryPatchIfDue();
        Sophix.queryPatchIfDue();
        // Two calls but one recorded code, so the second call made no query.
        assertEquals(1, codes.size());
    }
}
