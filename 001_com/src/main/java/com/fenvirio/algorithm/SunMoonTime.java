/*
 * Computes one calendar day's Sun and Moon rise and set times for a longitude, latitude and time
 * zone, stored as hours in a SunMoonTime. getSunMoonTime turns the date into a Modified Julian
 * Date with mjd. It then runs find_sun_and_twi_events_for_date and find_moonrise_set, which step
 * through the day in two-hour windows. In each window sin_alt takes the body's position from
 * minisun or minimoon plus lmst, and quad fits a parabola through three hourly samples to find
 * horizon crossings. getSunMoonTime2 instead asks SunCalc2 and keeps only events that fall on the
 * requested date.
 */
package com.fenvirio.algorithm;

import android.util.Log;

import com.fenvirio.utils.DateUtils;

import java.util.Date;
import java.util.Map;

public class SunMoonTime {
    private static final String TAG = SunMoonTime.class.getSimpleName();

    // 角度转弧度
    private static final double rads = 0.0174532925;

    /**
     * * m_rise
     * 月亮升起的时间（本地时间，单位小时）
     * * m_set
     * 月亮降落的时间（本地时间，单位小时）
     */
    private double moonRise, moonSet;

    /**
     * * s_rise 日出的时间（本地时间，单位小时）
     * * s__set日落的时间（本地时间，单位小时）
     * * 下标0为实际日出日落，下标1为太阳位于地平线下6度时的晨昏时间，所以使用数组保存
     */
    private double[] sunRise, sunSet;

    /**
     * * daytime
     * 日照时间，单位小时（日落与日出之差）
     * * sunmoon
     * 日出与日落的中间时刻
     * * illumtime
     * 晨昏光照时间（太阳位于地平线下6度时的日落与日出之差）
     */
    private double dayTime, sunMoon, illumtime;

    /**
     * Private, so instances come only from the two static factories; both arrays have exactly two
     * slots, so setSunRise and setSunSet accept index 0 or 1 only.
     */
    private SunMoonTime() {
        sunRise = new double[2];
        sunSet = new double[2];
    }

    /**
     * Get the moon rise : The time of the moon rising (local time, in hours)
     *
     * @return moon rise: the time of the moon rising (local time, in hours)
     */
    public double getMoonRise() {
        return moonRise;
    }

    void setMoonRise(double moonRise) {
        this.moonRise = moonRise;
    }

    public double getMoonSet() {
        return moonSet;
    }

    void setMoonSet(double moonSet) {
        this.moonSet = moonSet;
    }

    /**
     * Returns the field itself, not a copy, so a caller writing into the array changes this
     * object.
     */
    public double[] getSunRise() {
        return sunRise;
    }

    /**
     * n outside 0..1 throws ArrayIndexOutOfBoundsException.
     */
    void setSunRise(double time, int n) {
        this.sunRise[n] = time;
    }

    public double[] getSunSet() {
        return sunSet;
    }

    void setSunSet(double time, int n) {
        this.sunSet[n] = time;
    }

    public double getDayTime() {
        return dayTime;
    }

    void setDayTime(double dayTime) {
        this.dayTime = dayTime;
    }

    public double getSunMoon() {
        return sunMoon;
    }

    void setSunMoon(double sunMoon) {
        this.sunMoon = sunMoon;
    }

    public double getIllumtime() {
        return illumtime;
    }

    void setIllumtime(double illumtime) {
        this.illumtime = illumtime;
    }

    /**
     * Keeps the result in [0,1) for negative input too: the int cast truncates toward zero, so
     * -0.25 stays -0.25 after the subtraction and is lifted to 0.75.
     */
    private static double frac(double x) {
        x -= (int) x;
        return (x < 0) ? x + 1 : x;
    }

