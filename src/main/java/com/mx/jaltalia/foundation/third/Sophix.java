package com.mx.jaltalia.foundation.third;

import com.mx.jaltalia.foundation.util.Pref;
import com.taobao.sophix.SophixManager;

/**
 * Sophix hot patches: the patch service is asked for a new patch at most once per {@link #QUERY_INTERVAL_MS}.
 */
public final class Sophix {
    static final long QUERY_INTERVAL_MS = 60 * 60 * 1000L;
    static final String PREF_LAST_QUERY = "sophix_last_query_time";

    private Sophix() {
    }

    /** Asks for a new patch (loaded by Sophix when there is one) if the last query is older than the interval. */
    public static void queryPatchIfDue() {
        long now = System.currentTimeMillis();
        long last = Pref.getInstance().getLong(PREF_LAST_QUERY, 0L);
        if (last > 0 && now - last < QUERY_INTERVAL_MS) {
            return;
        }
        Pref.getInstance().putLong(PREF_LAST_QUERY, now);
        SophixManager.getInstance().queryAndLoadNewPatch();
    }
}
