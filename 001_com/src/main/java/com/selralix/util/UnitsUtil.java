/*
 * Maps the user's saved unit choices to unit symbols and localized labels, and converts raw
 * readings into those units as display strings. Each Units field is a small numeric key in a
 * string, such as "0" for Celsius or "2" for kilometres per hour. getUnits reads the keys from the
 * logged-in user's settings in AppCache, and most other methods call it first. The key-to-symbol
 * methods then choose a branch, multiply by a fixed factor and round. Rounding uses Math.rint,
 * DecimalFormat or retainDecimal, so the same input can give slightly different text depending on
 * which method is called.
 */
package com.selralix.util;

import android.text.TextUtils;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.Units;
import com.selralix.preferences.AppCache;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class UnitsUtil {
    /**
     * Prefix for the Loger calls in getUnits.
     */
    String tag = UnitsUtil.class.getSimpleName();


    /**
     * Single shared object, created on the first getInstance call and kept in this static field.
     */
    static UnitsUtil instance;

    public static UnitsUtil getInstance() {
        if (instance == null) {
            instance = new UnitsUtil();
        }
        return instance;
    }


    /**
     * Returns the cached user's Units when logged in, or else a new default object built here.
     * Blank fields of a cached object are filled in place: wind speed becomes "2" (kph) and the
     * others become "0". Each call repeats the AppCache lookup, so later setting changes show up
     * on the next call.
     */
    public Units getUnits() {
        Units units = null;
        if (AppCache.getInstance().islogin()) {
            MyInformation.DataBean myInformation = AppCache.getInstance().getMyInformation().getData();
            if (myInformation != null && myInformation.getMySettings() != null && myInformation.getMySettings().getUnits() != null) {
                units = myInformation.getMySettings().getUnits();
                Loger.i(tag, "---------000---0:" + units.toString());
            }
        }
        if (units == null) {
            units = new Units("2", "0", "0", "0", "0", "0");
            Loger.i(tag, "------------1:" + units.toString());
        } else {
            if (StringUtils.isStringNull(units.getAirPressure())) {
                units.setAirPressure("0");
            }
            if (StringUtils.isStringNull(units.getLength())) {
                units.setLength("0");
            }
            if (StringUtils.isStringNull(units.getTemperature())) {
                units.setTemperature("0");
            }
            if (StringUtils.isStringNull(units.getWindSpeed())) {
                units.setWindSpeed("2");
            }
            if (StringUtils.isStringNull(units.getDistance())) {
                units.setDistance("0");
            }
            Loger.i(tag, "------------0:" + units.toString());
        }
        return units;
    }


    public static final String UNIT_M = "m";
    public static final String UNIT_FT = "ft";

    /**
     * Only key 0 gives metres. Any other number, and anything that makes StringUtils.toInt throw
     * (caught below), gives feet. The distance methods also pass the distance key through here, so
     * distance 0 becomes "m".
     */
    public static String getLengthStr(String key) {

        try {
            int keyNum = StringUtils.toInt(key);
            switch (keyNum) {
                case 0:
                    return UNIT_M;
            }
        } catch (Exception e) {

        }
        return UNIT_FT;
    }

    public String getLengthResStr() {
        return getLengthResStr(getUnits().getLength());
    }

    /**
     * Uses the same key rule as getLengthStr but returns the localized label, so "1" and
     * unparsable keys both give the feet label.
     */
    public String getLengthResStr(String key) {
        try {
            int keyNum = StringUtils.toInt(key);
            switch (keyNum) {
                case 0:
                    return StringUtils.getString(R.string.Settings_UnitSettings_Meter);
            }
        } catch (Exception e) {

        }
        return StringUtils.getString(R.string.Settings_UnitSettings_Feet);
    }

    public static final String Unit_F = "℉";

    public static final String Unit_C = "℃";

    /**
     * The 0 passed to StringUtils.toInt is the fallback for keys it cannot parse. Key 1 and every
     * key other than 0 give ℉.
     */
    public static String getTemperatureStr(String key) {

        int keyNum = StringUtils.toInt(key, 0);
        switch (keyNum) {
            case 0:
                return Unit_C;
            case 1:
                return Unit_F;
        }
        return Unit_F;
    }

    public String getTemperatureResStr() {
        return getTemperatureResStr(getUnits().getTemperature());
    }

    public String getTemperatureResStr(String key) {
        int keyNum = StringUtils.toInt(key, 0);
        switch (keyNum) {
            case 0:
                return StringUtils.getString(R.string.Settings_UnitSettings_Celsius);
            case 1:
                return StringUtils.getString(R.string.Settings_UnitSettings_Fahrenheit);
        }
        return StringUtils.getString(R.string.Settings_UnitSettings_Fahrenheit);
    }

    /**
     * Only the exact ℃ symbol selects key 0, and any other text selects 1. The change lands on
     * whatever object getUnits returns. For the default built when nobody is logged in, that
     * object is not kept anywhere here.
     */
    public static void setTemperatureUnits(String unit) {
        int keyNum = unit.equals(Unit_C) ? 0 : 1;
        Units units = getInstance().getUnits();
        units.setTemperature(keyNum + "");
    }

    public static final String UNIT_KT = "kts";
    public static final String UNIT_MS = "m/s";
    public static final String UNIT_KMH = "kph";
    public static final String UNIT_MPH = "mph";

    /**
     * The fallback for unparsable keys is 2 (kph), while numbers outside 0 to 3 give knots.
     * UNIT_KMH and UNIT_SPEED_KMH are the same text, "kph".
     */
    public static String getWindSpeedStr(String key) {
        int keyNum = StringUtils.toInt(key, 2);
        switch (keyNum) {
            case 0:
                return UNIT_KT;
            case 1:
                return UNIT_MS;
            case 2:
                return UNIT_KMH;
            case 3:
                return UNIT_MPH;
        }
        return UNIT_KT;
    }

    public String getWindSpeedResStr() {
        Units units = getUnits();
        return getWindSpeedResStr(units.getWindSpeed());
    }

    public String getWindSpeedResStr(String key) {
        int keyNum = StringUtils.toInt(key, 2);
        switch (keyNum) {
            case 0:
                return StringUtils.getString(R.string.Settings_UnitSettings_Knots);
            case 1:
                return StringUtils.getString(R.string.Settings_UnitSettings_MetersPerSecond);
            case 2:
                return StringUtils.getString(R.string.Settings_UnitSettings_KilometerPerHour);
            case 3:
                return StringUtils.getString(R.string.Settings_UnitSettings_MPH);
        }
        return StringUtils.getString(R.string.Settings_UnitSettings_Knots);
    }


    /**
     * Input is Celsius and is converted only when the selected symbol is not ℃. For example, 20
     * becomes 68.0 under key 1.
     */
    public float getTemperatureFloat(float num) {
        Units units = getUnits();
        String tem = getTemperatureStr(units.getTemperature());
        try {
            if (!Unit_C.equals(tem)) {
                num = (float) CtoF(num);
            }
        } catch (Exception e) {
        }
        return num;
    }

    public String getTemperatureUnit() {
        Units units = getUnits();
        String tem = getTemperatureStr(units.getTemperature());
        return Unit_C.equals(tem) ? Unit_C : Unit_F;
    }

    public static final String UNIT_P_HPA = "hpa";
    public static final String UNIT_P_KPA = "kpa";
    public static final String UNIT_P_MBAR = "mbar";
    public static final String UNIT_P_BAR = "bar";
    public static final String UNIT_P_MMHG = "mmHg";

    public static String getAirPressureStr(String key) {
        int keyNum = StringUtils.toInt(key, 0);
        switch (keyNum) {
            case 0:
                return UNIT_P_HPA;
            case 1:
                return UNIT_P_KPA;
            case 2:
                return UNIT_P_MBAR;
            case 3:
                return UNIT_P_BAR;
            case 4:
                return UNIT_P_MMHG;
        }
        return UNIT_P_HPA;
    }

    public String getAirPressureResStr() {
        return getAirPressureResStr(getUnits().getAirPressure());
    }

    public String getAirPressureResStr(String key) {
        int keyNum = StringUtils.toInt(key, 0);
        switch (keyNum) {
            case 0:
                return StringUtils.getString(R.string.Settings_UnitSettings_HPA);
            case 1:
                return StringUtils.getString(R.string.Settings_UnitSettings_KPA);
            case 2:
                return StringUtils.getString(R.string.Settings_UnitSettings_MBAR);
            case 3:
                return StringUtils.getString(R.string.Settings_UnitSettings_BAR);
            case 4:
                return StringUtils.getString(R.string.Settings_UnitSettings_MMHG);
        }
        return StringUtils.getString(R.string.Settings_UnitSettings_HPA);
    }



    public static final String UNIT_DISTANCE_KM = "km";
    public static final String UNIT_DISTANCE_MILE = "mile";

    /**
     * Key 1 and any number other than 0 give "mile". The fallback for keys StringUtils.toInt
     * cannot parse is 0 (km).
     */
    public static String getDistanceStr(String key) {
        int keyNum = StringUtils.toInt(key, 0);
        switch (keyNum) {
            case 0:
                return UNIT_DISTANCE_KM;
            case 1:
                return UNIT_DISTANCE_MILE;
        }
        return UNIT_DISTANCE_MILE;
    }


    public static final String UNIT_SPEED_KMH = "kph";
    public static final String UNIT_SPEED_MPH = "mph";
    public static final String UNIT_SPEED_KNOT = "knot";


    /**
     * The fallback for unparsable keys is 3, and 3 is not a case, so it ends at the trailing mph
     * return. The key order here differs from getWindSpeedStr: 0 is mph and 1 is kph.
     */
    public static String getSpeedStr(String key) {
        int keyNum = StringUtils.toInt(key, 3);
        switch (keyNum) {
            case 0:
                return UNIT_SPEED_MPH;
            case 1:
                return UNIT_SPEED_KMH;
            case 2:
                return UNIT_KT;
        }
        return UNIT_SPEED_MPH;
    }

    /**
     * Input is Celsius text. Math.rint rounds halves to the even integer, so "20.5" gives "20" and
     * "21.5" gives "22". For Fahrenheit, "25" becomes 77.0 and then "77". If anything in the try
     * throws, the input text is returned unchanged.
     */
    public String getTemperature(String num) {
        Units units = getUnits();
        String tem = getTemperatureStr(units.getTemperature());
        try {
            if (Unit_C.equals(tem)) {

                double temp = StringUtils.toDouble(num);
                return (int) Math.rint(temp) + "";
            } else {

                double temp = StringUtils.toDouble(num);
                temp = CtoF(temp);

                return (int) Math.rint(temp) + "";
            }
        } catch (Exception e) {

        }
        return num;
    }

    public String getTemperatureUnits() {
        Units units = getUnits();
        return getTemperatureStr(units.getTemperature());
    }



    /**
     * Input is knots. "-" passes through unchanged as a placeholder. Any other text goes to
     * Double.valueOf, and its NumberFormatException is not caught here. The factors are km/h, m/s
     * and mph per knot, and the knots setting leaves the value as it is. For example, 10 knots
     * under kph gives 18.52, which becomes "19".
     */
    public String getWindSpeed(String num) {
        Units units = getUnits();
        String tem = getWindSpeedStr(units.getWindSpeed());
        if (!num.equals("-")) {
            double d = Double.valueOf(num);
            if (UNIT_MS.equals(tem)) {
                d = d * 0.514444;
            } else if (UNIT_KMH.equals(tem)) {
                d = d * 1.852;
            } else if (UNIT_MPH.equals(tem)) {
                d = d * 1.150779;
            }
            num = getRInt(d) + "";
        }

        return num;
    }

    /**
     * Rounds halves to even, so 2.5 gives 2 and 3.5 gives 4.
     */
    private int getRInt(double num) {
        return (int) Math.rint(num);
    }


    /**
     * Unlike getWindSpeed, this rounds to one decimal with half-up first and then applies rint. So
     * 2.45 becomes 2.5 and then 2. For example, 10 knots under m/s gives 5.14444, then 5.1, then
     * "5".
     */
    public String getWindSpeedInt(String num) {
        Units units = getUnits();
        String tem = getWindSpeedStr(units.getWindSpeed());
        if (!num.equals("-")) {
            float ret;
            double d = Double.valueOf(num);
            if (UNIT_MS.equals(tem)) {
                d = d * 0.514444;
                ret = retainDecimal(d, 1);
            } else if (UNIT_KMH.equals(tem)) {
                d = d * 1.852;
                ret = retainDecimal(d, 1);
            } else if (UNIT_MPH.equals(tem)) {
                d = d * 1.150779;
                ret = retainDecimal(d, 1);
            } else {
                ret = retainDecimal(d, 1);
            }
            num = (int) Math.rint(ret) + "";
        }

        return num;
    }

    public String getWindSpeedUnits() {
        Units units = getUnits();
        return getWindSpeedStr(units.getWindSpeed());
    }



    /**
     * Input is metres. The pattern "#0.0" keeps one decimal with DecimalFormat's default half-even
     * rounding and the default locale's decimal separator. For example, 10 m under feet gives
     * 32.808 and then "32.8".
     */
    public String getLength(double num) {
        Units units = getUnits();
        String temp = getLengthStr(units.getLength());
        DecimalFormat df = new DecimalFormat("#0.0");
        if (UNIT_M.equals(temp)) {
            return df.format(num);
        }
        num = MtoFt(num);
        return df.format(num);
    }

    /**
     * This variant keeps two decimals with half-up rounding. The float result is turned into text,
     * so 10 m under feet gives "32.81" and 2 m under metres gives "2.0".
     */
    public String getLength2(double num) {
        Units units = getUnits();
        String temp = getLengthStr(units.getLength());
        if (UNIT_M.equals(temp)) {
            return retainDecimal(num, 2) + "";
        }
        return retainDecimal(MtoFt(num), 2) + "";
    }

    public String getLengthUnits() {
        Units units = getUnits();
        return getLengthStr(units.getLength());
    }


    public static final String UNIT_MH = "m/h";
    public static final String UNIT_FTH = "ft/h";

    /**
     * This follows the distance setting, not the length setting. The km setting keeps the value as
     * it is; otherwise it is converted from metres to feet, so 10 gives "32.8".
     */
    public String getWaterFlowRateStr(String dis) {
        String temp = getDistanceUnits();
        double num = StringUtils.toDouble(dis);
        DecimalFormat df = new DecimalFormat("#0.0");
        if (UNIT_DISTANCE_KM.equals(temp)) {
            return df.format(num);
        }
        num = MtoFt(num);
        return df.format(num);
    }

    /**
     * The two literals match UNIT_MH and UNIT_FTH.
     */
    public String getWaterFlowRateUnits() {
        String temp = getDistanceUnits();
        return UNIT_DISTANCE_KM.equals(temp) ? "m/h" : "ft/h";
    }



    /**
     * Input is kilometres. The miles branch multiplies by 0.621, while KmtoMi uses 0.6214. For
     * example, "10" gives "6.2" under miles and "10.0" under km.
     */
    public String getDistanceKM(String dis) {
        Units units = getUnits();
        // getLengthStr maps the distance key to "m" for kilometres
        String temp = getLengthStr(units.getDistance());
        double num = StringUtils.toDouble(dis);
        DecimalFormat df = new DecimalFormat("#0.0");
        if (UNIT_M.equals(temp)) {
            return df.format(num);
        }
        num = num * 0.621;
        return df.format(num);
    }


    /**
     * Converts the same way as getDistanceKM but rounds to a whole number with rint. For example,
     * 10 km under miles gives 6.21 and then "6".
     */
    public String getDistanceKMInt(String dis) {
        String w;
        Units units = getUnits();
        String temp = getLengthStr(units.getDistance());
        double num = StringUtils.toDouble(dis);
        DecimalFormat df = new DecimalFormat("#0.0");
        if (UNIT_M.equals(temp)) {
            w = getRInt(num) + "";
        } else {

            num = num * 0.621;
            w = getRInt(num) + "";
        }

        return w;
    }


    public String getDistanceResStr() {
        return getDistanceResStr(getUnits().getDistance());
    }

    public String getDistanceResStr(String key) {
        int keyNum = StringUtils.toInt(key, 0);
        switch (keyNum) {
            case 0:
                return StringUtils.getString(R.string.Settings_UnitSettings_Kilometer);
            case 1:
                return StringUtils.getString(R.string.Settings_UnitSettings_Mile);
        }
        return StringUtils.getString(R.string.Settings_UnitSettings_Mile);
    }

    /**
     * Pairs the small-unit label with the distance setting: key 0 gives the metre label, and key 1
     * or any other number gives the inch label.
     */
    public String getDistanceResM() {
        String key = getUnits().getDistance();
        int keyNum = StringUtils.toInt(key, 0);
        switch (keyNum) {
            case 0:
                return StringUtils.getString(R.string.Settings_UnitSettings_Meter);
            case 1:
                return StringUtils.getString(R.string.Settings_UnitSettings_Inch);
        }
        return StringUtils.getString(R.string.Settings_UnitSettings_Inch);
    }


    /**
     * Goes through getLengthStr, so only key 0 gives "km". Every other key, including ones that
     * make the parse fail, gives "mile".
     */
    public String getDistanceUnits() {
        Units units = getUnits();
        String temp = getLengthStr(units.getDistance());
        return UNIT_M.equals(temp) ? "km" : "mile";
    }


    public String getHeight(String string) {
        double num = StringUtils.toDouble(string);
        Units units = getUnits();
        String temp = getLengthStr(units.getLength());
        DecimalFormat df = new DecimalFormat("#0.0");
        if (UNIT_M.equals(temp)) {
            return df.format(num);
        } else {
            num = MtoFt(num);
            return df.format(num);
        }
    }

    /**
     * Same result as getLengthResStr for the length key, but the StringUtils.toInt call sits
     * outside any try.
     */
    public String getHeightUnitsResStr() {
        Units units = getUnits();
        int keyNum = StringUtils.toInt(units.getLength());
        switch (keyNum) {
            case 0:
                return StringUtils.getString(R.string.Settings_UnitSettings_Meter);
        }
        return StringUtils.getString(R.string.Settings_UnitSettings_Feet);
    }

    public String getHeightUnits() {
        Units units = getUnits();
        String temp = getLengthStr(units.getLength());
        if (units == null || StringUtils.isStringNull(temp)) {
            temp = UNIT_M;
        }
        return temp;
    }

    public String getAirPressureUnits() {
        Units units = getUnits();
        String temp = getAirPressureStr(units.getAirPressure());
        if (units == null || StringUtils.isStringNull(temp)) {
            temp = UNIT_P_HPA;
        }
        return temp;
    }

    /**
     * Input is hPa. The hpa and mbar branches return the input text as it is, since the two units
     * are equal. For bar, 1013.25 becomes 1.01325 and then "1.013". For kPa, 101.325 is rounded to
     * 0 decimals, giving "101.0". For mmHg, 1013.25 × 0.7500617 gives "760.0". The null check on
     * temp is needed because switching on a null String throws.
     */
    public String getAirPressure(String mph) {
        double airPressure = StringUtils.toDouble(mph);
        String ret = mph;
        Units units = getUnits();
        String temp = getAirPressureStr(units.getAirPressure());
        if (units != null && !StringUtils.isStringNull(temp)) {
            switch (temp) {
                case UNIT_P_HPA:
                    break;
                case UNIT_P_MBAR:
                    break;
                case UNIT_P_BAR:
                    airPressure = airPressure * 0.001;
                    ret = retainDecimal(airPressure, 3) + "";
                    break;
                case UNIT_P_KPA:
                    airPressure = airPressure * 0.1;
                    ret = retainDecimal(airPressure, 0) + "";
                    break;
                case UNIT_P_MMHG:
                    airPressure = airPressure * 0.7500617;
                    ret = retainDecimal(airPressure, 0) + "";
                    break;
            }
        }
        return ret;
    }


    /**
     * For example, 100 becomes 212.0 and -40 stays -40.0.
     */
    public double CtoF(double num) {
        return (double) ((9 * num) / 5 + 32);
    }

    /**
     * The factor is 1 / 0.3048, the number of feet in one metre.
     */
    public double MtoFt(double num) {
        return (double) (num * 3.2808398950131);
    }

    public double FTtoM(double num) {
        return (double) (num / 3.2808398950131);
    }

    public double KmtoMi(double num) {
        return (double) (num * 0.6214);
    }

    /**
     * BigDecimal.valueOf takes the double's decimal text, so a written half rounds up: 2.675
     * becomes 2.68. NaN or infinity throws NumberFormatException.
     */
    public float retainDecimal(double f, int digits) {

        return BigDecimal.valueOf(f).setScale(digits, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Cuts off extra digits instead of rounding. With "3.14159" and 2, pos is 1, so the text
     * becomes "3.14". The length difference counts the point, so "3.1" with 2 is returned
     * unchanged. With 0 digits the point is kept, so "3.7" becomes "3.". Null or empty text is
     * returned as it is.
     */
    public String retainDecimal(String  f, int digits) {

        if (!TextUtils.isEmpty(f)) {
            int pos = f.indexOf(".");
            if(pos!=-1) {
                int  lenght  =  f.length()-pos;
                if(lenght>digits){
                    return f.substring(0, pos + 1 + digits);
                }
            }

        }
        return f;
    }

    // The weather views call these statically on this class: the user's units as getUnits gives
    // them, and the conversions of com.fenvirio.utils.UnitsUtil (same unit codes).

    public static Units getUnitsInstance() {
        // Goes through the shared instance, so the fallbacks and blank-filling of getUnits apply.
        return getInstance().getUnits();
    }

    public static double getTemperatureFromUnit(float celsius, String unit) {
        return com.fenvirio.utils.UnitsUtil.getTemperatureFromUnit(celsius, unit);
    }

    public static double getWindSpeedFromUnit(double knots, String unit) {
        return com.fenvirio.utils.UnitsUtil.getWindSpeedFromUnit(knots, unit);
    }

    public static double getAirPressureFromUnit(double hpa, String unit) {
        return com.fenvirio.utils.UnitsUtil.getAirPressureFromUnit(hpa, unit);
    }
}
