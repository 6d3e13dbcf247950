/*
 * Converts raw weather and measurement values into the user's chosen display units, and returns
 * the matching unit label either as a fixed symbol or as a localized string resource. Unit choices
 * live in a Units object whose fields are numeric code strings. Each *Str helper maps one code to
 * a unit symbol, and the value converters call that helper and then compare the symbol to pick the
 * factor to apply. A Units instance parsed from the JSON config in SDBasePref is cached in a
 * static field for callers that pass no Units argument. The *FromUnit methods skip the symbol step
 * and test the raw codes directly.
 */
package com.fenvirio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selralix.R;
import com.fenvirio.base.SDBasePref;
import com.fenvirio.model.Units;
import com.selralix.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * 单位转换工具类
 *
 */
public class UnitsUtil {
	public static final String UNIT_KMH = "km/h";
	public static final String UNIT_MPH = "mph";
	public static final String UNIT_KT = "kts";
	public static final String UNIT_MS = "m/s";
	public static final String UNIT_FT = "ft";
	public static final String UNIT_M = "m";

	public static final String UNIT_MH = "m/h";
	public static final String UNIT_P_KPA = "kpa";
	public static final String UNIT_P_MMHG = "mmHg";
	public static final String UNIT_P_HPA = "hpa";
	public static final String UNIT_P_MBAR = "mbar";
	public static final String UNIT_P_BAR = "bar";

	public static final String UNIT_DISTANCE_KM = "km";
	public static final String UNIT_DISTANCE_MILE = "mile";
	public static final String UNIT_DISTANCE_N_MILE = "nmile";

	public static final String Unit_C = "℃";
	public static final String Unit_F = "℉";

	/**
	 * Cached settings read by getUnitsInstance and getLength; null until first read and replaced
	 * only by updateUnitsInstance.
	 */
	private static Units mUnitsInstance;

	/**
	 * Parses the stored JSON only once, and afterwards returns the cached object even if the
	 * preference text changes. Code that writes the config must therefore call
	 * updateUnitsInstance. With no stored config, a Units built from fixed default codes is used.
	 */
	public static Units getUnitsInstance() {
		if (mUnitsInstance == null) {
			String unitsConfig = SDBasePref.getUnitsConfig();
			if (!TextUtils.isEmpty(unitsConfig)) {
				mUnitsInstance = new Gson().fromJson(unitsConfig, Units.class);
			} else {
				mUnitsInstance = new Units("0", "0", "0", "2", "0");
			}
		}
		return mUnitsInstance;
	}

	/**
	 * Rebuilds the cache unconditionally, using the same JSON-or-default rule as getUnitsInstance.
	 */
	public static void updateUnitsInstance() {
		String unitsConfig = SDBasePref.getUnitsConfig();
		if (!TextUtils.isEmpty(unitsConfig)) {
			mUnitsInstance = new Gson().fromJson(unitsConfig, Units.class);
		} else {
			mUnitsInstance = new Units("0", "0", "0", "2", "0");
		}
	}

	/**
	 * Code 0 means metres, and every other parsed value means feet.
	 */
	public static String getLengthStr(String length) {
		int pege = StringUtils.toInt(length);
		if (pege == 0) {
			return UNIT_M;
		} else {
			return UNIT_FT;
		}
	}

	public static String getLengthResStr(Units units, Context context) {
		return getLengthResStr(context, units.getLength());
	}

	public static String getLengthResStr(Context context, String length) {
		int pege = StringUtils.toInt(length);
		if (pege == 0) {
			return context.getString(R.string.Home_Settings_Meter);
		} else {
			return context.getString(R.string.Home_Settings_Feet);
		}
	}

	public static String getTemperatureStr(String temperature) {
		int pege = StringUtils.toInt(temperature, 0);
		if (pege == 0) {
			return Unit_C;
		}
		return Unit_F;
	}

	/**
	 * Code 1 is m/s, 2 is km/h and 3 is mph. Any other value, 0 included, gives knots, which is
	 * the unit the speed converters start from.
	 */
	public static String getWindSpeedStr(String windSpeed) {
		int p = StringUtils.toInt(windSpeed, 2);
		switch (p) {
			case 1:
				return UNIT_MS;
			case 2:
				return UNIT_KMH;
			case 3:
				return UNIT_MPH;
			default:
				return UNIT_KT;
		}
	}

