/*
 * Checks how a UrdUriRequest is routed after MXUrd is initialised before each test. A uri with the
 * default scheme and host and a registered @URDUri path starts that Activity with the request's
 * extras, flags, request code and transition. Any other uri goes to the @URDRegex handlers, which
 * are tried in turn until one accepts. Results are read from Robolectric's shadows: the intents
 * started by the Activity or the application, and the MXUrd log lines that carry each request's
 * complete code.
 */
package com.normenia.android.mxcore.urd;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.normenia.android.mxcore.urd.common.DefaultUriRequest;
import com.normenia.android.mxcore.urd.common.UrdUriRequest;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UrdUriRequestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initRouter() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        MXUrd.init(app, true, "", "jaltalia", "app.example", "200");
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void startsTheUrdUriActivityWithExtrasFlagsAndRequestCode() {
        // A real created Activity is used so that startActivityForResult and the pending
        // transition are recorded by its shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle more = new Bundle();
        more.putInt("count", 3);
        new DefaultUriRequest(activity, "/mxcore_test?id=9")
                .putExtra("title", "T")
                .putExtra("tokenInvalid", true)
                .putExtras(more)
                .setIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .activityRequestCode(7)
                .overridePendingTransition(11, 12)
                .start();

        // A request code was set, so the intent is expected to be started for a result, with code
        // 7.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(UrdTestTargets.TestActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertEquals("jaltalia://app.example/mxcore_test?id=9", intent.getDataString());
        assertEquals("T", intent.getStringExtra("title"));
        assertTrue(intent.getBooleanExtra("tokenInvalid", false));
        assertEquals(3, intent.getIntExtra("count", 0));
        // Started from an Activity, the flags must be CLEAR_TOP alone, with no NEW_TASK added.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        // 11 and 12 are arbitrary ids given to overridePendingTransition; the shadow reports them
        // unchanged.
        assertEquals(11, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(12, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

        // from a context that is no Activity: a new task
        shadowOf(app).clearNextStartedActivities();
        new UrdUriRequest(app, "jaltalia://app.example/mxcore_test").start();
        Intent fromApp = shadowOf(app).getNextStartedActivity();
        assertEquals(UrdTestTargets.TestActivity.class.getName(), fromApp.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an Activity from a context that is not
        // an Activity, and here it is expected to be the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, fromApp.getFlags());
        // another host is no page of this app
        new UrdUriRequest(app, "jaltalia://other.example/mxcore_test").start();
        // other.example is not the host given to init, and the uri matches neither handler's
        // regex, so nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherUrisGoToTheFirstMatchingUrdRegexHandlerThatAccepts() {
        // The static lists and the log are shared with other tests, so they are cleared to count
        // only this test's calls.
        UrdTestTargets.asked.clear();
        UrdTestTargets.handled.clear();
        ShadowLog.clear();

        // This uri matches both DecliningHandler's whole-uri regex and OpeningHandler's
        // containRegex. The expected order shows the declining handler is asked first and the
        // opening handler next.
        new UrdUriRequest(app, "mxtest://handler/open?x=1").start();
        assertEquals(asList("declining", "opening"), UrdTestTargets.asked);
        assertEquals("mxtest://handler/open?x=1", UrdTestTargets.handled.get(0).getUri().toString());
        // The handler must receive the same context object the request was built with.
        assertSame(app, UrdTestTargets.handled.get(0).getContext());

        // regex must match the whole uri, containRegex anywhere in it
        UrdTestTargets.asked.clear();
        new UrdUriRequest(app, "other://x/handler/open").start();
        assertEquals(singletonList("opening"), UrdTestTargets.asked);

        UrdTestTargets.asked.clear();
        // This uri matches neither handler, so none is asked, and the log expects a 404 for it.
        new UrdUriRequest(app, "other://nothing").start();
        assertTrue(UrdTestTargets.asked.isEmpty());

        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MXUrd")) {
            if (item.msg.contains("complete, code = ")) {
                // The code is the text after the last space; for example, "complete, code = 404"
                // gives "404".
                results.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
            }
        }
        // The two 200s come from the requests OpeningHandler completed, and the 404 comes from the
        // unmatched uri, in the order they were started.
        assertEquals(asList("200", "200", "404"), results);
    }
}
