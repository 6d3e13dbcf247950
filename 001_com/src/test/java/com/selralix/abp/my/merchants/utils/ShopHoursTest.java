package com.selralix.abp.my.merchants.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A shop's opening hours as the server keeps them survive being opened for editing and sent back. */
@RunWith(RobolectricTestRunner.class)
public class ShopHoursTest {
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