	/**
	 * Code 1 is kPa, 2 mbar, 3 bar and 4 mmHg. Anything else is hPa, the unit getAirPressure
	 * expects as input.
	 */
	public static String getAirPressureStr(String airPressure) {
		int p = StringUtils.toInt(airPressure, 0);
		switch (p) {
			case 1:
				return UNIT_P_KPA;
			case 2:
				return UNIT_P_MBAR;
			case 3:
				return UNIT_P_BAR;
			case 4:
				return UNIT_P_MMHG;
			default:
				return UNIT_P_HPA;
		}
	}

	/**
	 * Reads the distance code but only picks the short unit: code 1 gives feet and all others give
	 * metres, so code 2 shows metres.
	 */
	public static String getDistanceStr(String distance) {
		int p = StringUtils.toInt(distance, 0);
		if (p == 1) {
			return UNIT_FT;
		} else {
			return UNIT_M;
		}
	}

	/**
	 * Long-distance counterpart: 0 is km, 2 is nautical miles, and every other code, 1 included,
	 * is miles.
	 */
	public static String getDistanceStr2(String distance) {
		int p = StringUtils.toInt(distance, 0);
		switch (p) {
			case 0:
				return UNIT_DISTANCE_KM;
			case 2:
				return UNIT_DISTANCE_N_MILE;
			default:
				return UNIT_DISTANCE_MILE;
		}
	}

	/**
	 * 获取温度值
	 *
	 * @param centigrade 摄氏度
	 * @return 按设置单位换算后的温度值
	 */
	public static String getTemperature(Units units, String centigrade) {
		String temperatureStr = getTemperatureStr(units.getTemperature());
		try {
			double cel = StringUtils.toDouble(centigrade);
			// Worked example: temperature code 1 and "20" give 20 * 9 / 5 + 32 = 68.
			double temperature = Unit_C.equals(temperatureStr) ? cel : CtoF(cel);
			// Math.rint rounds ties to the even integer, so 2.5 shows as 2 and 3.5 as 4.
			return String.valueOf((int) Math.rint(temperature));
		} catch (Exception e) {
			return centigrade;
		}
	}

	/**
	 * 海里/小时转换 ，四舍五入
	 */
	public static String getWindSpeed(Units units, String spPin) {
		String str;
		String windSpeedStr = getWindSpeedStr(units.getWindSpeed());
		// spPin must be non-null. "-" is passed through as a placeholder, and any other text must
		// parse as a double or NumberFormatException reaches the caller.
		if (spPin.equals("-")) {
			str = "-";
		} else {
			double rs = Double.parseDouble(spPin);
			// Input is in knots: 10 kts becomes 5.14444 m/s shown as "5", 18.52 km/h shown as
			// "19", or 11.50779 mph shown as "12". The knots unit keeps the value.
			if (UNIT_MS.equals(windSpeedStr)) {
				rs *= 0.514444;
			} else if (UNIT_KMH.equals(windSpeedStr)) {
				rs *= 1.852;
			} else if (UNIT_MPH.equals(windSpeedStr)) {
				rs *= 1.150779;
			}
			str = String.valueOf(getRInt(rs));
		}
		return str;
	}

	private static int getRInt(double rs) {
		return (int) Math.rint(rs);
	}

	public static String getWindSpeedUnits(Units units) {
		return getWindSpeedStr(units.getWindSpeed());
	}

	/**
	 * 长度转换
	 *
	 * @param length 米
	 */
	public String getLength(double length) {
		// Unlike the static converters, this reads the cached settings instead of a Units
		// argument.
		String lengthStr = getLengthStr(getUnitsInstance().getLength());
		double len = UNIT_M.equals(lengthStr) ? length : MtoFt(length);
		// DecimalFormat takes the default locale's symbols and rounds HALF_EVEN, so the separator
		// may be a comma.
		DecimalFormat format = new DecimalFormat("#0.0");

		return format.format(len);

	}


