/*
 * Orders PortInfo entries by getEname using a Japanese Collator. It sorts the two names and
 * returns which one came first, and equal strings give 0. Different names that the collator ties
 * fall back to String.compareTo. A null name throws.
 */
package com.prinenor.view.sidebar;

import com.selralix.model.PortInfo;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class JanameComparator implements Comparator<PortInfo> {

	@Override
	public int compare(PortInfo o1, PortInfo o2) {
		Comparator<Object> cmp = Collator.getInstance(Locale.JAPAN);
		String[] strs1 = new String[] { o1.getEname(), o2.getEname() };
		String[] strs2 = new String[] { o1.getEname(), o2.getEname() };
		Arrays.sort(strs1, cmp);
		Arrays.sort(strs2, cmp);
		if (strs1[0].equals(strs1[1])) {
			if (strs2[0].equals(strs2[1])) {
				return 0;
			} else {
				return strs2[0].equals(o1.getEname()) ? -1 : 1;
			}
		} else if (cmp.compare(o1.getEname(), o2.getEname()) == 0) {
			return o1.getEname().compareTo(o2.getEname());
		} else if (strs1[0].equals(o1.getEname())) {
			return -1;
		} else if (strs1[0].equals(o2.getEname())) {
			return 1;
		}
		return 0;
	}

}
