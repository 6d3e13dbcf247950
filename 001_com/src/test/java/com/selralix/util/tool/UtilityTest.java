package com.selralix.util.tool;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilityTest {

    @Test
    public void clipTimeRoundsUpIntoTheNextMinute() {
        // A 59.5 s clip rounds up to a whole minute, as the video clip screen shows it.
        assertEquals("01:00", Utility.getTimeForTrackFormat(59500, true));
    }
}
