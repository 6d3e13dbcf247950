package com.selralix.wheel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.selralix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelMainTest {

    private View picker;
    private WheelMain wheelMain;

    @Before
    public void setUp() {
        WheelMain.setSTART_YEAR(1900);
        WheelMain.setEND_YEAR(2100);
        WheelMain.setEND_MONTH(12);
        Context context = RuntimeEnvironment.getApplication();
        picker = LayoutInflater.from(context).inflate(R.layout.timepicker, null);
        wheelMain = new WheelMain(picker, WheelMain.TYPE_DATE_TIME);
        wheelMain.screenheight = 1920;
        // Months are 0-based as Calendar gives them: 1 is February.
        wheelMain.initDateTimePicker(2024, 1, 29, 13, 5);
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());
    }

    @Test
    public void draggingTheDayWheelPicksALaterDay() {
        assertEquals("2024-02-29 13:05", wheelMain.getTime());
        WheelView day = (WheelView) picker.findViewById(R.id.day);
        day.setCurrentItem(9);
        int row = day.TEXT_SIZE * 2;
        long t = SystemClock.uptimeMillis();
        day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500 - 2 * row - 1, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500 - 2 * row - 1, 0));

        assertEquals(12, wheelMain.getDay());
        assertEquals("2024-02-12 13:05", wheelMain.getTime());
    }

    @Test
    public void leapDayBecomesTheLastDayOfFebruaryInACommonYear() {
        WheelView year = (WheelView) picker.findViewById(R.id.year);
        year.setCurrentItem(2023 - 1900);

        assertEquals(28, wheelMain.getDay());
        assertEquals("2023-02-28 13:05", wheelMain.getTime());
    }

    @Test
    public void monthsStopAtTheEndMonthOfTheEndYear() {
        WheelMain.setEND_YEAR(2024);
        WheelMain.setEND_MONTH(3);
        wheelMain.initDateTimePicker(2024, 10, 5);

        assertEquals(3, wheelMain.getMonth());
        assertEquals(3, ((WheelView) picker.findViewById(R.id.month)).getAdapter().getItemsCount());
    }
}
