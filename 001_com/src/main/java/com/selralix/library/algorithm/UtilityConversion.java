package com.selralix.library.algorithm;

/**
 * The conversions of com.selralix.util.UtilityConversion, under the name the map screens import.
 */
public class UtilityConversion extends com.selralix.util.UtilityConversion {

	/** "N 12°30′0″ E 120°0′0″" (see getLatLngString2). */
	public static String getLatLngString(double lat, double lng) {
		return getLatLngString2(lat, lng);
	}
}