    //@function:*计算当前月亮时刻的赤经(小时) 与 赤纬(度)
    //@param:t-日期距离J2000 的世纪数
    private static double[] minimoon(double t) {
        // Each frac(rate * t + start) is a fraction of a full turn, scaled by 2π to radians; l0
        // stays in turns because dl is added to it before scaling.
        double l0 = frac(1336.855225 * t + 0.606433);
        double l = frac(1325.55241 * t + 0.374897) * 6.283185307;
        double ls = frac(99.997361 * t + 0.993133) * 6.283185307;
        double d = frac(1236.853086 * t + 0.827361) * 6.283185307;
        double f = frac(1342.227825 * t + 0.259086) * 6.283185307;

        double twoD = d * 2.0;
        double twoL = l * 2.0;
        double twoF = 2.0 * f;

        //黄经摄动（角秒）
        double dl = Math.sin(l) * 22640.0 + Math.sin(l - twoD) * -4586.0 + Math.sin(twoD) * 2370.0
                + Math.sin(twoL) * 769.0 + Math.sin(ls) * -668.0
                + Math.sin(twoF) * -412.0 + Math.sin(twoL - twoD) * -212.0
                + Math.sin(l + ls - twoD) * -206.0 + Math.sin(l + twoD) * 192.0 + Math.sin(ls - twoD) * -165.0
                + Math.sin(d) * -125.0 + Math.sin(l + ls) * -110.0 + Math.sin(l - ls) * 148.0
                + Math.sin(twoF - twoD) * -55.0;

        // s and h are further angles in radians, built from the arcsecond terms divided by
        // 206264.8062 and the angles above; they feed the latitude series n and bMoon.
        double s = (Math.sin(twoF) * 412.0 + dl + Math.sin(ls) * 541.0) / 206264.8062 + f;
        double h = f - twoD;
        double n = Math.sin(h) * -526.0 + Math.sin(l + h) * 44.0 + Math.sin(-l + h) * -31.0
                + Math.sin(ls + h) * -23.0 + Math.sin(-ls + h) * 11.0
                + Math.sin(l * -2.0 + f) * -25.0 + Math.sin(-l + f) * 21.0;

        //月亮的黄经、黄纬（弧度）
        double lMoon = frac(l0 + dl / 1.296E06) * 6.283185307;
        double bMoon = (Math.sin(s) * 18520.0 + n) / 206264.8062;

        //转换为赤道坐标
        double cb = Math.cos(bMoon);
        double x = Math.cos(lMoon) * cb;
        double v = cb * Math.sin(lMoon);
        double w = Math.sin(bMoon);
        // Rotates the ecliptic unit vector (x, v, w) about the x axis by a fixed angle whose sine
        // and cosine are 0.39778 and 0.91748, so y becomes the sine of the declination.
        double y = v * 0.39778 + w * 0.91748;
        // rho is the cosine of the declination, which lets atan(y / rho) give the declination
        // without asin.
        double rho = Math.sqrt(1.0 - y * y);
        double dec = 57.29577951471995 * Math.atan(y / rho);
        // atan(sin / (cos + r)) yields half the right-ascension angle, so the factor turns a half
        // angle in radians into hours; atan spans ±π/2, which maps to -12..12 h, and adding 24 to
        // negatives gives 0..24 h.
        double ra = 7.639437268629327 * Math.atan((v * 0.91748 - w * 0.39778) / (x + rho));
        if (ra < 0)
            ra += 24.0;

        return new double[]{ra, dec}; //赤经，赤纬
    }

    private static double ipart(double x) //取整数部分
    {
        // Truncates toward zero, so -2.7 gives -2 and 2.7 gives 2; zero goes through ceil and
        // stays 0.
        if (x > 0)
            x = Math.floor(x);
        else
            x = Math.ceil(x);
        return x;
    }

    private static double range(double x) //把角度换算成0-360度之间
    {
        double b = x / 360.0;
        // Worked case: x = 750 gives b ≈ 2.083 and a = 30; x = -30 gives b ≈ -0.083, ipart 0, a =
        // -30, then 330.
        double a = 360.0 * (b - ipart(b));
        if (a < 0)
            a = 360.0 + a;

        return a;
    }

