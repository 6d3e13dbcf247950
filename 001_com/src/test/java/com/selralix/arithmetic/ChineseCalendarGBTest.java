package com.selralix.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.selralix.R;
import com.selralix.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChineseCalendarGBTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Global.CONTEXT = context;
    }

    @Test
    public void lunarNewYearIsASpringTideOnRisingWater() {
        ChineseCalendarGB calendar = ChineseCalendarGB.getInstance();
        assertEquals("正月初一", calendar.getChineseCalendar("2024-2-10"));
        assertEquals(context.getString(R.string.tide_spring), calendar.getTideName("2024-2-10"));
        assertTrue(ChineseCalendarGB.isAliveWater());
    }

    @Test
    public void tideSizeFollowsTheLunarDay() {
        ChineseCalendarGB calendar = ChineseCalendarGB.getInstance();
        // Lunar 8th: between spring and neap.
        assertEquals(context.getString(R.string.tide_middle), calendar.getTideName("2024-02-17"));
        // Lunar 11th: neap, falling water.
        assertEquals(context.getString(R.string.tide_neap), calendar.getTideName("2024-02-20"));
        assertFalse(ChineseCalendarGB.isAliveWater());
        assertEquals("十一", calendar.getChineseCalendarDate("2024-02-20"));
        assertEquals("", calendar.getTideName("not a date"));
    }
}
