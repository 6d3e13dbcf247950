package com.selralix.abp.news.addnotes.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date (showSpecificTime(1)) or a time of day (2) between a start and an end
 * ("yyyy-MM-dd HH:mm"), starting from the time passed to show, and hands back the picked moment in
 * ms. The part not picked keeps the value passed to show.
 */
public class CustomDatePicker {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context mContext;
    private final ResultHandler mHandler;
    private final long mStart;
    private final long mEnd;
    private final String mTitle;
    private int mType = 1;
    private boolean mLoop;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate, String title) {
        mContext = context;
        mHandler = handler;
        mStart = parse(startDate, 0);
        mEnd = parse(endDate, System.currentTimeMillis());
        mTitle = title;
    }

    /**
     * 1 picks the date, 2 the time.
     */
    public void showSpecificTime(int type) {
        mType = type;
    }

    /**
     * Whether the wheels wrap round; the platform pickers used here always do.
     */
    public void setIsLoop(boolean loop) {
        mLoop = loop;
    }

    public void show(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parse(time, System.currentTimeMillis()));
        if (mType == 2) {
            TimePickerDialog dialog = new TimePickerDialog(mContext, (view, hourOfDay, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                deliver(calendar);
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            dialog.setTitle(mTitle);
            dialog.show();
        } else {
            DatePickerDialog dialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
                calendar.set(year, month, dayOfMonth);
                deliver(calendar);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMinDate(mStart);
            dialog.getDatePicker().setMaxDate(mEnd);
            dialog.setTitle(mTitle);
            dialog.show();
        }
    }

    private void deliver(Calendar calendar) {
        long time = Math.max(mStart, Math.min(calendar.getTimeInMillis(), mEnd));
        if (mHandler != null) {
            mHandler.handle(time);
        }
    }

    private static long parse(String text, long fallback) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.ENGLISH).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return fallback;
        }
    }

    public interface ResultHandler {
        void handle(long timestamp);
    }
}
