/*
 * Computes Sun and Moon positions, sunrise/sunset-style event times, Moon illumination, and
 * moonrise/moonset for a date and a latitude/longitude in degrees. The position and time methods
 * convert the date to days since J2000 and longitude to a west-positive angle in radians. They
 * then chain the helpers: mean anomaly to ecliptic longitude, to right ascension and declination,
 * then sidereal time to hour angle, azimuth and altitude. The times list is per-instance state
 * that getTimes reads and addTime extends, and getMoonTimes samples getMoonPosition hour by hour.
 */
package com.fenvirio.algorithm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SunCalc2 {
    private static final String TAG = SunCalc2.class.getSimpleName();
    /**
     * Each entry is {Sun altitude in degrees as a Double, morning event name, evening event name}.
     * getTimes casts the parts back in this order, and addTime appends in the same layout.
     */
    private List<Object[]> times = new ArrayList<Object[]>();
    public SunCalc2() {
        times.add(new Object[] {-0.833D, "sunrise", "sunset"});
        times.add(new Object[] {-0.3D,   "sunriseEnd", "sunsetStart"});
        times.add(new Object[] {-6D,     "dawn",        "dusk"});
        times.add(new Object[] {-12D,    "nauticalDawn","nauticalDusk"});
        times.add(new Object[] {-18D,    "nightEnd",    "night"});
        times.add(new Object[] {6D,      "goldenHourEnd", "goldenHour"});
    }

    private static final double PI = Math.PI;
    private static final double J1970 = 2440588;
    private static final double J2000 = 2451545;
    private static final double dayMs = 1000 * 60 * 60 * 24;
    private static final double rad = PI / 180;
    // 黄赤交角（弧度）
    private static final double e = 0.40909994067971484;
    private long getMillisecondsSince1970(Date date) {
        return date.getTime();  // 获取自1970年1月1日以来的毫秒数
    }

    private Date fromMilliseconds(long milliseconds) {
        return new Date(milliseconds);
    }

    // 转换为儒略日
    private double toJulian(Date date) {
        // Days since the Unix epoch, minus 0.5 because Julian days start at noon, plus J1970 gives
        // the Julian day.
        return getMillisecondsSince1970(date) / dayMs - 0.5 + J1970;
    }

    private Date fromJulian(double j) {
        long milliseconds = (long) ((j + 0.5 - J1970) * dayMsVal);
        return fromMilliseconds(milliseconds);
    }

    private static final double dayMsVal = 8.64E7D;

    private double toDays(Date date) {
        return toJulian(date) - J2000;
    }

    // 赤经（Right Ascension）和赤纬（Declination）的函数
    private double rightAscension(double l, double b) {
        return Math.atan2(Math.sin(l) * Math.cos(e) - Math.tan(b) * Math.sin(e), Math.cos(l));
    }

    private double declination(double l, double b) {
        return Math.asin(Math.sin(b) * Math.cos(e) + Math.cos(b) * Math.sin(e) * Math.sin(l));
    }

    // 方位角（Azimuth）和高度角（Altitude）的函数
    private double azimuth(double H, double phi, double dec) {
        return Math.atan2(Math.sin(H), Math.cos(H) * Math.sin(phi) - Math.tan(dec) * Math.cos(phi));
    }

    private double altitude(double H, double phi, double dec) {
        return Math.asin(Math.sin(phi) * Math.sin(dec) + Math.cos(phi) * Math.cos(dec) * Math.cos(H));
    }

    // 计算天文大气折射
    private double astroRefraction(double h) {
        if (h < 0) // the following formula works for positive altitudes only.
            h = 0; // if h = -0.08901179 a div/0 would occur.

        // 1.02 / tan(h + 10.26 / (h + 5.10)) h in degrees, result in arc minutes -> converted to rad:
        return 0.0002967 / Math.tan(h + 0.00312536 / (h + 0.08901179));
    }

    // 计算太阳黄经，给定平太阳近点角的函数
    private double eclipticLongitude(double M) {
        // 中心差加上近日点黄经（1.796593062783907 弧度）和 PI
        return M + (Math.sin(M) * 1.9148 + Math.sin(2 * M) * 0.02 + Math.sin(3 * M) * 0.0003) * rad + 1.796593062783907 + PI;
    }

    // 计算太阳坐标的函数
    private Map<String, Double> sunCoords(double d) {
        double M  = solarMeanAnomaly(d),
                L  = eclipticLongitude(M);

        Map<String, Double> sunCoordsMap = new HashMap<>();
        sunCoordsMap.put("dec", declination(L, 0.0D));
        sunCoordsMap.put("ra", rightAscension(L, 0.0D));

        return sunCoordsMap;
    }


    private double solarMeanAnomaly(double d) {
        return rad * (357.5291D + 0.98560028D * d);  // 一年365天  365x0.98560028 =360度
    }

    private static final double J0 = 0.0009;

    private double julianCycle(double d, double lw) {
        // Nearest whole day count n for the solar noon around day d. The term lw/(2π) shifts it by
        // the fraction of a day that the longitude represents.
        return Math.round(d - J0 - lw / (2 * PI));
    }

    private double approxTransit(double Ht, double lw, double n) {
        return J0 + (Ht + lw) / (2 * PI) + n;
    }

    private double solarTransitJ(double ds, double M, double L)  {
        return J2000 + ds + 0.0053 * Math.sin(M) - 0.0069 * Math.sin(2 * L);
    }

    // 计算时角（Hour Angle）的函数
    private double hourAngle(double h, double phi, double d) {
        // Hour angle at which the Sun's centre reaches altitude h. When the Sun never gets there
        // (polar day or night), the acos argument leaves [-1, 1] and the result is NaN, which the
        // long cast in fromJulian turns into 0, the epoch.
        return Math.acos((Math.sin(h) - Math.sin(phi) * Math.sin(d)) / (Math.cos(phi) * Math.cos(d)));
    }

    // 计算观察者相对于地球上的某一地点（lw, phi）的儒略日期时间
    private double getSetJ(double h, double lw, double phi, double dec, double n, double M, double L) {
        // Returns the Julian day of the evening event; getTimes mirrors it around noon to get the
        // morning one.
        double w = hourAngle(h, phi, dec),
                a = approxTransit(w, lw, n);
        return solarTransitJ(a, M, L);
    }

    // 计算月球坐标的函数
    private Map<String, Double> moonCoords(double d) {
        double L = rad * (218.316 + 13.176396 * d), // ecliptic longitude
                M = rad * (134.963 + 13.064993 * d), // mean anomaly
                F = rad * (93.272 + 13.229350 * d), // mean distance
                l  = L + rad * 6.289 * Math.sin(M), // longitude
                b  = rad * 5.128 * Math.sin(F),     // latitude
                dt = 385001 - 20905 * Math.cos(M);  // distance to the moon in km

        Map<String, Double> moonCoordsMap = new HashMap<>();
        moonCoordsMap.put("ra", rightAscension(l, b));
        moonCoordsMap.put("dec", declination(l, b));
        moonCoordsMap.put("dist", dt);

        return moonCoordsMap;
    }

    private Date hoursLater(Date date, double h) {
        long initialTimeInMillis = getMillisecondsSince1970(date);
        long additionalTimeInMillis = (long) (h * dayMs / 24.0);
        long newTimeInMillis = initialTimeInMillis + additionalTimeInMillis;
        return fromMilliseconds(newTimeInMillis);
    }

    public Map<String, Double> getPosition(Date date, double lat, double lng) {
        // lw is longitude west-positive in radians, so an east longitude of 120 gives lw ≈ -2.094.
        double lw = -1 * rad * lng,
                phi = rad * lat,
                d = toDays(date);

        Map<String, Double> c = sunCoords(d);
        double H = siderealTime(d, lw) - c.get("ra");

        Map<String, Double> positionMap = new HashMap<>();
        positionMap.put("azimuth", azimuth(H, phi, c.get("dec")));
        positionMap.put("altitude", altitude(H, phi, c.get("dec")));
        return positionMap;
    }

    public void addTime(double angle, String riseName, String setName) {
        times.add(new Object[] {angle, riseName, setName});
    }

    public Map<String, Date> getTimes(Date date, double lat, double lng) {
        // The Sun's coordinates are evaluated once, at the approximate noon ds rather than at d,
        // and reused for every event in times.
        double lw = (-1 * rad * lng),
                phi = (rad * lat),
                d = toDays(date),
                n = julianCycle(d, lw),
                ds = approxTransit(0, lw, n),
                M = solarMeanAnomaly(ds),
                L = eclipticLongitude(M),
                dec = declination(L, 0),
                Jnoon = solarTransitJ(ds, M, L);

        Map<String, Date> timesMap = new HashMap<>();

        // 设置太阳中天的时间
        timesMap.put("solarNoon", fromJulian(Jnoon));

        // 设置天顶最低点时间
        timesMap.put("nadir", fromJulian(Jnoon - 0.5));

        // 计算并设置其他日出日落相关时间
        for (int i = 0; i < times.size(); i++) {
            Object[] time = times.get(i);
            double h0 = (double) time[0] * rad;
            String upName = (String) time[1];
            String downName = (String) time[2];

            double getSetJVal = getSetJ(h0, lw, phi, dec, n, M, L);

            // Rise mirrors set around solar noon: if Jnoon ends in .50 and set in .75, rise lands
            // at .25.
            Date upDate = fromJulian(Jnoon - (getSetJVal - Jnoon));
            Date downDate = fromJulian(getSetJVal);

            timesMap.put(upName, upDate);
            timesMap.put(downName, downDate);
        }

        return timesMap;
    }

    public Map<String, Double> getMoonPosition(Date date, double lat, double lng) {
        double lw = rad * -lng,
                phi = rad * lat,
                d = toDays(date);

        Map<String, Double> c = moonCoords(d);
        double H = siderealTime(d, lw) - c.get("ra"),
                h = altitude(H, phi, c.get("dec")),
                // parallactic angle
                pa = Math.atan2(Math.sin(H), Math.tan(phi) * Math.cos(c.get("dec")) - Math.sin(c.get("dec")) * Math.cos(H));

        // Refraction is added only to the Moon's altitude; getPosition reports the Sun's altitude
        // without it.
        h = h + astroRefraction(h); // altitude correction for refraction

        Map<String, Double> resultMap = new HashMap<>();
        resultMap.put("azimuth", azimuth(H, phi, c.get("dec")));
        resultMap.put("altitude", h);
        resultMap.put("distance", c.get("dist"));
        resultMap.put("parallacticAngle", pa);

        return resultMap;
    }

    public Map<String, Double> getMoonIllumination(Date date) {
        double d = toDays(date);
        Map<String, Double> s = sunCoords(d),
                m = moonCoords(d);

        // phi is the angular separation of Sun and Moon on the sky. inc, built from phi and the
        // two distances, is the angle between Sun and Earth as seen from the Moon.
        double sdist = 149598000, // distance from Earth to Sun in km

                phi = Math.acos(Math.sin(s.get("dec")) * Math.sin(m.get("dec")) + Math.cos(s.get("dec")) * Math.cos(m.get("dec")) * Math.cos(s.get("ra") - m.get("ra"))),
                inc = Math.atan2(sdist * Math.sin(phi), m.get("dist") - sdist * Math.cos(phi));
        double angle = Math.atan2(Math.cos(s.get("dec")) * Math.sin(s.get("ra") - m.get("ra")), Math.sin(s.get("dec")) * Math.cos(m.get("dec")) -
                Math.cos(s.get("dec")) * Math.sin(m.get("dec")) * Math.cos(s.get("ra") - m.get("ra")));

        Map<String, Double> moonIlluminationMap = new HashMap<>();
        // With phi near 0, inc approaches π and fraction approaches 0; with inc at 0 it is 1.
        moonIlluminationMap.put("fraction", (1 + Math.cos(inc)) / 2);
        // phase stays within [0, 1]: it is 0.5 when inc is 0 and moves toward 0 or 1 as inc grows,
        // with the side set by the sign of angle.
        moonIlluminationMap.put("phase", 0.5 + 0.5 * inc * (angle < 0 ? -1 : 1) / Math.PI);
        moonIlluminationMap.put("angle", angle);

        return moonIlluminationMap;
    }

    private double siderealTime(double d, double lw) {
        // The result is not reduced to [0, 2π). Every caller feeds it through sin, cos or atan2,
        // where whole turns cancel.
        return rad * (280.16D + 360.9856235D * d) - lw;
    }
    public Map<String, Date> getMoonTimes(Date date, double lat, double lng) {
        Map<String, Date> moonTimes = new HashMap<String, Date>();
        // Midnight is taken in the JVM's default time zone, so all hours below count from that
        // local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);     // 设置小时为0
        calendar.set(Calendar.MINUTE, 0);          // 设置分钟为0
        calendar.set(Calendar.SECOND, 0);          // 设置秒为0
        calendar.set(Calendar.MILLISECOND, 0);     // 设置毫秒为0
        Date updatedDate = calendar.getTime();     // 获取更新后的日期时间对象
        //获取月亮高度下限值
        double hc = 0.133 * rad,
                h0 = getMoonPosition(updatedDate, lat, lng).get("altitude") - hc;

        // rise and set are hours after midnight and stay null until found. The loop takes i = 1,
        // 3, …, 23 and fits a parabola through the altitudes at hours i-1, i and i+1 (h0, h1, h2),
        // with x running from -1 to 1 across that window.
        Double rise = null, set = null;
        double x1 = 0, x2 = 0;

        // 从第一个时刻开始，遍历每两个时刻，判断月亮是否上升和下落
        for (int i = 1; i < 24; i += 2)
        {
            // 计算每个时刻对应的高度值，并进行修正
            double h1 = getMoonPosition(hoursLater(updatedDate, i), lat, lng).get("altitude") - hc;
            // Every altitude is lowered by hc (0.133 degrees), so a zero of the parabola marks the
            // Moon reaching that height rather than the geometric horizon.
            double h2 = getMoonPosition(hoursLater(updatedDate, i + 1), lat, lng).get("altitude") - hc;

            // 计算一元二次方程的三个系数
            double a = (h0 + h2) / 2 - h1, // 二次项系数
                    b = (h2 - h0) / 2, // 二次函数一次项系数
                    xe = -b / (2 * a), // 抛物线对称轴
                    ye = (a * xe + b) * xe + h1, // 抛物线最值
                    d = b * b - 4 * a * h1; // 判别式
            // Example: h0 = -0.02, h1 = 0, h2 = 0.04 give a = 0.01, b = 0.03, xe = -1.5, d =
            // 0.0009 and dx = 1.5, so x1 = -3 and x2 = 0. One root lies in [-1, 1], x1 takes x2,
            // and with h0 < 0 the rise is at hour i.
            double dx = 0;

            // 判断方程是否存在解
            int roots = 0;
            if (d >= 0)
            {
                // 计算解的具体值
                dx = Math.sqrt(d) / (Math.abs(a) * 2); // 开根求零点两点之间的边长，然后加减对称轴得到x值
                x1 = xe - dx;
                x2 = xe + dx;

                // 判断解是否在有效区间内
                if (Math.abs(x1) <= 1) roots++;
                // Roots outside [-1, 1] fall outside this two-hour window. Replacing an x1 below
                // -1 lets the single-root branch always read x1.
                if (Math.abs(x2) <= 1) roots++;

                // x1 超出区间时改用 x2
                if (x1 < -1) x1 = x2;
            }

            // 根据方程解的情况和函数的变化趋势，判断月亮上升和下落的时间
            if (roots == 1)
            {
                // 只有一个根：起始高度在地平线以下则为升起，否则为下落
                if (h0 < 0) rise = x1 + i;
                else set = x1 + i;
            }
            else if (roots == 2)
            {
                // 根据抛物线变化趋势，判断哪个解对应月亮的升起时间，哪个解对应月亮的下落时间
                rise = (ye < 0 ? x2 : x1) + i;
                // With two crossings, a minimum below zero (ye < 0) means the Moon sets at the
                // earlier root and rises at the later one; otherwise the order is reversed.
                set = (ye < 0 ? x1 : x2) + i;
            }

            // 如果已经记录了月亮上升和下落的时间，跳出循环
            if (rise != null && set != null) break;

            // 更新初始值
            h0 = h2;
        }

        // 将月亮上升和下落的时间加入到 Map 中
        moonTimes.put("rise", null);
        // Both keys are always present. An event not found in the 24 hours stays mapped to null.
        moonTimes.put("set", null);
        if (rise != null) moonTimes.put("rise", hoursLater(updatedDate, rise));
        if (set != null) moonTimes.put("set", hoursLater(updatedDate, set));

        return moonTimes;
    }

    public static Map<String, Date> getMapMoonTimes(long timeInMillis, double lat, double lng) {

        // 创建 SunCalc 对象并返回结果
        SunCalc2 sunCalc = new SunCalc2();

        // Adds 12 hours before getMoonTimes truncates to local midnight, so any time from noon
        // onward selects the next calendar day. For example, 20:00 becomes 08:00 the next day, and
        // that day's midnight is used.
        Date date = new Date(timeInMillis + 43200000);
        return sunCalc.getMoonTimes(date, lat, lng);
    }


    /**
     * Logs today's sun and moon times at the position (a check while reading the weather detail).
     */
    public static void test(double lat, double lng) {
        SunCalc2 sunCalc = new SunCalc2();
        Date now = new Date();
        android.util.Log.d(TAG, "sun " + sunCalc.getTimes(now, lat, lng) + " moon " + sunCalc.getMoonTimes(now, lat, lng));
    }
}