	public static String getWaterFlowRateStr(String flow) {
		double rate = StringUtils.toDouble(flow);
		DecimalFormat format = new DecimalFormat("#0.0");
		return format.format(rate);
	}


	public static String getWaterFlowRateUnits() {
		return UNIT_MH;
	}


	public static String getDistanceResKM(Units units, Context context) {
		int pege = StringUtils.toInt(units.getDistance(), 0);
		if (pege == 0) {
			return context.getString(R.string.Home_Settings_Kilometre);
		} else if (pege == 1) {
			return context.getString(R.string.Home_Settings_Mile);
		} else {
			return context.getString(R.string.Home_Settings_N_Mile);
		}
	}


	public static String getDistanceResM(Units units, Context context) {
		int pege = StringUtils.toInt(units.getDistance(), 0);
		if (pege == 1) {
			return context.getString(R.string.Home_Settings_Feet);
		} else {
			return context.getString(R.string.Home_Settings_Meter);
		}
	}

	/**
	 * Input is in metres; with the feet setting, 10 becomes "32.8".
	 */
	public static String getHeight(Units units, String spPin) {
		String height;
		double rs = StringUtils.toDouble(spPin);
		String lengthStr = getLengthStr(units.getLength());
		if (UNIT_M.equals(lengthStr)) {
			height = new DecimalFormat("#0.0").format(rs);
		} else {
			height = new DecimalFormat("#0.0").format(MtoFt(rs));
		}
		return height;
	}

	public static String getHeightUnitsResStr(Units units, Context context) {
		int pege = StringUtils.toInt(units.getLength());
		if (pege == 0) {
			return context.getString(R.string.Home_Settings_Meter);
		} else {
			return context.getString(R.string.Home_Settings_Feet);
		}
	}

	public static String getHeightUnits(Units units) {
		String lengthStr = getLengthStr(units.getLength());
		if (StringUtils.isStringNull(lengthStr)) {
			lengthStr = UNIT_M;
		}
		return lengthStr;
	}

	public static String getAirPressure(Units units, String airPressure) {
		double press = StringUtils.toDouble(airPressure);
		String unit = getAirPressureStr(units.getAirPressure());
		if (!StringUtils.isStringNull(unit)) {
			// Only kPa, mmHg and bar rewrite the value. For hPa and mbar the input string is
			// returned exactly as given, unformatted.
			switch (unit) {
				case UNIT_P_KPA:
					// From hPa: 1013 * 0.1 rounds to 101 and prints as "101.0" because a float is
					// concatenated.
					press *= 0.1;
					airPressure = "" + retainDecimal(press, 0);
					break;
				case UNIT_P_MMHG:
					// 1013 hPa gives 759.8125, which becomes "760.0".
					press *= 0.7500617;
					airPressure = "" + retainDecimal(press, 0);
					break;
				case UNIT_P_BAR:
					press *= 0.001;
					// Bar keeps three decimals, so 1013 hPa gives "1.013".
					airPressure = "" + retainDecimal(press, 3);
					break;
			}
		}
		return airPressure;
	}


	public static float retainDecimal(double in, int scale) {
		// BigDecimal.valueOf takes the double's decimal text, so a written tie rounds up: 2.675
		// at scale 2 gives 2.68. The result is then narrowed to float.
		return BigDecimal.valueOf(in).setScale(scale, RoundingMode.HALF_UP).floatValue();
	}

	/**
	 * Picks metres or feet by the getDistanceStr rule, so 100 m with code 1 shows "328.1".
	 */
	public static String getDistanceM(Units units, String distance) {
		String str;
		String lengthStr = getDistanceStr(units.getDistance());
		double dis = StringUtils.toDouble(distance);
		DecimalFormat format = new DecimalFormat("#0.0");
		if (UNIT_M.equals(lengthStr)) {
			str = format.format(dis);
		} else {
			str = format.format(dis * 3.28083989501);
		}
		return str;
	}

