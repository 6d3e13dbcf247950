package com.selralix.util.tool;

import com.google.gson.Gson;
import com.selralix.model.Distance;
import com.selralix.service.MyApplicaton;

/**
 * The conversions of com.selralix.util.UtilityConversion under the name the older screens import,
 * plus the distance-setting forms they call.
 */
public class UtilityConversion extends com.selralix.util.UtilityConversion {

	/** Degrees to radians. */
	public static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/** A distance setting as text with its unit ("10km"), in the unit the user chose. */
	public static String getDistance1(Distance.DistanceInfo info) {
		if (info == null) return "";
		return getDistance1(info.getKm(), Utility.getMyset(), MyApplicaton.getInstance().getContext());
	}

	/**
	 * The distance setting kept in the profile as a DistanceInfo: a number is a distance in km,
	 * text is the setting's JSON ({"km":..,"mi":..,"use":..}). Null when there is none.
	 */
	public static Distance.DistanceInfo distanceToObject(Object distance) {
		if (distance == null) return null;
		String json = distance instanceof Number
				? "{\"km\":" + ((Number) distance).intValue() + ",\"mi\":" + Math.round(((Number) distance).doubleValue() * 0.621) + "}"
				: String.valueOf(distance);
		try {
			return new Gson().fromJson(json, Distance.DistanceInfo.class);
		} catch (Exception e) {
			return null;
		}
	}
}
