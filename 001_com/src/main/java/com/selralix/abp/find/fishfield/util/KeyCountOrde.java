package com.selralix.abp.find.fishfield.util;

import com.selralix.abp.other.fishwiki.model.KeyCount;

import java.util.Comparator;

/**
 * Orders KeyCount entries by count, highest first.
 */

public class KeyCountOrde implements Comparator<KeyCount> {
    @Override
    public int compare(KeyCount o1, KeyCount o2) {
        // Negative when o1 has the larger count, so o1 sorts first.
        return o2.getCount()-o1.getCount();
    }
}
