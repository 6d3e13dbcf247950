/*
 * Orders CountryLanguage entries by getTvalue with a Japanese Collator. Each call sorts the two
 * values and reports which one came first, and equal strings give 0. Values the collator ties but
 * which still differ fall back to String.compareTo, so they keep a fixed order. A null value
 * throws.
 */
package com.prinenor.view.sidebar;

import com.selralix.model.CountryLanguage;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class JaComparator implements Comparator<CountryLanguage> {

	@Override
	public int compare(CountryLanguage o1, CountryLanguage o2) {
		Comparator<Object> cmp = Collator.getInstance(Locale.JAPAN);
		String[] strs1 = new String[] { o1.getTvalue(),o2.getTvalue() };
		String[] strs2 = new String[] { o1.getTvalue(),o2.getTvalue() };
		Arrays.sort(strs1, cmp);
		Arrays.sort(strs2, cmp);
		if (strs1[0].equals(strs1[1])) {
			if(strs2[0].equals(strs2[1]))
				return 0;
			else {
				return strs2[0].equals(o1.getTvalue())?-1:1;
			}
		} else if (cmp.compare(o1.getTvalue(), o2.getTvalue()) == 0) {
			return o1.getTvalue().compareTo(o2.getTvalue());
		} else if(strs1[0].equals(o1.getTvalue())){
			return -1;
		}else if (strs1[0].equals(o2.getTvalue())){
			return 1;
		}
		return 0;
	}

}