    //本地恒星时（小时）
    //参数：修正儒略日，经度
    private static double lmst(double dj, double lng) //把地理经度约定为向东为正，向西为负
    {
        double d = dj - 51544.5; //J2000
        double t = d / 36525.0;

        // Sidereal angle in degrees grows about 361 degrees per day, so range folds it back into
        // 0..360 before dividing by 15.
        double o = 280.46061837 + 360.98564736629 * d + 0.000387933 * t * t - t * t * t / 38710000;
        o = range(o);

        double H = o / 15.0 + lng / 15.0; //15°等于1小时

        // Covers east longitudes that push the sum past 24: o = 300°, lng = 120° gives 20 + 8 =
        // 28, then 4 h.
        if (H >= 24)
            H -= 24;

        return H;
    }

    //@function:*计算当前太阳时刻的赤经(小时) 与 赤纬(度)
    //@param:t-日期距离J2000 的世纪数
    private static double[] minisun(double t) {
        double m = frac(99.997361 * t + 0.993133) * 6.283185307;
        // Longitude in turns, with the periodic terms in m given in arcseconds and divided by
        // 1.296E06 before frac and 2π scaling.
        double l = frac(m / 6.283185307 + 0.7859453
                + (t * 6191.2 + (Math.sin(m) * 6893.0 + Math.sin(2.0 * m) * 72.0)) / 1.296E06) * 6.283185307;

        double sl = Math.sin(l);
        double cl = Math.cos(l);
        // The Sun's ecliptic latitude is taken as zero, so the same fixed rotation as in minimoon
        // reduces to sin(l) scaled by the rotation sine.
        double z = sl * 0.39778;
        double rho = Math.sqrt(1.0 - z * z);
        double dec = 57.29577951471995 * Math.atan(z / rho);
        double ra = 7.639437268629327 * Math.atan(0.91748 * sl / (cl + rho));
        if (ra < 0)
            ra += 24.0;

        return new double[]{ra, dec}; //赤经，赤纬
    }

    //@function 计算月亮(iobj == 1)或太阳在给定日期第h小时的高度角正弦
    //@param dj 修正儒略日
    private static double sin_alt(int iobj, double dj, double h, double lng, double cphi, double sphi) {
        double t, H, dec, ra, A;

        double[] d;
        // h counts hours from dj, so sampling hour 13 evaluates the body at dj + 13/24 days.
        double dd = dj + h / 24.0;
        t = (dd - 51544.5) / 36525.0;
        if (iobj == 1)
            d = minimoon(t);
        else
            d = minisun(t);

        ra = d[0];
        dec = d[1];
        // Hour angle is local sidereal time minus right ascension, both in hours.
        A = lmst(dd, lng) - ra;
        A *= 15.0; //时角A的单位“小时”换算为度数。
        dec *= rads;
        A *= rads;

        //cphi、sphi为地理纬度的余弦、正弦
        return sphi * Math.sin(dec) + cphi * Math.cos(dec) * Math.cos(A);
    }

    //@function 用过三点的二次函数求顶点与在[-1,1]内的根
    private static double[] quad(double ym, double yzero, double yp) {
        double nz, a, b, c, xe, ye, dx, x1, x2;

        nz = 0;
        // Fits y = a x² + b x + c through (-1, ym), (0, yzero), (1, yp); for ym = 3, yzero = -1,
        // yp = 3 this gives a = 4, b = 0, c = -1, vertex (0, -1) and roots ±0.5, so nz = 2.
        a = 0.5 * (ym + yp) - yzero;
        b = 0.5 * (yp - ym);
        c = yzero;

        xe = -b / (2 * a); //顶点横坐标
        ye = (a * xe + b) * xe + c; //顶点纵坐标

        //判别式
        dx = b * b - 4 * a * c;

        x1 = x2 = 0;

        if (dx > 0) {
            // Half the root spacing, sqrt(disc)/(2|a|); x1 is always the smaller root.
            dx = 0.5 * Math.sqrt(dx) / Math.abs(a);
            x1 = xe - dx;
            x2 = xe + dx;

            if (Math.abs(x1) <= 1)
                nz++;

            if (Math.abs(x2) <= 1)
                nz++;

            // When only the right root is in the window, it is copied into x1 so single-crossing
            // callers can always read z1.
            if (x1 < -1)
                x1 = x2;
        }
        return new double[]{nz, x1, x2, xe, ye}; //交点数目 根 顶点坐标
    }

