/*
 * Tests MainActivity as the app's shell. It covers the side drawer with the user's data and its
 * rows, back handling, the accountDeleted and tokenInvalid intent flags, and launch data that
 * opens an activity or a page. Activities are built with Robolectric, and later intents are
 * delivered through the ActivityController. Started Activities are read from the shadows' recorded
 * intents. settle steps the drawer's slide, which would otherwise never run.
 */
package com.mx.jaltalia.business.main;

import static com.mx.jaltalia.business.main.MainTestSupport.await;
import static com.mx.jaltalia.business.main.MainTestSupport.idle;
import static com.mx.jaltalia.business.main.MainTestSupport.pageUrl;
import static com.mx.jaltalia.business.main.MainTestSupport.pause;
import static com.mx.jaltalia.business.main.MainTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.mx.jaltalia.StandIn;
import com.mx.jaltalia.business.main.activity.view.ActivityDetailActivity;
import com.mx.jaltalia.business.main.main.view.MainActivity;
import com.mx.jaltalia.business.main.main.view.SettingsActivity;
import com.mx.jaltalia.foundation.core.urd.BlockBoxUrlPattern;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = MainTestSupport.start();
        UserManager.getInstance().onUserLogout();
    }

    /**
     * Explicit intent for MainActivity. Tests add extras to it to drive the flags checked below.
     */
    private Intent index() {
        return new Intent(app, MainActivity.class);
    }

    /**
     * String.valueOf turns a null text into "null" instead of throwing, so await conditions can
     * poll before the view is filled.
     */
    private static String text(MainActivity main, int id) {
        return String.valueOf(((TextView) main.findViewById(id)).getText());
    }

    /** Runs the drawer's slide (Robolectric draws no frames, so its scroller is stepped here). */
    private static void settle(View drawer) {
        // 60 steps of 16 ms, about 960 ms of simulated time, calling computeScroll each step to
        // advance the drawer's scroller.
        for (int i = 0; i < 60; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerShowsTheUserAndOpensEachRowAndBackClosesItFirst() throws Exception {
        signIn("13800000101");
        // A pending reward at the server makes the invite row's badge, its second child, visible.
        StandIn.call("setHasReward", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, index()).setup().get();
        View inviteBadge = ((ViewGroup) main.findViewById(R.id.H4)).getChildAt(1);
        await(() -> inviteBadge.getVisibility() == View.VISIBLE);
        await(() -> "User 0101".equals(text(main, R.id.o4)));
        assertEquals(main.getString(R.string.m2), text(main, R.id.Z8)); // bond status of payStatus 0

        DrawerLayout drawer = main.findViewById(R.id.m4);
        View panel = main.findViewById(R.id.p4);
        pause();
        main.findViewById(R.id.A4).performClick(); // the home toolbar's "me"
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(panel));
        // The first back press only closes the open drawer.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(panel));
        // Clears earlier recorded starts, so the next check sees only what the second back press
        // started.
        shadowOf(app).clearNextStartedActivities();
        main.onBackPressed();
        // With the drawer closed, back starts a HOME-category intent instead of finishing.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        pause();
        main.findViewById(R.id.M4).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // rows and pages are parallel: the i-th drawer row must open the i-th page. L4, n4 and o4
        // all open myInfomationUrl.
        int[] rows = {R.id.F4, R.id.J4, R.id.K4, R.id.L4, R.id.n4, R.id.o4, R.id.H4};
        String[] pages = {BlockBoxUrlPattern.connectUsUrl(), BlockBoxUrlPattern.myBondUrl(), BlockBoxUrlPattern.myActivityUrl(),
                BlockBoxUrlPattern.myInfomationUrl(), BlockBoxUrlPattern.myInfomationUrl(),
                BlockBoxUrlPattern.myInfomationUrl(), BlockBoxUrlPattern.inviteHostUrl()};
        for (int i = 0; i < rows.length; i++) {
            pause();
            main.findViewById(rows[i]).performClick();
            assertEquals(pages[i], pageUrl(shadowOf(main).getNextStartedActivity()));
        }
    }

    @Test
    public void accountDeletedRebuildsHomeAndTokenInvalidTellsAndOpensLogin() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, index()).setup();
        MainActivity main = controller.get();
        // Kept to show that the home fragment gets replaced.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        // The drawer is opened first so the test can see the accountDeleted intent close it.
        main.openLeftPanel(true);
        settle(main.findViewById(R.id.m4));
        // newIntent delivers the extra to the running Activity, which rebuilds the home fragment
        // and closes the drawer.
        controller.newIntent(index().putExtra("accountDeleted", true));
        settle(main.findViewById(R.id.m4));
        assertNotSame(home, main.getSupportFragmentManager().findFragmentByTag("home"));
        assertFalse(((DrawerLayout) main.findViewById(R.id.m4)).isDrawerOpen(main.findViewById(R.id.p4)));

        shadowOf(app).clearNextStartedActivities();
        // tokenInvalid shows the e5 toast and starts login with the same flag passed on.
        controller.newIntent(index().putExtra("tokenInvalid", true));
        idle(100);
        assertEquals(app.getString(R.string.e5), ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("/login", login.getData().getPath());
        assertTrue(login.getBooleanExtra("tokenInvalid", false));
    }

    @Test
    public void launchDataOpensTheActivityOrTheLinkAndLoggedOutUsersGetLogin() throws Exception {
        // bizType=1 with an activityId opens that activity's detail screen.
        String detail = "jaltalia://app.example/splash?bizType=1&activityId=A1002";
        // bizType=0 carries an encoded page URI in uri, and that page is opened.
        String link = "sampleapp://app.example/splash?bizType=0&uri=" + Uri.encode(BlockBoxUrlPattern.myActivityUrl());

        signIn("13800000102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, index().putExtra("launcherDataString", detail)).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(BlockBoxUrlPattern.activityDetailUrl("A1002"), pageUrl(opened));
        main = Robolectric.buildActivity(MainActivity.class, index().putExtra("launcherDataString", link)).setup().get();
        assertEquals(BlockBoxUrlPattern.myActivityUrl(), pageUrl(shadowOf(main).getNextStartedActivity()));

        // After logout, the same detail launch data leads to login instead.
        UserManager.getInstance().onUserLogout();
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class, index().putExtra("launcherDataString", detail)).setup().get();
        assertEquals("/login", shadowOf(loggedOut).getNextStartedActivity().getData().getPath());
    }
}
