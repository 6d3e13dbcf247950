package com.fenvirio.utils;

import android.content.Context;

import com.fenvirio.model.Units;

import java.text.DecimalFormat;

/**
 * Unit texts and conversions of the catch screens, in the user's chosen {@link Units}; the unit
 * codes and conversions are those of {@link UnitsUtil}.
 */
public class CatchesUnitsUtil {

    public static String getTemperatureUnit(Units units) {
        return UnitsUtil.getTemperatureStr(units.getTemperature());
    }

    public static String getAirPressureUnits(Units units) {
        return UnitsUtil.getAirPressureStr(units.getAirPressure());
    }

    /** Localized name of the distance unit code (0 km, 1 mile, 2 nautical mile). */
    public static String getDistanceUnit(Context context, String unit) {
        return UnitsUtil.getDistanceUnit(context, unit);
    }

    /** A distance in km converted to the unit code. */
    public static double getDistanceFromUnit(double distance, String unit) {
        return UnitsUtil.getDistanceFromUnit(distance, unit);
    }

    /** A length in metres in the user's length unit, with one decimal (no unit text). */
    public static String getLength(Units units, double length) {
        return new DecimalFormat("#0.0").format(UnitsUtil.getLengthFromUnit(length, units.getLength()));
    }
}
