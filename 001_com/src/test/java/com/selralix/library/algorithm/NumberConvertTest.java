package com.selralix.library.algorithm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberConvertTest {

    @Test
    public void videoSizeNamesRoundTripThroughBase11AndBase62() {
        // FileUtil writes a video's size as "<width>a<height>" read in base 11, then in base 62.
        String decimal = NumberConvert._any_to_10("1080a1920", 11);
        String base62 = NumberConvert._10_to_any(decimal, 62);
        assertEquals("1080a1920", NumberConvert._10_to_any(NumberConvert._any_to_10(base62, 62), 11));
        assertEquals("131", NumberConvert._any_to_10("10a", 11));
        assertEquals("Z", NumberConvert._10_to_any("61", 62));
    }
}
