/*
 * Computes sun and moon rise and set times for one date and place from short series for the sun's
 * and moon's positions. getSunMoonTime turns the date into a Modified Julian Date, then runs the
 * sun scan and the moon scan. Both scans sample the sine of altitude hourly over the local day and
 * fit a parabola to each two-hour span to locate horizon crossings. Results go into a fresh
 * instance through package-private setters, so outside callers only read them. Times are local
 * hours from 0 to 24; -1 marks a missing rise or set when the other was found, and -2 marks that
 * neither was found.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

public class SunMoonTime {

    /**
     * These are the moon scan's local hours; each is -1 when only the other moon event was found
     * and -2 when neither occurs in the day.
     */
    private double moonRise;
    private double moonSet;
    /**
     * Index 0 holds the result for the sun scan's first altitude threshold and index 1 the second;
     * the getters hand out these arrays themselves, so a caller's writes change this object.
     */
    private double sunRise[] = new double[2];
    private double sunSet[] = new double[2];

    /**
     * Computed from raw scan hours even when an event is missing: with no rise found, time_rise
     * stays 0, so this equals the set hour.
     */
    private double dayTime;//白天时间->sunSet-sunRise
    private double sunMoon; //日月时间->(sunSet+sunRise)/2
    private double illumtime;//twilight span: set - rise


    /**
     * Private, so instances come only from getSunMoonTime.
     */
    private SunMoonTime() {
    }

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

    public double[] getSunRise() {
        return sunRise;
    }

    void setSunRise(double sunRise, int index) {
        this.sunRise[index] = sunRise;
    }

    public double[] getSunSet() {
        return sunSet;
    }

    void setSunSet(double sunSet, int index) {
        this.sunSet[index] = sunSet;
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

    /*--------------------- INTERNAL FUNCTIONS ---------------------*/
    /*
     *      Fractional part
     */
    private static double frac(double value) {
        double cyc;

        // Result lies in [0, 1): frac(2.7) is 0.7, while frac(-0.25) casts to 0, gives -0.25, then
        // adds 1 for 0.75.
        cyc = value - (int) value;
        if (cyc < 0.0) cyc += 1.0;
        return cyc;
    }

    // returns {right ascension in hours, declination in degrees}
    private static double[] minimoon(double t) {
        // t is Julian centuries from MJD 51544.5, as sinAlt computes it; each argument is linear
        // in t, reduced to whole revolutions by frac and multiplied by 2π into radians.
        double b = frac(0.606433 + 1336.855225 * t), // moon's mean lon, revolutions
                l = frac(0.374897 + 1325.55241 * t) * 6.283185307, // moon's mean anomaly, radians
                lp = frac(0.993133 + 99.997361 * t) * 6.283185307, // sun's mean anomaly, radians
                d = frac(0.827361 + 1236.853086 * t) * 6.283185307, // diff longitude moon-sun, radians
                f = frac(0.259086 + 1342.227825 * t) * 6.283185307, // mean argument of latitude, radians
                dl, s, h, n, ms, mz, cb, x, y, z, ze, rho, dec, ra;

        // longitude perturbations, arcseconds
        dl = 22640.0 * Math.sin(l) - 4586.0 * Math.sin(l - 2 * d) + 2370.0 * Math.sin(2 * d)
                + 769.0 * Math.sin(2 * l) - 668.0 * Math.sin(lp) - 412.0 * Math.sin(2 * f)
                - 212.0 * Math.sin(2 * l - 2 * d) - 206.0 * Math.sin(l + lp - 2 * d)
                + 192.0 * Math.sin(l + 2 * d) - 165.0 * Math.sin(lp - 2 * d) - 125.0 * Math.sin(d)
                - 110.0 * Math.sin(l + lp) + 148.0 * Math.sin(l - lp) - 55.0 * Math.sin(2 * f - 2 * d);

        // latitude terms
        s = f + (412.0 * Math.sin(2 * f) + dl + 541.0 * Math.sin(lp)) / 206264.8062;
        // Before this line, dividing arcsecond terms by 206264.8062, the arcseconds in a radian,
        // adds them to f in radians.
        h = f - 2 * d;
        n = -526.0 * Math.sin(h) + 44.0 * Math.sin(l + h) - 31.0 * Math.sin(-l + h) - 23.0 * Math.sin(lp + h)
                + 11.0 * Math.sin(-lp + h) - 25.0 * Math.sin(-2 * l + f) + 21.0 * Math.sin(-l + f);

        // ecliptic longitude and latitude, radians
        ms = frac(b + dl / 1296000.0) * 6.283185307;
        // In the line above, dl is in arcseconds, so dividing by 1296000, the arcseconds in one
        // turn, adds it to b in revolutions before the 2π scaling.
        mz = (18520.0 * Math.sin(s) + n) / 206264.8062;

        cb = Math.cos(mz);
        x = Math.cos(ms) * cb;
        y = Math.sin(ms) * cb;
        z = Math.sin(mz);

        // rotate to equatorial coordinates
        ze = 0.39778 * y + 0.91748 * z;
        rho = Math.sqrt(1.0 - ze * ze);
        // 0.39778 and 0.91748 act as the sine and cosine of the rotation about the x axis (their
        // squares sum to about 1). rho is cos(dec), so atan(ze/rho) is the declination, and
        // 57.2957... turns radians into degrees.
        dec = Math.atan(ze / rho) * 57.29577951471995;
        // This uses the half-angle form: x is cos(dec)cos(ra) and the numerator is
        // cos(dec)sin(ra), so the ratio is tan(ra/2). atan gives ra/2 in (-π/2, π/2), and the
        // factor 24/π yields hours in (-12, 12), which the return shifts into [0, 24).
        ra = Math.atan((0.91748 * y - 0.39778 * z) / (rho + x)) * 7.639437268629327;

        return new double[]{ra < 0.0 ? ra + 24.0 : ra, dec};
    }

    /**
     * Truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
     */
    private static double ipart(double x) {
        if (x > 0.0)
            return Math.floor(x);
        else
            return Math.ceil(x);
    }


    private static double range(double value) {
        double range = 360;
        // 将数值转换为0～360之间
        value /= range;
        // Reduces degrees into [0, 360): 725 becomes 2.014 turns, minus 2, times 360, giving 5;
        // -30 becomes -0.083 with integer part 0, so -30, which the next step lifts to 330.
        value = range * (value - ipart(value));
        if (value < 0)
            value += range;
        return value;
    }


    //本地恒星时计算
    private static double lmst(double mjd, double longitude) {
        double T, GMST;

        // julian centuries since J2000.0
        T = (mjd - 51544.5) / 36525.0;
        // greenwich mean sidereal time
        GMST = 280.46061837 + 360.98564736629 * (mjd - 51544.5) + 0.000387933 * T * T - T * T * T / 38710000.0;
        // range puts GMST in [0, 360) degrees, and /15 turns degrees into hours, with east
        // longitude adding its own hours. Example: 300° and longitude 116.5 give 20 + 7.767 =
        // 27.767, and the wrap below subtracts 24 once for 3.767.
        GMST = (range(GMST) / 15.0) + (longitude / 15.0);
        return GMST >= 24 ? GMST - 24 : GMST;
    }

    //太阳角度计算
    private static double[] minisun(double t) {
        // mean anomaly, radians
        double lp = frac(0.993133 + 99.997361 * t) * 6.283185307;
        // Sun's ecliptic longitude
        double l0 = frac((6191.2 * t + (6893.0 * Math.sin(lp) + 72.0 * Math.sin(2 * lp))) / 1296000
                + (lp / 6.283185307 + 0.7859453)) * 6.283185307;
        // l0 is the ecliptic longitude in radians; the sun is taken on the ecliptic, so z =
        // sin(l0)·0.39778 is directly sin(dec).
        double sl0 = Math.sin(l0), cl0 = Math.cos(l0);
        double[] result = new double[2];
        // sin of declination
        double z = sl0 * 0.39778;
        double rho = Math.sqrt(1 - z * z);
        double dec = Math.atan(z / rho);
        result[1] = dec * 57.29577951471995;
        // Sun's RA
        double ri = Math.atan(0.91748 * sl0 / (cl0 + rho)) * 7.639437268629327;
        // This is the same half-angle form as in minimoon, with cl0 as cos(dec)cos(ra) and rho as
        // cos(dec); negative hours are shifted by 24.
        result[0] = ri < 0 ? ri + 24 : ri;
        return result;
    }

    /**
     * Returns sin(altitude) at mjd0 plus hour hours, for the moon when type is 1 and for the sun
     * for any other type. It uses sin(lat)sin(dec) + cos(lat)cos(dec)cos(hour angle); callers pass
     * the sine and cosine of latitude in radians, while glon stays in degrees for lmst.
     */
    private static double sinAlt(int type, double mjd0, double hour, double glon, double cglat, double sglat) {
        double mjd = mjd0 + hour / 24;
        double t = (mjd - 51544.5) / 36525.0;
        // 1 -> moon, otherwise sun
        double[] EqPos;
        if (type == 1) {
            EqPos = minimoon(t);
        } else {
            EqPos = minisun(t);
        }
        double ra = EqPos[0], dec = EqPos[1];

        // lmst and ra are both in hours, so 15 times their difference is the hour angle in
        // degrees; 0.0174532925 turns degrees into radians.
        double HourAngle = 15 * (lmst(mjd, glon) - ra);
        double cc = cglat * Math.cos(0.0174532925 * dec);
        double ss = sglat * Math.sin(0.0174532925 * dec);
        return (ss + cc * Math.cos(0.0174532925 * HourAngle));
    }

    /**
     * Fits y = a·x² + b·x + c through (-1, ym), (0, yo) and (1, yp), and returns {roots in [-1,
     * 1], z1, z2, vertex x, vertex y}; both roots stay 0 when the discriminant is not positive.
     */
    private static double[] quad(double ym, double yo, double yp) {
        //nz, z1, z2, xe, ye
        double[] zeroArry = new double[5];
        double z1, z2;
        double a, b, c, xe, ye, dis, dx;
        int nz;

        nz = 0;
        a = 0.5 * (ym + yp) - yo;
        b = 0.5 * (yp - ym);
        c = yo;
        // When a is 0, because the three samples lie on a line, this division makes the vertex
        // infinite or NaN, the roots are not finite, and nz stays 0.
        xe = -b / (2 * a);
        ye = (a * xe + b) * xe + c;
        dis = b * b - 4.0 * a * c;

        if (dis > 0) {
            // dx is positive, so z1 < z2. Example: ym -1, yo 0.5, yp 0.5 give a -0.75, b 0.75, c
            // 0.5, dis 2.0625 and dx ≈ 0.957, so z1 ≈ -0.457 and z2 ≈ 1.457; only z1 is in range,
            // so nz is 1.
            dx = 0.5 * Math.sqrt(dis) / (Math.abs(a));
            z1 = xe - dx;
            z2 = xe + dx;
            if (Math.abs(z1) <= 1.0) nz += 1;
            if (Math.abs(z2) <= 1.0) nz += 1;
            // If the only in-range root is the upper one, it is copied to z1, because callers read
            // z1 for a single crossing.
            if (z1 < -1.0)
                z1 = z2;
            zeroArry[1] = z1;
            zeroArry[2] = z2;
        }
        zeroArry[0] = nz;
        zeroArry[3] = xe;
        zeroArry[4] = ye;
        return zeroArry;
    }

    private static void find_moonrise_set(double mjd, double daylightHours, double glon, double glat, int force_riseset, int use_lmst, SunMoonTime sunMoonTime) {
        double ym, y0, yp;
        double sglat, cglat, sinh0;
        int rise, set, above, hour;
        double time_rise = 0;
        double time_set = 0;
        double t1;
        double z1, z2;
        int nz;
        double xe, ye;


        sinh0 = Math.sin(0.0023271056666666666);
        glat = glat * 0.0174532925;
        sglat = Math.sin(glat);
        cglat = Math.cos(glat);

        rise = 0;
        set = 0;
        t1 = mjd;
        // Shifting back by daylightHours makes scan hour 0 local midnight for that offset; with 8,
        // t1 is mjd minus 0.333 day.
        t1 -= daylightHours / 24;

        ym = sinAlt(1, t1, 0, glon, cglat, sglat) - sinh0;
        above = ym > 0.0 ? 1 : ym == 0.0 ? 0 : -1;

        // find where moon crosses horizon
        for (hour = 1; hour < 25 && (rise == 0 || set == 0); hour += 2) {
            // Windows are centred on odd hours 1 to 23 and span hour-1 to hour+1, so twelve
            // windows cover 0 to 24. The loop stops once both events are found, and ym carries
            // each window's end sample into the next.
            y0 = sinAlt(1, t1, hour, glon, cglat, sglat) - sinh0;
            yp = sinAlt(1, t1, hour + 1, glon, cglat, sglat) - sinh0;
            double[] tempQuad = quad(ym, y0, yp);
            nz = (int) tempQuad[0];
            z1 = tempQuad[1];
            z2 = tempQuad[2];
            xe = tempQuad[3];
            ye = tempQuad[4];

            // A single crossing is a rise if the window starts below the threshold, otherwise a
            // set; with hour 5 and z1 -0.457, the rise falls at 4.543.
            if (nz == 1) { //case where moon crosses horizon
                if (ym < 0.0) {
                    time_rise = hour + z1;
                    rise = 1;
                } else {
                    time_set = hour + z1;
                    set = 1;
                }
            }
            if (nz == 2) {
                // If the vertex is below zero, the curve dips under and climbs back, so the set
                // comes first at z1 and the rise at z2; otherwise the order is reversed.
                if (ye < 0.0) {
                    time_rise = hour + z2;
                    time_set = hour + z1;
                } else {
                    time_rise = hour + z1;
                    time_set = hour + z2;
                }
                rise = 1;
                set = 1;
            }
            ym = yp;
        } // hour loop

        // Here force_riseset is the hour offset that is added and use_lmst selects sidereal
        // output, the reverse of the roles in the sun scan; getSunMoonTime passes 0 for both.
        if ((rise == 1) || (set == 1)) {
            if (rise == 1) {
                if (use_lmst == 0) {
                    sunMoonTime.setMoonRise(time_rise + force_riseset);
                } else {
                    // The local hour is turned back into a UT day fraction by subtracting
                    // daylightHours, and the result is the sidereal time at that instant.
                    sunMoonTime.setMoonRise(lmst(mjd + (time_rise - (daylightHours)) / 24, glon));
                }
            } else
                sunMoonTime.setMoonRise(-1);

            if (set == 1) {
                if (use_lmst == 0) {
                    sunMoonTime.setMoonSet(time_set + force_riseset);
                } else {
                    sunMoonTime.setMoonSet(lmst(mjd + (time_set - (daylightHours)) / 24, glon));
                }
            } else
                sunMoonTime.setMoonSet(-1);
            return;
        }
        // Reached only when neither moon event was found in any window.
        sunMoonTime.setMoonRise(-2);
        sunMoonTime.setMoonSet(-2);

    }

    /**
     * Runs the same parabola scan as the moon version, twice. Pass z = 0 uses the first altitude
     * threshold and fills index 0 plus dayTime and sunMoon; pass z = 1 uses the second and fills
     * index 1 plus illumtime.
     */
    private static void find_sun_and_twi_events_for_date(double mjd, double daylightHours, double glon, double glat, int offsethours, int force_riseset, SunMoonTime sunMoonTime) {
        double ym, y0, yp;
        double sglat, cglat;
        int rise, set, above, hour;
        double time_rise = 0;
        double time_set = 0;
        double t1;
        int z;

        // sines of the altitudes for sunrise/sunset and twilight
        double[] sinho = {Math.sin(-0.014538592652499998), Math.sin(-0.104719755), Math.sin(-0.20943951),
                Math.sin(-0.31415926499999997)};

        glat = glat * 0.0174532925;

        sglat = Math.sin(glat);
        cglat = Math.cos(glat);

        t1 = mjd;
        t1 = t1 - (daylightHours) / 24;

        // find sin of sun's altitude at midnight and end of day

        for (z = 0; z < 2; z++) {
            ym = sinAlt(2, t1, 0, glon, cglat, sglat) - sinho[z];
            if (ym > 0.0) {
                above = 1;
            } else
                above = 0;
            // State is reset for each threshold so the second pass does not inherit the first
            // pass's events.
            rise = 0;
            set = 0;
            time_rise = 0;
            time_set = 0;
            // scan for sun  rise/set or twilight begin/end events
            for (hour = 1; hour < 25 && (rise == 0 || set == 0); hour += 2) {
                y0 = sinAlt(2, t1, hour, glon, cglat, sglat) - sinho[z];
                yp = sinAlt(2, t1, hour + 1, glon, cglat, sglat) - sinho[z];
                double[] tempQual = quad(ym, y0, yp);
                int nz = (int) tempQual[0];
                double z1 = tempQual[1];
                double z2 = tempQual[2];
                double xe = tempQual[3];
                double ye = tempQual[4];


                // case when one event is found in the interval
                if (nz == 1) {
                    if (ym < 0.0) {

                        time_rise = hour + z1;
                        rise = 1;
                    } else {
                        time_set = hour + z1;
                        set = 1;
                    }
                }

                // case where two events are found in this interval
                if (nz == 2) {
                    if (ye < 0.0) {
                        time_rise = hour + z2;
                        time_set = hour + z1;
                    } else {

                        time_rise = hour + z1;
                        time_set = hour + z2;
                    }
                    rise = 1;
                    set = 1;
                }
                ym = yp;

            } // hours


            if (z == 0) {
                // These use raw scan hours before offsethours is added, and a missing event counts
                // as hour 0 here, not as -1 or -2.
                sunMoonTime.setDayTime(time_set - time_rise);
                sunMoonTime.setSunMoon(((time_set - 0) + (time_rise - 0)) / 2);
            } else {

                sunMoonTime.setIllumtime(time_set - time_rise);
            }


            if ((rise == 1) || (set == 1)) {
                if (rise == 1) {
                    // A force_riseset of 0 gives local hours plus offsethours; any other value
                    // gives local sidereal time at the event.
                    if (force_riseset == 0) {
                        sunMoonTime.setSunRise(time_rise + offsethours, z);

                    } else {
                        sunMoonTime.setSunRise(lmst(mjd + (time_rise - (daylightHours)) / 24, glon), z);
                    }
                } else {
                    sunMoonTime.setSunRise(-1, z);
                }
                if (set == 1) {
                    if (force_riseset == 0) {
                        sunMoonTime.setSunSet(time_set + offsethours, z);

                    } else {
                        sunMoonTime.setSunSet(lmst(mjd + (time_set - (daylightHours)) / 24, glon), z);
                    }
                } else {
                    sunMoonTime.setSunSet(-1, z);
                }

            } else {
                // With no event found, both entries get -2 whether the sun stayed above or below
                // the threshold.
                if (above == 1) {
                    sunMoonTime.setSunRise(-2, z);
                    sunMoonTime.setSunSet(-2, z);
                } else {
                    sunMoonTime.setSunRise(-2, z);
                    sunMoonTime.setSunSet(-2, z);
                }
            }

        }
    }

    /**
     * Returns the Modified Julian Date at the given hour; January and February count as months 13
     * and 14 of the previous year, so month 2 adds floor(30.6001·15) = 459.
     */
    private static double mjd(int day, int month, int year, int hours) {
        int y = year, m = month, d = day;
        double mjd;

        if (m <= 2) {
            y -= 1;
            m += 12;
        }

        mjd = 365.0 * (double) y - 679004.0;
        // The shifted y·10000 + m·100 + d is compared with a fixed cutoff. At or below it, no
        // century terms apply; above it, floor(y/400) - floor(y/100) + floor(y/4) is added, where
        // the int divisions already truncate.
        if (10000.0 * (double) y + 100.0 * (double) m + (double) d <= 15821004.1)
            mjd += -2.0 + Math.floor((y + 4716) / 4)
                    - 1179.0;
        else
            mjd += Math.floor(y / 400)
                    - Math.floor(y / 100)
                    + Math.floor(y / 4);
        mjd = Math.floor(30.6001 * (m + 1))
                + mjd
                + d
                + (double) hours / 24.0;
        return mjd;
    }

    /**
     * mjd is taken at hour 0, and the time zone goes in as daylightHours with zero offset and no
     * sidereal flag, so results are local hours of that zone. Longitude is east-positive through
     * lmst. Any exception is printed and null is returned, so callers must check for null.
     */
    public static SunMoonTime getSunMoonTime(double longitude, double latitude, int year, int month, int day, float timeZone) {
        try {
            SunMoonTime sunMoonTime = new SunMoonTime();
            double mjd = mjd(day, month, year, 0);
            find_sun_and_twi_events_for_date(mjd, timeZone, longitude, latitude, 0, 0, sunMoonTime);
            find_moonrise_set(mjd, timeZone, longitude, latitude, 0, 0, sunMoonTime);
            return sunMoonTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints both threshold entries of each sun array; the sentinels show as -1.000000 and
        // -2.000000.
        return String.format("{sun:{rise:[%f,%f], set:[%f,%f]}, moon:{rise:%f, set:%f}, dayTime:%f, sunMoon:%f, IllumTime:%f}",
                sunRise[0], sunRise[1], sunSet[0], sunSet[1], moonRise, moonSet, dayTime, sunMoon, illumtime);
    }

    public static void main(String[] args) {
        // Demo for longitude 116.5, latitude 40 at UTC+8; the sunRise and sunSet lines print the
        // array lengths, always 2, not the times.
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(116.5, 40, 2013, 5, 31, (float) 8.0);
        System.out.println(" dayTime"+sunMoonTime.dayTime+"\n"+" illumtime:"+sunMoonTime.illumtime+"\n moonRise:"+sunMoonTime.moonRise
                +"\n moonSet:"+sunMoonTime.moonSet+"\n sunMoon:"+sunMoonTime.sunMoon+"\n sunRise:"+sunMoonTime.getSunRise().length
                +"\n sunSet:"+sunMoonTime.getSunSet().length);
    }
}
