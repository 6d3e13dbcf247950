package com.selralix.view;

import com.selralix.model.im.GroupInfo;

import java.util.Comparator;

/**
 * Orders an index list by its sort letter: "@" first, "#" (not a letter) last, then A to Z.
 */
public class PinYinGroupInfoComparator implements Comparator<GroupInfo> {

	@Override
	public int compare(GroupInfo o1, GroupInfo o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
