package com.mx.jaltalia.business.main;

import static com.mx.jaltalia.business.main.MainTestSupport.await;
import static com.mx.jaltalia.business.main.MainTestSupport.pageUrl;
import static com.mx.jaltalia.business.main.MainTestSupport.pause;
import static com.mx.jaltalia.business.main.MainTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridalix.android.library.kit.CalendarReminderUtilsTest;
import com.cyvarel.android.library.style.view.dialog.BaseLoadingDialog;
import com.mx.jaltalia.StandIn;
import com.mx.jaltalia.business.main.main.model.HomeListItemEntity;
import com.mx.jaltalia.business.main.main.view.MainActivity;
import com.mx.jaltalia.business.main.main.view.homelist.HomeListAdapter;
import com.mx.jaltalia.business.main.main.view.homelist.HomeListItemType;
import com.mx.jaltalia.foundation.core.urd.BlockBoxUrlPattern;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = MainTestSupport.start();
        UserManager.getInstance().onUserLogout();
    }

    /**
     * Builds a new MainActivity through setup each time, so each call makes its own first-page
     * load.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /**
     * The adapter's backing list, which holds header, activity, empty and end-marker entries
     * alike.
     */
    private static List<HomeListItemEntity> items(MainActivity main) {
        return ((HomeListAdapter) ((RecyclerView) main.findViewById(R.id.v4)).getAdapter()).getItems();
    }

    /**
     * SmartRefreshLayout has no getter for whether load more is on, so the private mEnableLoadMore
     * field is read directly.
     */
    private static boolean loadMoreOn(MainActivity main) throws Exception {
        Field field = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
        field.setAccessible(true);
        return field.getBoolean(main.findViewById(R.id.x4));
    }

    /** A finger drags the view down from its top by dy pixels and lets go. */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Drags along the horizontal middle of the view, starting 10 px below its top.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // 25 moves, 16 ms apart, each dy/25 further down. With dy=1500 that is 60 px per step,
        // ending at y=1510.
        for (int i = 1; i <= 25; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, 10 + dy * i / 25, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 10 + dy, 0));
    }

    @Test
    public void theFirstPageKeepsLoadMoreOnPageTwoArrivesAndAFailedLoadShowsTheEmptyItem() throws Exception {
        MainActivity main = launch();
        // More than two entries means a page of activities has arrived; header plus empty item is
        // exactly two.
        await(() -> items(main).size() > 2);
        List<HomeListItemEntity> items = items(main);
        // header, the 9 activities the seed's first page keeps (one is cancelled) and the end marker
        assertEquals(HomeListItemType.TOP, items.get(0).getItemType());
        assertEquals(11, items.size());
        // The first activity entry follows the header at index 1.
        assertEquals("A1001", items.get(1).activity.activityId);
        assertEquals(HomeListItemType.BOTTOM, items.get(10).getItemType());
        assertTrue(loadMoreOn(main)); // 11 items

        ((SmartRefreshLayout) main.findViewById(R.id.x4)).autoLoadMore();
        // autoLoadMore requests the next page, which appends after the 11 entries, so its first
        // activity lands at index 11.
        await(() -> items(main).size() > 11);
        assertEquals("A1011", items(main).get(11).activity.activityId);

        // Saves the API base URL to restore it in finally, since later tests read the same system
        // property.
        String api = System.getProperty("jaltalia.apiBaseUrl");
        // Points the API at a local port so the first-page request fails.
        System.setProperty("jaltalia.apiBaseUrl", "http://127.0.0.1:9/");
        try {
            // A fresh Activity makes a fresh first-page request against that address.
            MainActivity offline = launch();
            // A failed load leaves only the header and one EMPTY item, and load more is turned
            // off.
            await(() -> items(offline).size() == 2);
            assertEquals(HomeListItemType.EMPTY, items(offline).get(1).getItemType());
            assertFalse(loadMoreOn(offline));
        } finally {
            System.setProperty("jaltalia.apiBaseUrl", api);
        }
    }

    @Test
    public void aPullDownShowsWhatChangedAtTheServer() throws Exception {
        MainActivity main = launch();
        await(() -> items(main).size() > 2);
        // Sign-up count of A1001, the first activity, before any change.
        int seats = items(main).get(1).activity.signupNum;
        for (int round = 1; round <= 2; round++) { // the first refresh ends, so a second pull refreshes again
            // Each round signs up a new mobile for A1001 at the server (13800000203, then
            // 13800000204), so the count rises by one per round.
            StandIn.call("signUp", "1380000020" + (2 + round), "A1001");
            // A 1500 px pull-down is long enough to trigger a refresh.
            drag(main.findViewById(R.id.x4), 1500);
            // Copied into a local so the lambda below captures an effectively final value.
            int seatsNow = seats + round;
            await(() -> items(main).get(1).activity.signupNum == seatsNow);
        }
    }

    @Test
    public void theAuthPanelChecksTheStatusAndOpensAuthOrAuditOrHides() throws Exception {
        String mobile = "13800000201";
        signIn(mobile);
        // Status 1 before launch makes the panel show on the first load.
        StandIn.call("setAuthStatus", mobile, 1);
        MainActivity main = launch();
        View auth = main.findViewById(R.id.p3);
        // Visibility is checked on the auth button's parent, the panel that holds it.
        View panel = (View) auth.getParent();
        await(() -> panel.getVisibility() == View.VISIBLE);

        // pages[status - 1]: status 1 opens the auth page, status 2 the audit page.
        String[] pages = {BlockBoxUrlPattern.authUrl(), BlockBoxUrlPattern.authAuditUrl()};
        for (int status = 1; status <= 2; status++) {
            // The status is changed at the server before each click, so the check the click starts
            // sees the new value.
            StandIn.call("setAuthStatus", mobile, status);
            pause();
            auth.performClick();
            String page = pages[status - 1];
            // Peeking lets the wait poll without consuming the intent; once it matches,
            // getNextStartedActivity removes it before the next round.
            await(() -> page.equals(pageUrl(shadowOf(main).peekNextStartedActivity())));
            shadowOf(main).getNextStartedActivity();
        }
        // With status 3 the click opens no page and hides the panel, while the list stays loaded.
        StandIn.call("setAuthStatus", mobile, 3);
        pause();
        auth.performClick();
        await(() -> panel.getVisibility() == View.GONE);
        assertTrue(items(main).size() > 2);
    }

    @Test
    public void theReminderAsksForTheCalendarThenAddsTheEventAndReservesTheSignUp() throws Exception {
        String mobile = "13800000202";
        signIn(mobile);
        // Registers a calendar provider double under the calendar authority, so adding the event
        // has a provider to write to.
        Robolectric.setupContentProvider(CalendarReminderUtilsTest.CalendarDouble.class, "com.android.calendar");
        MainActivity main = launch();
        await(() -> items(main).size() > 2);
        RecyclerView list = main.findViewById(R.id.v4);
        HomeListAdapter adapter = (HomeListAdapter) list.getAdapter();
        int trailer = 3; // A1003, sign-up not open yet
        assertEquals("A1003", items(main).get(trailer).activity.activityId);
        // The card for position 3 is created and bound directly from the adapter. Pending bindings
        // run so its views reflect the item.
        HomeListAdapter.ActivityViewHolder card =
                (HomeListAdapter.ActivityViewHolder) adapter.createViewHolder(list, HomeListItemType.ACTIVITY);
        adapter.bindViewHolder(card, trailer);
        card.binding.executePendingBindings();
        assertEquals(View.VISIBLE, card.binding.idTxtReminder.getVisibility());

        card.binding.idTxtReminder.performClick(); // calendar permission refused
        await(() -> { // the settings dialog (not the list's loading dialog)
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && !(dialog instanceof BaseLoadingDialog);
        });

        // Grants both calendar permissions to the application, so the second click can go on to
        // add the event.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Thread.sleep(1100);
        card.binding.idTxtReminder.performClick();
        // Waits until the item itself is marked reserved, then checks the toast and the server's
        // reservations.
        await(() -> items(main).get(trailer).activity.signupReserveFlag);
        assertEquals(main.getString(R.string.O2), ShadowToast.getTextOfLatestToast());
        // The server holds exactly one reservation for this mobile: A1003.
        assertEquals(Collections.singletonList("A1003"), StandIn.call("reservationsOf", mobile));
        // Rebinding the same holder now shows the booked label for the reserved item.
        adapter.bindViewHolder(card, trailer);
        card.binding.executePendingBindings();
        assertEquals(View.VISIBLE, card.binding.idTxtBooked.getVisibility());
    }
}
