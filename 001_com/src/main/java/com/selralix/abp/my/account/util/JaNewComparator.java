/*
 * Orders CountryCode entries by their Japanese name using a Japan-locale Collator, and falls back
 * to plain String order when the collator ranks two different names as equal.
 */
package com.selralix.abp.my.account.util;

import com.selralix.db.publicDB.model.CountryCode;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class JaNewComparator implements Comparator<CountryCode> {
    @Override
    public int compare(CountryCode o1, CountryCode o2) {

        int comparator;
        // A new collator is fetched on every comparison.
        Collator instance = Collator.getInstance(Locale.JAPAN);
        //排序的字符串列表
        String[] by1 = new String[]{o1.getJa(), o2.getJa()};
        String[] by2 = new String[]{o1.getJa(), o2.getJa()};

        // Sorting a two-element array puts the name the collator ranks first at index 0; by2 holds
        // the same two names, sorted the same way.
        Arrays.sort(by1, instance);
        Arrays.sort(by2, instance);
        // Identical strings compare as 0.
        if (by1[0].equals(by1[1])) {
            if (by2[0].equals(by2[1])) {
                comparator = 0;
            } else {
                if (by2[0].equals(o1.getJa())) {
                    comparator = -1;
                } else {
                    comparator = 1;
                }
            }
        } else if (instance.compare(o1.getJa(), o2.getJa()) == 0) {
            // Names the collator ranks equal but that differ as strings are ordered as strings.
            comparator = Integer.signum(o1.getJa().compareTo(o2.getJa()));
        } else {
            // If o1's name sorted to index 0, o1 comes first and -1 results; otherwise o2's name
            // did and 1 results.
            if (by1[0].equals(o1.getJa())) {
                comparator = -1;
            } else {
                if (by1[0].equals(o2.getJa())) {
                    comparator = 1;
                } else {
                    comparator = 0;
                }
            }
        }

        return comparator;
    }
}
