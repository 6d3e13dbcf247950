package com.fenvirio.algorithm;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.Map;

/**
 * The moon's lit fraction and phase the weather detail screen shows for a chosen day: half a lunar
 * month apart, days ahead of today have phases about half a cycle apart and lit fractions that
 * add up to about one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoonIlluminationTest {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    @Test
    public void futureDatesHalfALunarMonthApartShowOppositePhases() {
        SunCalc2 calc = new SunCalc2();
        Date nextWeek = new Date(System.currentTimeMillis() + 7 * DAY_MS);
        Date halfMonthLater = new Date(nextWeek.getTime() + (long) (29.5305882 / 2 * DAY_MS));

        Map<String, Double> first = calc.getMoonIllumination(nextWeek);
        Map<String, Double> second = calc.getMoonIllumination(halfMonthLater);

        double gap = Math.abs(second.get("phase") - first.get("phase"));
        assertTrue("phase gap " + gap, gap > 0.4 && gap < 0.6);
        double sum = first.get("fraction") + second.get("fraction");
        assertTrue("fractions " + sum, sum > 0.8 && sum < 1.2);
    }
}