    //@function:*计算月亮升起 与 落下的时间
    //@param:dj修正儒略日
    //@param:tz时区（小时）
    //@param:lng经度
    //@param:lat纬度
    //@param:mode 0返回本地时间，否则返回本地恒星时
    private static void find_moonrise_set(double dj, double tz, double lng, double lat, int hourOffset, int mode,
            SunMoonTime time) {
        // The altitude threshold's sine is subtracted from every sample, so crossings of that
        // threshold become zeros for quad.
        double sinho = Math.sin(0.0023271056666666666); //月亮升落的高度角阈值
        double latRad = rads * lat;
        double sphi = Math.sin(latRad);
        double cphi = Math.cos(latRad);
        // Shifts local midnight to UT: with tz = 8, date = dj - 1/3, so sample hours 0..24 are
        // hours of the local day.
        double date = dj - tz / 24.0;
        double ym = sin_alt(1, date, 0.0, lng, cphi, sphi) - sinho;
        double utrise = 0.0;
        double utset = 0.0;
        int set = 0;
        int rise = 0;
        double hour = 1.0;
        //每两个小时判别一次
        while (hour < 25.0 && (set == 0 || rise == 0)) {
            // Unlike ym and yp, yzero is offset by sinho inside the quad call.
            double yzero = sin_alt(1, date, hour, lng, cphi, sphi);
            double yp = sin_alt(1, date, hour + 1.0, lng, cphi, sphi) - sinho;
            double[] scrr = quad(ym, yzero - sinho, yp);
            double nz = scrr[0];
            double z1 = scrr[1];
            double z2 = scrr[2];
            double ye = scrr[4];
            // A single crossing's direction comes from the sign at the window start: below the
            // threshold means the Moon is rising.
            if (nz == 1.0) {
                if (ym < 0.0) { //上升
                    utrise = hour + z1;
                    rise = 1;
                } else { //下降
                    utset = hour + z1;
                    set = 1;
                }
            }
            if (nz == 2.0) {
                // With two crossings, a vertex below zero means the curve dips, so the earlier
                // root is the set and the later one the rise.
                if (ye < 0.0) {
                    utrise = hour + z2;
                    utset = hour + z1;
                } else {
                    utrise = hour + z1;
                    utset = hour + z2;
                }
                rise = 1;
                set = 1;
            }
            hour += 2.0;
            ym = yp;
        }
        // -2 marks a day with neither event; below, -1 marks just one missing event.
        if (rise != 1 && set != 1) {
            time.setMoonRise(-2.0);
            time.setMoonSet(-2.0);
            return;
        }
        if (rise == 1) {
            if (mode == 0) {
                time.setMoonRise(utrise + hourOffset);
            } else {
                // Other modes convert the UT event instant back to local sidereal time instead of
                // local hours.
                time.setMoonRise(lmst(dj + (utrise - tz) / 24.0, lng));
            }
        } else {
            time.setMoonRise(-1.0);
        }
        if (set == 1) {
            if (mode == 0) {
                time.setMoonSet(utset + hourOffset);
                return;
            }
            time.setMoonSet(lmst(dj + (utset - tz) / 24.0, lng));
            return;
        }
        time.setMoonSet(-1.0);
    }