	public static String getDistanceKM(Units units, String distance) {
		String str;
		String lengthStr = getDistanceStr2(units.getDistance());
		double dis = StringUtils.toDouble(distance);
		DecimalFormat format = new DecimalFormat("#0.0");
		// The separator is pinned to '.', so this output does not change with the device locale,
		// unlike the other #0.0 formatters here.
		DecimalFormatSymbols decf = new DecimalFormatSymbols();
		decf.setDecimalSeparator('.');
		format.setDecimalFormatSymbols(decf);
		if (UNIT_DISTANCE_KM.equals(lengthStr)) {
			str = format.format(dis);
		} else if (UNIT_DISTANCE_MILE.equals(lengthStr)) {
			// 10 km gives "6.2" miles here, or "5.4" nautical miles below.
			str = format.format(dis * 0.621);
		} else {
			str = format.format(dis * 0.54);
		}
		return str;
	}

	/**
	 * The *FromUnit helpers take the raw code instead of a Units object. Here only "1" converts to
	 * Fahrenheit; null or any other code keeps Celsius.
	 */
	public static double getTemperatureFromUnit(float temperature, String unit) {
		double temp;
		if ("1".equals(unit)) {
			temp = CtoF(temperature);//华氏度
		} else {
			temp = temperature;
		}
		return temp;
	}

	public static double getAirPressureFromUnit(double airPressure, String unit) {
		// unit must be non-null, since switching on a null String throws NullPointerException. "2"
		// and unmatched codes leave the hPa value unchanged.
		switch (unit) {
			case "1":
				airPressure *= 0.1;
				break;
			case "3":
				airPressure *= 0.001;
				break;
			case "4":
				airPressure *= 0.7500617;
				break;
		}
		return airPressure;
	}

	/**
	 * Uses the same knot factors as getWindSpeed but does no rounding; unrecognised codes return
	 * knots.
	 */
	public static double getWindSpeedFromUnit(double windSpeed, String unit) {
		if ("1".equals(unit)) {
			windSpeed *= 0.514444;
		} else if ("2".equals(unit)) {
			windSpeed *= 1.852;
		} else if ("3".equals(unit)) {
			windSpeed *= 1.150779;
		}
		return windSpeed;
	}

	public static double getLengthFromUnit(double length, String unit) {
		double lengthM;
		// Any code other than "0", null included, converts to feet, whereas getHeightUnit treats
		// only "1" as feet.
		if (!"0".equals(unit)) {
			lengthM = MtoFt(length);//英尺
		} else {
			lengthM = length;
		}
		return lengthM;
	}

	public static String getLengthUnits(String unit) {

		return "0".equals(unit) ? UNIT_M : UNIT_FT;
	}

	public static String getHeightUnit(Context context, String unit) {
		String heightUnit;
		if ("0".equals(unit)) {
			heightUnit = context.getString(R.string.Home_Settings_Meter);
		} else if ("1".equals(unit)) {
			heightUnit = context.getString(R.string.Home_Settings_Feet);
		} else {
			heightUnit = context.getString(R.string.Home_Settings_Meter);
		}
		return heightUnit;
	}

	/**
	 * Uses the same factors as getDistanceKM, unrounded; "0" or any other code keeps kilometres.
	 */
	public static double getDistanceFromUnit(double distance, String unit) {
		if ("1".equals(unit)) {
			distance *= 0.621;
		} else if ("2".equals(unit)) {
			distance *= 0.54;
		}
		return distance;
	}

	public static String getDistanceUnit(Context context, String unit) {
		String distanceUnit;
		if ("2".equals(unit)) {
			distanceUnit = context.getString(R.string.Home_Settings_N_Mile);
		} else if ("1".equals(unit)) {
			distanceUnit = context.getString(R.string.Home_Settings_Mile);
		} else {
			distanceUnit = context.getString(R.string.Home_Settings_Kilometre);
		}
		return distanceUnit;
	}


	/**
	 * 摄氏度转华氏度
	 *
	 * (9/5)摄氏度+32=华氏度
	 */
	public static double CtoF(double c) {
		return c * 9.0 / 5.0 + 32;
	}


	/**
	 * 摄氏度转热力学温度
	 */
	public static double CtoK(double c) {
		return c + 273.15;
	}

	public static double FTtoM(double ft) {
		return ft / 3.2808398950131;
	}

	public static double MtoFt(double m) {

		return m * 3.2808398950131;
	}

	//将k转换为℃
	public static float getTmpByK1(float k) {
		return k - 273.15f;
	}


}
