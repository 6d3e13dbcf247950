package com.selralix.abp.my.merchants.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saved hours opened for editing: a period added to one day of a saved day range stays on that day. */
@RunWith(RobolectricTestRunner.class)
public class ShopHoursEditTest {

    private static ArrayList<ArrayList<String>> mondayToFriday() {
        ArrayList<ArrayList<String>> saved = new ArrayList<>();
        saved.add(new ArrayList<>(Arrays.asList("Monday-Friday", "09:00-12:00")));
        return saved;
    }

    private static ArrayList<ArrayList<String>> mondayGotAnAfternoon() {
        ArrayList<ArrayList<String>> expected = new ArrayList<>();
        expected.add(new ArrayList<>(Arrays.asList("Monday", "09:00-12:00", "14:00-16:00")));
        expected.add(new ArrayList<>(Arrays.asList("Tuesday-Friday", "09:00-12:00")));
        return expected;
    }

    @Test
    public void anAfternoonAddedToMondayStaysOnMonday() {
        BusinessHoursUtil util = new BusinessHoursUtil();
        util.initOldSelMap(mondayToFriday());
        util.updataSelMap(Collections.singleton(0), 14 * 60, 16 * 60);
        assertEquals(mondayGotAnAfternoon(), util.getShopHours(util.getMergeData()));
    }

    @Test
    public void anAfternoonAddedToMondayStaysOnMondayWhenApplying() {
        com.selralix.abp.my.applyMer.utils.BusinessHoursUtil util = new com.selralix.abp.my.applyMer.utils.BusinessHoursUtil();
        util.initOldSelMap(mondayToFriday());
        util.updataSelMap(Collections.singleton(0), 14 * 60, 16 * 60);
        assertEquals(mondayGotAnAfternoon(), util.getShopHours(util.getMergeData()));
    }
}
