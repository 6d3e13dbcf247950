package com.selralix.util;

import static org.junit.Assert.assertEquals;

import com.fenvirio.SpeciesDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Place names of area codes, read from the shipped region table (China and three provinces). */
@RunWith(RobolectricTestRunner.class)
public class HascUtilTest {

    @Before
    public void setUp() {
        SpeciesDb.reset();
    }

    @After
    public void tearDown() {
        SpeciesDb.reset();
    }

    @Test
    public void aProvinceMissingFromTheRegionTableStillShowsItsCountry() {
        // Shandong has no row of its own in the shipped table; China has
        assertEquals("China", HascUtil.hascToStrAllSPC("CN.SD"));
    }
}
