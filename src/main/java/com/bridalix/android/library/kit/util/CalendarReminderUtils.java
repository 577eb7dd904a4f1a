/*
 * Adds a titled event with an alert reminder to the device calendar and deletes events by title,
 * both through the calendar content provider. addCalendarReminder first requests read and write
 * calendar permission, then gets a calendar through getOrCreateCalendarId, which takes the first
 * calendar row and, only when there is none, inserts a local calendar with insertCalendar and
 * queries again. The event row is inserted next, and its new id links the reminder row. Results
 * reach the caller as integer codes through the callback rather than as return values.
 */
package com.bridalix.android.library.kit.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bridalix.android.library.kit.util.callback.ValueCallback;
import com.bridalix.android.library.kit.util.rxjava.ValueObserver;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日历提醒的操作类
 *
 */
public class CalendarReminderUtils {


    /**
     * Provider URIs for the calendars, events and reminders tables; every query, insert and delete
     * below parses one of them.
     */
    private static String calendarURL = "content://com.android.calendar/calendars";
    private static String calendarEventURL = "content://com.android.calendar/events";
    private static String calendarRemiderURL = "content://com.android.calendar/reminders";


    /**
     * Inserts a visible, synced local calendar owned by this app, with the package name as account
     * name. The insert URI carries the sync-adapter flag and the same account name and type, which
     * the calendar provider requires for creating calendars. Returns the new row id, or -1 when
     * the provider returns no URI.
     */
    private static long insertCalendar(Context context){
        //获取时区
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.VISIBLE, 1);//【2】是否可见
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);//【3】账户颜色设置
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);//可以通过ACCESS_LEVEL来设置日历账户权限
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);//【4】账户是否同步
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());//【5】设置账户时区
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, context.getPackageName());
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);

        Uri calendarUri = Uri.parse(calendarURL);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, context.getPackageName())
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, values);
        long id = result == null ? -1 : ContentUris.parseId(result);



        return id;
    }

    /**
     * context must be a FragmentActivity: the cast runs outside any try, so another Context type
     * throws ClassCastException to the caller. The callback receives 0 on success; 500 when no
     * calendar id is found, an insert returns null or anything throws; and -3310 when permission
     * is not granted. The result is delivered on the main thread, where the provider inserts also
     * run.
     */
    public static void addCalendarReminder(final Context context,
                                           final String title,
                                           final String content,
                                           final long beginTime,
                                           final long endTime,
                                           final int ahead,
                                           final ValueCallback<Integer> callback) {
        new RxPermissions((FragmentActivity) context).request(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueObserver<Boolean>() {
                    @Override
                    public void onValue(Boolean value) {
                        // Any emission other than TRUE, including null, is treated as refused.
                        if(Boolean.TRUE.equals(value)){
                            /** 插入代码实现插入操作 **/
                            try {
                                int calendarId = -1;
                                // 获取要出入的ID
                                calendarId = getOrCreateCalendarId(context);
                                if (calendarId < 0) {
                                    callback.onResult(500);
                                    return;
                                }
                                long start;
                                long end;
                                TimeZone tz = TimeZone.getDefault();
                                // Setting and reading back through Calendar leaves the millisecond
                                // values unchanged, so start equals beginTime and end equals
                                // endTime.
                                Calendar c = Calendar.getInstance();

                                // 起始时间
                                c.setTimeInMillis(beginTime);
                                Date time = c.getTime();
                                start = time.getTime();

                                // 结束时间
                                c.setTimeInMillis(endTime);
                                time = c.getTime();
                                end = time.getTime();

                                ContentValues values = new ContentValues();
                                values.put(CalendarContract.Events.TITLE, title);
                                values.put(CalendarContract.Events.DESCRIPTION, content);
                                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                                values.put(CalendarContract.Events.DTSTART, start);
                                values.put(CalendarContract.Events.DTEND, end);
                                values.put(CalendarContract.Events.HAS_ALARM, 1);// 设置有闹钟提醒
                                // Uses the device default zone ID; DTSTART and DTEND stay UTC
                                // milliseconds either way.
                                values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

                                Uri newEvent = context.getContentResolver().insert(Uri.parse(calendarEventURL), values);
                                if (newEvent != null) {
                                    // 事件提醒的设定
                                    long id = ContentUris.parseId(newEvent);
                                    ContentValues reminderValues = new ContentValues();
                                    reminderValues.put(CalendarContract.Reminders.EVENT_ID, id);
                                    // ahead is in days, converted to minutes before the event:
                                    // ahead 1 gives 1440, and ahead 0 alerts at the start. The
                                    // product is int arithmetic, so very large ahead values
                                    // overflow.
                                    reminderValues.put(CalendarContract.Reminders.MINUTES, ahead * 24 * 60);// 提前 ahead 天提醒
                                    reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                    Uri uri = context.getContentResolver().insert(Uri.parse(calendarRemiderURL), reminderValues);

                                    if(uri != null){
                                        callback.onResult(0);
                                    }else{
                                        callback.onResult(500);
                                    }

                                } else {
                                    callback.onResult(500);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onResult(500);
                            }
                        } else {
                            callback.onResult(-3310);


                        }

                    }
                });



    }

    /**
     * When the first query finds nothing, the id from insertCalendar is only checked for success;
     * the id actually returned comes from a second queryCalendarId, which again takes the first
     * calendar row.
     */
    private static int getOrCreateCalendarId(Context context){
        int calId = queryCalendarId(context);
        if (calId >= 0) {
            return calId;
        } else {
            long calendarId = insertCalendar(context);
            if (calendarId >= 0) {
                int calId2 = queryCalendarId(context);
                return calId2;
            }

            return -1;
        }

    }

    /**
     * 查询第一个日历账户的ID，没有则返回-1
     * @param context 应用上下文
     */
    private static int queryCalendarId(Context context) {
        // The query has no account filter, so on a device with other calendars the first row may
        // belong to one of those rather than to the app's local calendar. The cursor is closed in
        // finally on every path, including the early returns.
        int calId = -1;
        Uri calendarUri = Uri.parse(calendarURL);
        Cursor calendarsCursor = context.getContentResolver().query(calendarUri, null, null, null, null);
        try {
            if (calendarsCursor == null) {
                return -1;
            } else if (calendarsCursor.getCount() > 0) {
                calendarsCursor.moveToFirst();
                int idColumn = calendarsCursor.getColumnIndex(CalendarContract.Calendars._ID);

                calId = calendarsCursor.getInt(idColumn);

                return calId;
            }
        } finally {
            if (calendarsCursor != null) {
                calendarsCursor.close();
            }

        }

        return calId;
    }

    /**
     * 删除日历事件
     * @param context 应用上下文
     */
    public static void deleteEventsByTitle(Context context, String title) {
        // Reads every event row and compares titles in Java, deleting each exact match by its id;
        // a null or empty title deletes nothing.
        if (context == null) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        // 查询所有日历事件，删除标题匹配的事件
        Cursor eventsCursor = context.getContentResolver().query(Uri.parse(CalendarReminderUtils.calendarEventURL), null, null, null, null);
        try {
            if (eventsCursor == null) {
                return;
            } else if (eventsCursor.getCount() > 0) {
                eventsCursor.moveToFirst();
                while (!eventsCursor.isAfterLast()) {
                    String calTitle = eventsCursor.getString(eventsCursor.getColumnIndex(CalendarContract.Events.TITLE));

                    if (!TextUtils.isEmpty(title) && title.equals(calTitle)) {
                        int id = eventsCursor.getInt(eventsCursor.getColumnIndex(CalendarContract.Events._ID));
                        Uri deleteEventUri = ContentUris.withAppendedId(Uri.parse(CalendarReminderUtils.calendarEventURL), id);
                        int rows = cr.delete(deleteEventUri, null, null);
                        // A count of -1 ends the scan early and leaves later matches in place; the
                        // finally block still closes the cursor.
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }
                    }
                    eventsCursor.moveToNext();
                }
            }
        } finally {
            if (eventsCursor != null) {
                eventsCursor.close();
            }
        }


    }

}
