package com.selralix.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilityDateTest {

    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void threeDaysAfterADateOnAUtcDevice() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("2013-11-15", new UtilityDate().nDaysAfterOneDateString("2013-11-12", 3));
    }
}
