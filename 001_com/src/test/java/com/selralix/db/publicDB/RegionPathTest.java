package com.selralix.db.publicDB;

import static org.junit.Assert.assertEquals;

import com.fenvirio.SpeciesDb;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The regions of a place's code, country first, as the store and place screens list them. */
@RunWith(RobolectricTestRunner.class)
public class RegionPathTest {

    @Before
    public void setUp() {
        SpeciesDb.reset();
    }

    @After
    public void tearDown() {
        SpeciesDb.reset();
    }

    @Test
    public void aProvinceMissingFromTheTableLeavesTheCountry() {
        // Sichuan is not among the shipped regions of China
        List<Region> path = DBRegionHelper.getInstance().getRegionList("CN.SC");
        assertEquals(1, path.size());
        assertEquals("CN", path.get(0).getHasc());
    }
}
