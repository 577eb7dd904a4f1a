/*
 * Route targets for the router tests: an Activity registered for a path, and two UriHandlers
 * registered by regex. Each handler records every shouldHandle call in asked and every request it
 * handles in handled, so a test can check which handlers the router tried and in what order. The
 * lists are static and shared by all tests.
 */
package com.normenia.android.mxcore.urd;

import android.app.Activity;

import com.normenia.android.mxcore.annotation.URDRegex;
import com.normenia.android.mxcore.annotation.URDUri;
import com.normenia.android.mxcore.urd.core.UriCallback;
import com.normenia.android.mxcore.urd.core.UriHandler;
import com.normenia.android.mxcore.urd.core.UriRequest;

import java.util.ArrayList;
import java.util.List;

/** Route targets of the tests, listed in the tests' META-INF/mxcore/urd. */
public final class UrdTestTargets {

    /**
     * Nothing here clears these lists; UrdUriRequestTest clears them before it routes.
     */
    public static final List<String> asked = new ArrayList<>();
    public static final List<UriRequest> handled = new ArrayList<>();

    /**
     * UrdUriRequestTest expects this Activity to start for /mxcore_test under the scheme and host
     * passed to init.
     */
    @URDUri(path = "/mxcore_test")
    public static class TestActivity extends Activity {
    }

    /** Matches every mxtest uri as a whole but declines them all. */
    @URDRegex(regex = "mxtest://.*")
    public static class DecliningHandler extends UriHandler {
        @Override
        protected boolean shouldHandle(UriRequest request) {
            asked.add("declining");
            return false;
        }

        @Override
        protected void handleInternal(UriRequest request, UriCallback callback) {
            // This is never reached, because shouldHandle returns false; the error would fail the
            // test if the router ran a handler after it declined.
            throw new AssertionError("declined");
        }
    }

    @URDRegex(containRegex = "handler/open")
    public static class OpeningHandler extends UriHandler {
        @Override
        protected boolean shouldHandle(UriRequest request) {
            asked.add("opening");
            return true;
        }

        @Override
        protected void handleInternal(UriRequest request, UriCallback callback) {
            handled.add(request);
            // The router logs code 200 as this request's complete code, and the test reads it back
            // from the MXUrd log.
            callback.onComplete(200);
        }
    }
}
