package com.selralix.abp.my.merchants.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import com.fenvirio.base.SDBasePref;
import com.selralix.preferences.BasePreferences;
import com.selralix.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A shop's opening hours as the server keeps them survive being opened for editing and sent back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShopHoursTest {
    /** What the app's Application sets up first (its umeng pre-init does not load under the test runtime). */
    @Before
    public void initApp() {
        SDBasePref.init(RuntimeEnvironment.getApplication(), "AnglerPreferences");
        Global.init(RuntimeEnvironment.getApplication());
        BasePreferences.load(RuntimeEnvironment.getApplication());
    }

    @Test
    public void hoursRoundTripKeepsDayRangesAndSlots() {
        ArrayList<ArrayList<String>> saved = new ArrayList<>();
        saved.add(new ArrayList<>(Arrays.asList("Monday-Friday", "09:00-12:00", "13:30-18:00")));
        saved.add(new ArrayList<>(Arrays.asList("Sunday", "10:00-16:00")));

        BusinessHoursUtil util = new BusinessHoursUtil();
        util.initOldSelMap(saved);
        // Saturday has no hours, so Sunday stays a group of its own.
        assertEquals(saved, util.getShopHours(util.getMergeData()));
    }
}