    //@function:*计算太阳升起、落下及晨昏的时间
    //@param:dj修正儒略日
    //@param:tz时区（小时）
    //@param:lng经度
    //@param:lat纬度
    //@param:mode 0返回本地时间，否则返回本地恒星时
    private static void find_sun_and_twi_events_for_date(double dj, double tz, double lng, double lat, int hourOffset,
            int mode, SunMoonTime time) {
        //高度角阈值的正弦：日出日落、地平线下6度、12度、18度
        double[] sinho = {Math.sin(-0.014538592652499998), Math.sin(-0.104719755), Math.sin(-0.20943951),
                Math.sin(-0.31415926499999997)};
        double latRad = rads * lat;
        double sphi = Math.sin(latRad);
        double cphi = Math.cos(latRad);
        double date = dj - tz / 24.0;
        double utrise = 0.0;
        double utset = 0.0;
        // Pass 0 uses the rise/set threshold and pass 1 the next one, writing to array index
        // count.
        for (int count = 0; count < 2; count++) {
            double ym = sin_alt(2, date, 0.0, lng, cphi, sphi) - sinho[count];
            utrise = 0.0;
            utset = 0.0;
            int above;
            int rise;
            int set;
            if (ym > 0.0) {
                above = 1;
                set = 0;
                rise = 0;
            } else {
                set = 0;
                rise = 0;
                above = 0;
            }
            double hour = 1.0;
            //每两个小时判别一次
            while (hour < 25.0 && (set == 0 || rise == 0)) {
                // Here all three samples are offset before quad, so the crossing logic matches
                // find_moonrise_set.
                double yzero = sin_alt(2, date, hour, lng, cphi, sphi) - sinho[count];
                double yp = sin_alt(2, date, hour + 1.0, lng, cphi, sphi) - sinho[count];
                double[] scrr = quad(ym, yzero, yp);
                double nz = scrr[0];
                double z1 = scrr[1];
                double z2 = scrr[2];
                double ye = scrr[4];
                if (nz == 1.0) {
                    if (ym < 0.0) { //上升
                        utrise = hour + z1;
                        rise = 1;
                    } else { //下降
                        utset = hour + z1;
                        set = 1;
                    }
                }
                if (nz == 2.0) {
                    if (ye < 0.0) {
                        utrise = hour + z2;
                        utset = hour + z1;
                    } else {
                        utrise = hour + z1;
                        utset = hour + z2;
                    }
                    rise = 1;
                    set = 1;
                }
                hour += 2.0;
                ym = yp;
            }
            // utrise and utset are reset for each pass. If a pass finds no event, they stay 0.
            if (count == 0) {
                // Example: rise 6.2 and set 18.0 give dayTime 11.8 and sunMoon 12.1.
                time.setDayTime(utset - utrise);
                time.setSunMoon((utset + utrise) / 2.0);
            } else {
                time.setIllumtime(utset - utrise);
            }
            if (rise != 1 && set != 1) {
                if (above == 1) {
                    time.setSunRise(-2.0, count);
                    time.setSunSet(-2.0, count);
                } else {
                    time.setSunRise(-2.0, count);
                    time.setSunSet(-2.0, count);
                }
            } else {
                if (rise == 1) {
                    if (mode == 0) {
                        time.setSunRise(utrise + hourOffset, count);
                    } else {
                        time.setSunRise(lmst(dj + (utrise - tz) / 24.0, lng), count);
                    }
                } else {
                    time.setSunRise(-1.0, count);
                }
                if (set == 1) {
                    if (mode == 0) {
                        time.setSunSet(utset + hourOffset, count);
                    } else {
                        time.setSunSet(lmst(dj + (utset - tz) / 24.0, lng), count);
                    }
                } else {
                    time.setSunSet(-1.0, count);
                }
            }
        }
    }

