/*
 * Constant key strings for stored location and map-type settings.
 */
package com.selralix.preferences;

public class PreferenceKey {

	public final static String  LOCATION= "Location";
	public final static String LOC="loc";
	public final static String GOOGLE_TYPE = "google_type";
	public final static String GOOGLE_IS_SATELLITE = "is_satellite";

}
