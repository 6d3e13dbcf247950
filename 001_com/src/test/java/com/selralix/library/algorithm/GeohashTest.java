package com.selralix.library.algorithm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeohashTest {

    @Test
    public void encodesAPointAndDecodesItsCellCentre() {
        assertEquals("u4pruydqqvj", Geohash.encode(57.64911, 10.40744, 11));
        double[] latLng = Geohash.decode("u4pruydqqvj");
        assertEquals(57.64911, latLng[0], 1e-5);
        assertEquals(10.40744, latLng[1], 1e-5);
    }

    @Test
    public void southWestPointsAndDefaultLength() {
        String hash = Geohash.encode(-33.8688, 151.2093);
        assertEquals(12, hash.length());
        assertEquals("r3gx2f", hash.substring(0, 6));
        double[] latLng = Geohash.decode(hash.toUpperCase());
        assertEquals(-33.8688, latLng[0], 1e-6);
        assertEquals(151.2093, latLng[1], 1e-6);
    }
}