    //修正儒略日
    private static double mjd(int day, int month, int year, int hour) {
        // January and February count as months 13 and 14 of the previous year, so any leap day
        // falls at the end of the counted year.
        if (month <= 2) {
            month += 12;
            year--;
        }
        double y = year;
        double d = day;
        double b;
        //1582年10月4日及以前使用儒略历
        if (10000.0 * y + month * 100.0 + d <= 1.58210041E07) {
            year += 4716;
            b = -2.0 + Math.floor(year / 4) - 1179.0;
        } else {
            b = Math.floor(year / 400) - Math.floor(year / 100) + Math.floor(year / 4);
        }
        month++;
        // Worked case for year 2000, month 1, day 1: year 1999 and month 13, b = 4 - 19 + 499 =
        // 484, month becomes 14 and floor(14 × 30.6001) = 428. So 729635 - 679004 + 484 + 428 + 1
        // = 51544.
        return y * 365.0 - 679004.0 + b + Math.floor(month * 30.6001) + d + hour / 24.0;
    }

    public static SunMoonTime getSunMoonTime(double lng, double lat, int year, int month, int day, float timeZone) {
        try {
            SunMoonTime time = new SunMoonTime();
            // Hour 0 gives the date's midnight; timeZone later shifts it to UT inside each finder.
            double dj = mjd(day, month, year, 0);
            double tz = timeZone;
            // Sun and Moon searches are independent and both write into the same object; any
            // exception makes the method return null.
            find_sun_and_twi_events_for_date(dj, tz, lng, lat, 0, 0, time);
            find_moonrise_set(dj, tz, lng, lat, 0, 0, time);
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SunMoonTime getSunMoonTime2(double lng, double lat, int year, int month, int day, float timeZone) {
        SunCalc2 calc = new SunCalc2();
        SunMoonTime time = new SunMoonTime();
        // Moon fields default to -1 when no event falls on the date, while sun fields stay 0 from
        // array creation.
        time.moonRise = -1.0;
        time.moonSet = -1.0;
        String monthStr = String.valueOf(month);
        String mm = month < 10 ? "0" + monthStr : monthStr;
        String dayStr = String.valueOf(day);
        // Zero-pads month and day, for example month 3 becomes "03", so the string matches the
        // yyyy-MM-dd text that the filters compare against.
        String dateStr = year + "-" + mm + "-" + (day < 10 ? "0" + dayStr : dayStr);
        long dayStart = DateUtils.toTimeStamp("yyyy-MM-dd", dateStr);
        //当天中午
        long noon = dayStart + 43200000L;
        Map<String, Date> moonTimes = calc.getMoonTimes(new Date(noon), lat, lng);
        Date moonRiseDate = moonTimes.get("rise");
        Log.e(TAG, "rise: " + moonRiseDate);
        if (moonRiseDate != null) {
            long millis = moonRiseDate.getTime();
            // Keeps only events on the requested date and converts the millisecond offset to
            // hours: 23,400,000 ms / 3.6E06 = 6.5.
            if (DateUtils.formatTimeToDateStr(millis, "yyyy-MM-dd").equals(dateStr)) {
                time.moonRise = (millis - dayStart) / 3.6E06;
            }
        }
        Date moonSetDate = moonTimes.get("set");
        Log.e(TAG, "set: " + moonSetDate);
        if (moonSetDate != null) {
            long millis = moonSetDate.getTime();
            if (DateUtils.formatTimeToDateStr(millis, "yyyy-MM-dd").equals(dateStr)) {
                time.moonSet = (millis - dayStart) / 3.6E06;
            }
        }
        Map<String, Date> times = calc.getTimes(new Date(noon), lat, lng);
        Date sunRiseDate = times.get("sunrise");
        Log.e(TAG, "sunrise: " + sunRiseDate);
        if (sunRiseDate != null) {
            long millis = sunRiseDate.getTime();
            if (DateUtils.formatTimeToDateStr(millis, "yyyy-MM-dd").equals(dateStr)) {
                time.sunRise[0] = (millis - dayStart) / 3.6E06;
            }
        }
        Date sunSetDate = times.get("sunset");
        Log.e(TAG, "sunset: " + sunSetDate);
        if (sunSetDate != null) {
            long millis = sunSetDate.getTime();
            if (DateUtils.formatTimeToDateStr(millis, "yyyy-MM-dd").equals(dateStr)) {
                time.sunSet[0] = (millis - dayStart) / 3.6E06;
            }
        }
        return time;
    }
}
