/*
 * Checks CalendarReminderUtils.addCalendarReminder against CalendarDouble, an in-memory provider
 * registered under the calendar authority. Three calls in a row hit three states: no calendar
 * permission, permission with events accepted, and events refused. The outcome codes arrive
 * through one callback list in call order. deleteEventsByTitle then finds the inserted event
 * through query by title and removes it. The provider's tables are static, so the test clears them
 * and resets refuseEvents before it registers the provider.
 */
package com.bridalix.android.library.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.fragment.app.FragmentActivity;

import com.bridalix.android.library.kit.util.CalendarReminderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CalendarReminderUtilsTest {

    /** The system calendar, reduced to in-memory tables keyed by the path's first segment. */
    public static class CalendarDouble extends ContentProvider {
        /**
         * Static, so the test reads the same rows the provider instance wrote, and the state
         * persists until it is cleared.
         */
        static final Map<String, List<ContentValues>> tables = new HashMap<>();
        /**
         * When set, inserts into "events" return null, as a calendar that rejects the event would.
         */
        static boolean refuseEvents;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = uri.getPathSegments().get(0);
            if (refuseEvents && table.equals("events")) {
                return null;
            }
            List<ContentValues> rows = tables.computeIfAbsent(table, k -> new ArrayList<>());
            // An id is the table's size after the insert, starting at 1, and the same number is
            // appended to the returned URI.
            values.put("_id", rows.size() + 1);
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Selection and sort order are ignored: every row of the table comes back with only
            // _id and title, and an unknown table gives an empty cursor.
            List<ContentValues> rows = tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", CalendarContract.Events.TITLE});
            for (ContentValues row : rows) {
                cursor.addRow(new Object[]{row.getAsInteger("_id"), row.getAsString(CalendarContract.Events.TITLE)});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            long id = ContentUris.parseId(uri);
            // Removes the rows whose _id matches the id parsed from the URI and reports 1 if any
            // were removed.
            return tables.get(uri.getPathSegments().get(0)).removeIf(r -> r.getAsLong("_id") == id) ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void addsEventWithReminderAndAnswersEveryOutcome() {
        CalendarDouble.tables.clear();
        CalendarDouble.refuseEvents = false;
        // com.android.calendar is the authority behind CalendarContract URIs, so the utility's
        // calls land in this double.
        Robolectric.setupContentProvider(CalendarDouble.class, "com.android.calendar");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();

        // No calendar permission has been granted yet, so this call reports -3310.
        CalendarReminderUtils.addCalendarReminder(activity, "Party", "x", 1000L, 2000L, 1, results::add);
        shadowOf(activity.getMainLooper()).idle();

        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Once both permissions are granted, the event is stored and the callback gets 0.
        CalendarReminderUtils.addCalendarReminder(activity, "Party", "x", 1000L, 2000L, 1, results::add);
        shadowOf(activity.getMainLooper()).idle();
        ContentValues event = CalendarDouble.tables.get("events").get(0);
        assertEquals(1000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        // The argument 1 comes out as 1440 minutes, which is 24 × 60, one day.
        assertEquals(1440, (int) CalendarDouble.tables.get("reminders").get(0).getAsInteger(CalendarContract.Reminders.MINUTES));

        // A refused event insert makes the third call report 500.
        CalendarDouble.refuseEvents = true;
        CalendarReminderUtils.addCalendarReminder(activity, "Party", "x", 1000L, 2000L, 1, results::add);
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(java.util.Arrays.asList(-3310, 0, 500), results);

        // The delete runs without idling the looper, so the row is already gone on return.
        CalendarReminderUtils.deleteEventsByTitle(activity, "Party");
        assertEquals(0, CalendarDouble.tables.get("events").size());
    }
}
