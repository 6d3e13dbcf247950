/*
 * Holds a comparator that orders CountryLanguage entries by their tvalue text under Japanese
 * collation.
 */
package com.selralix.util;

import com.selralix.model.CountryLanguage;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class JaSortUtilty{

	Comparator<CountryLanguage> cmp = new Comparator<CountryLanguage>() {
		@Override
		public int compare(CountryLanguage o1, CountryLanguage o2) {
			int ret = 0;
			Comparator<Object> cmp = Collator.getInstance(Locale.JAPANESE);
			String[] strs1 = {o1.getTvalue(), o2.getTvalue()};
			String[] strs2 = {o1.getTvalue(), o2.getTvalue()};
			// The order comes from sorting the two values and checking which lands first. For o1 =
			// "か" and o2 = "あ", the sorted array starts with o2's value, so the result is 1.
			// Identical texts return 0.
			Arrays.sort(strs1, cmp);
			Arrays.sort(strs2, cmp);
			if (strs1[0].equals(strs1[1])) {
				// name1 == name2
                if (!strs2[0].equals(strs2[1])) {
                    ret = strs2[0].equals(o1.getTvalue()) ? -1 : 1;

                }
            } else {
                 if (strs1[0].equals(o1.getTvalue())) {
                     //name1 < name2
                    ret = -1;

                } else if (strs1[0].equals(o2.getTvalue())) {
					//name1 > name2
                    ret = 1;
                }
            }
            return ret;
        }
    };

}
