/*
 * Wraps the platform date and time pickers and reports the chosen moment as epoch milliseconds and
 * as a Date. show() opens the reused date dialog. A chosen date is formatted as yyyyMMdd. If
 * setShowTime(true) was called, a new 24-hour time dialog then adds HHmm. Otherwise midnight is
 * reported at once. Both paths parse the string "yyyyMMddHHmm" in the default time zone and call
 * the listener, which receives 0 when parsing fails.
 */
package com.bridalix.android.library.kit.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 1. 功能:用于选择系统日期和时间的对话框
 */
public class SystemDateTimePickerDialog {
    private Activity activity;
    private OnDateTimePickListener listener;

    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;
    /**
     * Date part of the string to parse, eight digits for a four-digit year; written in onDateSet.
     */
    private String dateString;
    /**
     * Time part as four digits, HHmm.
     */
    private String timeString;
    /**
     * When true, choosing a date opens the time dialog instead of reporting midnight.
     */
    private boolean setTime;

    public SystemDateTimePickerDialog(Activity mContext) {
        activity = mContext;
        // The date dialog is created once, starting on today's date. show reuses it.
        datePickerDialog = new DatePickerDialog(activity,
                (view, year, monthOfYear, dayOfMonth) -> onDateSet(view, year, monthOfYear, dayOfMonth),
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at zero, so 1 is added before zero padding. For example, 8
        // becomes "09" and 11 becomes "12".
        String month = monthOfYear + 1 + "";
        if (monthOfYear + 1 < 10)
            month = "0" + (monthOfYear + 1);
        String day = dayOfMonth + "";
        if (dayOfMonth < 10)
            day = "0" + dayOfMonth;

        dateString = year + month + day;
        if (setTime) {
            // Any open time dialog is closed before it is replaced, so two dialogs are never
            // stacked.
            if (timePickerDialog != null && timePickerDialog.isShowing())
                timePickerDialog.dismiss();
            timePickerDialog = new TimePickerDialog(activity, (view1, hourOfDay, minute) -> {
                onTimeSet(view1, hourOfDay, minute);
            }, 0, 0, true);
            timePickerDialog.show();
        } else {
            timeString = "0000";
            long createTime = 0;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
                // If parsing fails, createTime stays 0 and the listener is still called, with the
                // epoch start.
                createTime = sdf.parse(dateString + timeString).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onDateTimePick(createTime, new Date(createTime));
            }
        }
    }

    private void onTimeSet(TimePicker view1, int hourOfDay, int minute) {
        String hour = hourOfDay + "";
        if (hourOfDay < 10)
            hour = "0" + hourOfDay;
        String min = minute + "";
        if (minute < 10)
            min = "0" + minute;
        // For example, 9 hours and 5 minutes give "0905".
        timeString = hour + min;

        long createTime = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            createTime = sdf.parse(dateString + timeString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onDateTimePick(createTime, new Date(createTime));
        }
    }

    public void dismiss() {
        if (datePickerDialog != null && datePickerDialog.isShowing())
            datePickerDialog.dismiss();
        if (timePickerDialog != null && timePickerDialog.isShowing())
            timePickerDialog.dismiss();
    }

    public boolean isShowing() {
        if ((datePickerDialog != null && datePickerDialog.isShowing())
                || (timePickerDialog != null && timePickerDialog.isShowing()))
            return true;
        return false;
    }

    public void setMaxDays(int days) {
        if (days > 0) {
            if (datePickerDialog != null) {
                // The limit is now plus days × 86,400,000 ms. The 24L keeps the arithmetic in
                // long: 30 days is 2,592,000,000 ms, which is past the int maximum. A value of
                // zero or less leaves the limit unchanged.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + days * 24L * 60 * 60 * 1000);
            }
        }
    }

    /**
     * 设置选择完日期后是否显示时间选择框
     */
    public void setShowTime(boolean showTime) {
        setTime = showTime;
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Closing both dialogs first means repeated show calls do not stack dialogs.
        dismiss();
        if (datePickerDialog != null)
            datePickerDialog.show();

        // Both strings are reset to their defaults; onDateSet overwrites them before they are
        // parsed.
        dateString = "19700101";
        timeString = "0000";
    }

    public interface OnDateTimePickListener {
        void onDateTimePick(long time, Date dateTime);
    }
}
