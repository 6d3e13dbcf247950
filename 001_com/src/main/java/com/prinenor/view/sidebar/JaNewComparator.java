/*
 * Orders CountryCode entries by getJa with a Japanese Collator. It sorts the two values and
 * returns which one came first, and equal strings give 0. Collator ties between different strings
 * fall back to String.compareTo. A null value throws.
 */
package com.prinenor.view.sidebar;

import com.selralix.model.CountryCode;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class JaNewComparator implements Comparator<CountryCode> {

	@Override
	public int compare(CountryCode o1, CountryCode o2) {
		Comparator<Object> cmp = Collator.getInstance(Locale.JAPAN);
		String[] strs1 = new String[] { o1.getJa(), o2.getJa() };
		String[] strs2 = new String[] { o1.getJa(), o2.getJa() };
		Arrays.sort(strs1, cmp);
		Arrays.sort(strs2, cmp);
		if (strs1[0].equals(strs1[1])) {
			if (strs2[0].equals(strs2[1])) {
				return 0;
			} else {
				return strs2[0].equals(o1.getJa()) ? -1 : 1;
			}
		} else if (cmp.compare(o1.getJa(), o2.getJa()) == 0) {
			return o1.getJa().compareTo(o2.getJa());
		} else if (strs1[0].equals(o1.getJa())) {
			return -1;
		} else if (strs1[0].equals(o2.getJa())) {
			return 1;
		}
		return 0;
	}
	 
}
