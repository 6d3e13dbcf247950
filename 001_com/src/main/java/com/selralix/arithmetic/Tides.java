/*
 * Predicts tide heights over one local day from the complex harmonic constants of 13 constituents,
 * plus an optional datum offset. Each public tideResultFor overload turns its input into a list of
 * (real, imaginary) pairs, builds a Tidedata and passes it to getTideResult. That method samples
 * tide() every five minutes. tide() adds three parts: the harmonic sum from ptide, a correction
 * from infer_minor for 18 inferred minor constituents, and the datum. Both ptide and infer_minor
 * take their corrections from Astrol's four mean longitudes, ptide through arguments and Nodal.
 * The methods share only constant tables, so calls need no particular order.
 */
package com.selralix.arithmetic;

import static java.lang.Math.PI;
import static java.lang.Math.atan;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tides {

    /**
     * Count of constituents read from the caller's constants. Both ptide and infer_minor read this
     * many entries, so hc must hold at least 13 pairs or an array index fails.
     */
    private final static int NC = 13;
    /**
     * Maps constituent j of c_id_mod to its row in the 29-entry omega, phase and Nodal tables. For
     * example, j=0 (m2) maps to row 0, whose frequency is 1.405189e-04.
     */
    private final static int[] CCIND = {0 ,1 ,4 ,6, 2, 3, 5, 7, 20, 21, 22, 18, 17};
    /**
     * Angular frequencies in radians per second. make_a multiplies them by seconds elapsed since
     * the reference instant used in ptide.
     */
    private final static double omega[] = {
            1.405189e-04, 1.454441e-04, 7.292117e-05, 6.759774e-05, 1.378797e-04,
            7.252295e-05, 1.458423e-04, 6.495854e-05, 1.352405e-04, 1.355937e-04,
            1.382329e-04, 1.431581e-04, 1.452450e-04, 7.556036e-05, 7.028195e-05,
            7.824458e-05, 6.531174e-05, 5.323400e-06, 2.639200e-06, 3.982000e-07,
            2.810377e-04, 2.859630e-04, 2.783984e-04, 4.215566e-04, 5.620755e-04,
            2.134402e-04, 4.363323e-04, 1.503693e-04, 2.081166e-04};

    /**
     * Phase in radians of each of the 29 rows at the reference instant, added to omega*time in
     * make_a.
     */
    private final static double phase[] = {
            1.731557546, 0.000000000, 0.173003674, 1.558553872, 6.050721243,
            6.110181633, 3.487600001, 5.877717569, 4.086699633, 3.463115091,
            5.427136701, 0.553986502, 0.052841931, 2.137025284, 2.436575100,
            1.929046130, 5.254133027, 1.756042456, 1.964021610, 3.487600001,
            3.463115091, 1.731557546, 1.499093481, 5.194672637, 6.926230184,
            1.904561220, 0.000000000, 4.551627762, 3.809122439};

    /**
     * Parallel arrays forming a complex vector. Entry i is real[i] + i·imag[i], and both arrays
     * must have the same length.
     */
    private static class Complex {
        double[] real;
        double[] imag;
    }

    /**
     * Per-row nodal corrections for the 29 frequency rows: pu is a phase shift in radians and pf
     * is an amplitude factor.
     */
    private static class Nodalv {

        Nodalv() {
            pu = new double[29];
            pf = new double[29];
        }
        double pu[];
        double pf[];
    }
    /**
     * Node factors and phase corrections in degrees for 54 argument slots, filled by arguments().
     * Slot 0 is never written and stays 0.
     */
    private static class Arg {

        Arg() {
            factors = new double[54];
            phases = new double[54];
        }
        double factors[];
        double phases[];
    }


    /**
     * Returns four mean longitudes in degrees, [S, H, P, omega], as linear functions of days since
     * 51544.4993. At time 51544.4993 exactly, the result is {218.3164, 280.4661, 83.3535,
     * 125.0445}.
     */
    private static double[] Astrol(double time) {
        double[] shpn = new double[4];
        double t = time - 51544.4993;
        shpn[0] = 218.3164 + 13.17639648 * t;
        shpn[1] = 280.4661 + 0.98564736 * t;
        shpn[2] = 83.3535 + 0.11140353 * t;
        shpn[3] = 125.0445 - 0.05295377 * t;
        double D360 = 360.0;
        // Java's % keeps the dividend's sign, so a time before the offset can leave a negative
        // value. The checks below add 360 to bring each value into [0, 360).
        shpn[0] %= D360;
        shpn[1] %= D360;
        shpn[2] %= D360;
        shpn[3] %= D360;
        if (shpn[0] < 0.0) {
            shpn[0] += D360;
        }
        if (shpn[1] < 0.0) {
            shpn[1] += D360;
        }
        if (shpn[2] < 0.0) {
            shpn[2] += D360;
        }

        if (shpn[3] < 0.0) {
            shpn[3] += D360;
        }
        return shpn;
    }

    /**
     * Converts a calendar date to a day count, which the rest of the class uses as its time scale.
     * For year 2013 in the Gregorian branch, base = 5 - 20 + 503 = 488 and b = 365*2013 - 679004 =
     * 55741. Month and day terms are then added.
     */
    public static double data_mjd(int Mon, int day, int year){

        double base;
        int newYear = year;
        int newMon=Mon;

        // January and February are counted as months 13 and 14 of the previous year. This keeps
        // the 30.6001*(month+1) term increasing across the year boundary.
        if (newMon <= 2) {
            newMon += 12;
            newYear -= 1;
        }
        double d1 = 10000.0 * (double) newYear + 100.0 * (double) newMon + day;
        double d2 = 1.58210041E07;
        // Dates packed as yyyymmdd at or below 15821004.1 use the first formula; later dates use
        // the leap-year correction in the else branch.
        if (d1 <= d2) {
            base = -2.0 + Math.floor((newYear + 4716) / 4) - 1179;
        } else {
            // newYear/400, newYear/100 and newYear/4 are integer divisions, so the remainder is
            // dropped before Math.floor runs.
            base = Math.floor(newYear / 400) - Math.floor(newYear / 100) + Math.floor(newYear / 4);
        }

        double b = 365.0 * (double) newYear - 679004.0;
        return b + base + Math.floor(30.6001 * (newMon + 1)) + day;
    }

    /**
     * Harmonic part of the prediction: nodal corrections at the given day, constituent phasors at
     * that instant, then the real part of their products with the constants.
     */
    private static double ptide(Complex z, String[] c_id, int[] ind, int nc, double time_mjd) {

        int SecondsPerDay = 86400;
        Nodalv nodal = Nodal(time_mjd);
        // Converts the day count to seconds since day 48622.0, the unit that omega (radians per
        // second) expects.
        double time = (time_mjd - 48622.0) * (double) SecondsPerDay;
        Complex a = make_a(ind, nc, time, nodal);
        return height(a, z, nc);
    }

    /**
     * Returns the sum of Re(p[i]·a[i]) = p.real·a.real − p.imag·a.imag over the first nc entries.
     * Both vectors must hold at least nc entries.
     */
    private static double height(Complex a, Complex p, int nc) {
        double sum = 0;
        for (int i = 0; i < nc; i++) {
            sum += p.real[i] * a.real[i] * 1.0 - p.imag[i] * a.imag[i] * 1.0;
        }
        return sum;
    }

    /**
     * Names of the eight major constituents that infer_minor looks up. The trailing spaces are
     * needed, because equals must match the padded names in c_id_mod exactly.
     */
    private final static String[] cid8 = {"q1  ", "o1  ", "p1  ", "k1  ", "n2  ", "m2  ", "s2  ", "k2  "};

    /**
     * Estimates the combined height of 18 minor constituents as fixed linear mixes of the major
     * ones. It returns 0.0 unless enough majors are found in cid.
     */
    private static double infer_minor(Complex zmaj, String[] cid, int ncon, double time) {
        double dh = 0.0;

        Complex zmin, z8;
        int i, j;
        double rad = Math.PI / 180.0;
        double PP = 282.8;
        double[] shpn = Astrol(time);
        double S = shpn[0];
        double H = shpn[1];
        double P = shpn[2];
        double omega = shpn[3];
        int ni;

        z8 = new Complex();
        z8.real = new double[8];
        z8.imag = new double[8];
        zmin = new Complex();
        zmin.real = new double[18];
        zmin.imag = new double[18];

        // ni counts matches for the six majors other than slot 2 (p1) and slot 7 (k2). A major
        // missing from cid leaves its z8 slot at 0.
        ni = 0;
        /* Get the eight major constituents */
        for (i = 0; i < 8; i++) {
            for (j = 0; j < ncon; j++) {
                if (cid[j].equals(cid8[i])) {
                    z8.real[i] = zmaj.real[j];
                    z8.imag[i] = zmaj.imag[j];
                    if (i != 2 && i != 7) {
                        ni += 1;
                    }
                }
            }
        }

        // With each name listed once, ni > 5 requires all six counted majors to be present. With
        // c_id_mod, ni is exactly 6, so the inference always runs.
        if (ni > 5) {
            /* Calculate 18 minor constituents by inference */
            zmin.real[0] = 0.263 * z8.real[0] - 0.0252 * z8.real[1];
            // Each minor constant is a weighted sum of two neighbouring majors, applied to the
            // real and imaginary parts separately. For example, minor 0 = 0.263·q1 − 0.0252·o1.
            zmin.imag[0] = 0.263 * z8.imag[0] - 0.0252 * z8.imag[1];
            zmin.real[1] = 0.297 * z8.real[0] - 0.0264 * z8.real[1];
            zmin.imag[1] = 0.297 * z8.imag[0] - 0.0264 * z8.imag[1];
            zmin.real[2] = 0.164 * z8.real[0] + 0.0048 * z8.real[1];
            zmin.imag[2] = 0.164 * z8.imag[0] + 0.0048 * z8.imag[1];
            zmin.real[3] = 0.0140 * z8.real[1] + 0.0101 * z8.real[3];
            zmin.imag[3] = 0.0140 * z8.imag[1] + 0.0101 * z8.imag[3];
            zmin.real[4] = 0.0389 * z8.real[1] + 0.0282 * z8.real[3];
            zmin.imag[4] = 0.0389 * z8.imag[1] + 0.0282 * z8.imag[3];
            zmin.real[5] = 0.0064 * z8.real[1] + 0.0060 * z8.real[3];
            zmin.imag[5] = 0.0064 * z8.imag[1] + 0.0060 * z8.imag[3];
            zmin.real[6] = 0.0030 * z8.real[1] + 0.0171 * z8.real[3];
            zmin.imag[6] = 0.0030 * z8.imag[1] + 0.0171 * z8.imag[3];
            zmin.real[7] = -0.0015 * z8.real[1] + 0.0152 * z8.real[3];
            zmin.imag[7] = -0.0015 * z8.imag[1] + 0.0152 * z8.imag[3];
            zmin.real[8] = -0.0065 * z8.real[1] + 0.0155 * z8.real[3];
            zmin.imag[8] = -0.0065 * z8.imag[1] + 0.0155 * z8.imag[3];
            zmin.real[9] = -0.0389 * z8.real[1] + 0.0836 * z8.real[3];
            zmin.imag[9] = -0.0389 * z8.imag[1] + 0.0836 * z8.imag[3];
            zmin.real[10] = -0.0431 * z8.real[1] + 0.0613 * z8.real[3];
            zmin.imag[10] = -0.0431 * z8.imag[1] + 0.0613 * z8.imag[3];
            zmin.real[11] = 0.2640 * z8.real[4] - 0.0253 * z8.real[5];
            zmin.imag[11] = 0.2640 * z8.imag[4] - 0.0253 * z8.imag[5];
            zmin.real[12] = 0.2980 * z8.real[4] - 0.0264 * z8.real[5];
            zmin.imag[12] = 0.2980 * z8.imag[4] - 0.0264 * z8.imag[5];
            zmin.real[13] = 0.1650 * z8.real[4] + 0.00487 * z8.real[5];
            zmin.imag[13] = 0.1650 * z8.imag[4] + 0.00487 * z8.imag[5];
            zmin.real[14] = 0.0040 * z8.real[5] + 0.0074 * z8.real[6];
            zmin.imag[14] = 0.0040 * z8.imag[5] + 0.0074 * z8.imag[6];
            zmin.real[15] = 0.0131 * z8.real[5] + 0.0326 * z8.real[6];
            zmin.imag[15] = 0.0131 * z8.imag[5] + 0.0326 * z8.imag[6];
            zmin.real[16] = 0.0033 * z8.real[5] + 0.0082 * z8.real[6];
            zmin.imag[16] = 0.0033 * z8.imag[5] + 0.0082 * z8.imag[6];
            zmin.real[17] = 0.0585 * z8.real[6];
            zmin.imag[17] = 0.0585 * z8.imag[6];

            /* Calculate constituent angular arguments */
            double t = time - Math.floor(time);
            // T is the hour of the day from the fractional day count. t1 (15° per hour) and t2
            // (30° per hour) are the base angles of the diurnal and semidiurnal arguments.
            double T = t * 24.0;

            double t1 = 15.0 * T;
            double t2 = 30.0 * T;
            double[] arg = new double[18];
            // Arguments in degrees. Rows 0–10 build on t1 and rows 11–17 on t2, combined with the
            // mean longitudes S, H, P and the fixed 282.8.
            arg[0] = t1 - 4.0 * S + H + 2.0 * P - 90.0;
            arg[1] = t1 - 4.0 * S + 3.0 * H - 90.0;
            arg[2] = t1 - 3.0 * S + 3.0 * H - P - 90.0;
            arg[3] = t1 - S + H - P + 90.0;
            arg[4] = t1 - S + H + P + 90.0;
            arg[5] = t1 - S + 3.0 * H - P + 90.0;
            arg[6] = t1 - 2.0 * H + PP - 90.0;
            arg[7] = 3.0 * H + t1 + 90.0;
            arg[8] = t1 + S - H + P + 90.0;
            arg[9] = t1 + S + H - P + 90.0;
            arg[10] = 2.0 * S + t1 + H + 90.0;
            arg[11] = t2 - 4.0 * S + 2.0 * H + 2.0 * P;
            arg[12] = t2 - 4.0 * S + 4.0 * H;
            arg[13] = t2 - 3.0 * S + 4.0 * H - P;
            arg[14] = t2 - S + P + 180.0;
            arg[15] = t2 - S + 2.0 * H - P + 180.0;
            arg[16] = t2 - S + 2.0 * H + P;
            arg[17] = t2 - H + PP;

            /* Calculate node factors */
            double sinn = sin(omega * rad);
            // Trigonometry of the node longitude omega, taken once and reused in the f and u terms
            // below.
            double cosn = cos(omega * rad);
            double sin2n = sin(2.0 * omega * rad);
            double cos2n = cos(2.0 * omega * rad);

            double[] f = new double[18];

            // Node factors default to 1, and slots never assigned below keep that value. Slots 1,
            // 2, 12, 13 and 15 copy the factor of the slot they share a formula with.
            for (i = 0; i < 18; i++) {
                f[i] = 1.0;
            }
            f[0] = sqrt(pow(1.0 + 0.189 * cosn - 0.0058 * cos2n, 2.0) +
                    pow(0.189 * sinn - 0.0058 * sin2n, 2.0));
            f[1] = f[0];
            f[2] = f[0];
            f[3] = sqrt(pow(1.0 + 0.185 * cosn, 2.0) + pow(0.185 * sinn, 2.0));
            f[4] = sqrt(pow(1.0 + 0.201 * cosn, 2.0) + pow(0.201 * sinn, 2.0));
            f[5] = sqrt(pow(1.0 + 0.221 * cosn, 2.0) + pow(0.221 * sinn, 2.0));
            f[9] = sqrt(pow(1.0 + 0.198 * cosn, 2.0) + pow(0.198 * sinn, 2.0));
            f[10] = sqrt(pow(1.0 + 0.640 * cosn + 0.134 * cos2n, 2.0) +
                    pow(0.640 * sinn + 0.134 * sin2n, 2.0));
            f[11] = sqrt(pow(1.0 - 0.0373 * cosn, 2.0) + pow(0.0373 * sinn, 2.0));
            f[12] = f[11];
            f[13] = f[11];
            f[15] = f[11];
            f[16] = sqrt(pow(1.0 + 0.441 * cosn, 2.0) + pow(0.441 * sinn, 2.0));

            /* Calculate equilibrium argument */
            double[] u = new double[18];
            // Phase corrections in degrees default to 0 and use the same slot sharing as f.
            for (i = 0; i < 18; i++) {
                u[i] = 0.0;
            }
            u[0] = atan2(0.189 * sinn - 0.0058 * sin2n,
                    1.0 + 0.189 * cosn - 0.0058 * sin2n) / rad;
            u[1] = u[0];
            u[2] = u[0];
            u[3] = atan2(0.185 * sinn, 1.0 + 0.185 * cosn) / rad;
            u[4] = atan2(-0.201 * sinn, 1.0 + 0.201 * cosn) / rad;
            u[5] = atan2(-0.221 * sinn, 1.0 + 0.221 * cosn) / rad;
            u[9] = atan2(-0.198 * sinn, 1.0 + 0.198 * cosn) / rad;
            u[10] = atan2(-0.640 * sinn - 0.134 * sin2n,
                    1.0 + 0.640 * cosn + 0.134 * cos2n) / rad;
            u[11] = atan2(-0.0373 * sinn, 1.0 - 0.0373 * cosn) / rad;
            u[12] = u[11];
            u[13] = u[11];
            u[15] = u[11];
            u[16] = atan2(-0.441 * sinn, 1.0 + 0.441 * cosn) / rad;

            /* Calculate inferred values for all 18 minor constituents */
            dh = 0.0;
            // Sums Re(zmin·f·e^{i(arg+u)}). Degrees are converted to radians only inside cos and
            // sin.
            for (i = 0; i < 18; i++) {
                dh += (zmin.real[i] * f[i] * cos((arg[i] + u[i]) * rad) -
                        zmin.imag[i] * f[i] * sin((arg[i] + u[i]) * rad));
            }
        }

        return dh;
    }

    private static double tide(Tidedata data, double time_mjd) {
        // Predicted height = harmonic sum + inferred minor correction + datum. The hc pairs are
        // assumed to follow the order of c_id_mod.
        Complex z = data.hc;
        double dh;

        /* Harmonic Prediction */
        dh = ptide(z, c_id_mod, CCIND, NC, time_mjd);

        /* Inference of minor constituents */
        dh += infer_minor(z, c_id_mod, NC, time_mjd);

        /* Add datum */
        return dh + data.datum;
    }

    /**
     * Order the harmonic constants must follow: entry j of hc is read as constituent j here, and
     * CCIND[j] gives its table row.
     */
    private final static String[] c_id_mod = {
            "m2  ", "s2  ", "n2  ", "k2  ", "k1  ",
            "o1  ", "p1  ", "q1  ", "m4  ", "ms4 ",
            "mn4 ", "mm  ", "mf  "
    };

    /**
     * One five-minute sample of the day. minuts is minutes after local midnight, height is the
     * predicted level, and speed is the change in height per hour up to the next sample.
     */
    public static class TidePoint implements Serializable{
        private static final long serialVersionUID = 1L;
        private double height;
        private int minuts;
        private double speed;

        private TidePoint(){}

        public double getHeight() {
            return height;
        }

        public int getMinuts(){
            return minuts;
        }

        public double getSpeed() {
           return speed;
        }

        public String toString(){
            return "TidePoint{height:"+height+", minuts:"+minuts+", speed:"+speed+"}";
        }
    }

    /**
     * A local turning point. minuts is the time of the sample that was higher (HIGH) or lower
     * (LOW) than both its neighbours.
     */
    public static class TidePeakPoint{
        private double  height;
        private int minuts;
        private TidePeakType type;

        public double getHeight() {
            return height;
        }

        public int getMinuts() {
           return minuts;
        }

        public TidePeakType getType() {
            return type;
        }

        private TidePeakPoint(double height,int minuts,TidePeakType type){
            this.height=height;
            this.minuts=minuts;
            this.type=type;
        }

        public String toString(){
            return  "TidePeakPoint{height:"+height+", minuts:"+minuts+", type:"+type.name()+"}";
        }
    }

    public static  enum TidePeakType{
        LOW,HIGH;
    }

    /**
     * Result for one day: 289 samples from minute 0 to 1440 and the turning points found in order.
     * The fields are also public, so callers can replace the lists directly.
     */
    public static class TideResult{
        private int year;
        private int month;
        private int day;
        private double timezone;
        public List<TidePoint> tidePoints;
        public List<TidePeakPoint> peakPoints;

        public void setYear(int year){
            this.year=year;
        }
        public void setMonth(int month){
            this.month=month;
        }
        public void setDay(int day){
            this.day=day;
        }

        public void setTimezone(double timezone){
            this.timezone=timezone;
        }

        public void setTidePoints(List<TidePoint> tidePoints){
            this.tidePoints=tidePoints;
        }

        public void setPeakPoints(List<TidePeakPoint> peakPoints){
            this.peakPoints=peakPoints;
        }

        public int getYear(){
            return year;
        }

        public int getMonth(){
            return month;
        }

        public int getDay(){
            return day;
        }

        public double getTimezone(){
            return timezone;
        }

        public List<TidePoint> getTidePoints(){
            return tidePoints;
        }

        public List<TidePeakPoint> getPeakPoints(){
            return peakPoints;
        }
    }

    /**
     * Input to tide(): hc holds the harmonic constants and datum is added to every height. datum
     * defaults to 0.0 when left unset.
     */
    private static class Tidedata {
        Complex hc;
        double datum;
    };

    /**
     * Builds per-row corrections for the 29 frequency rows from the argument slots of arguments().
     * A slot index of 0 means the row gets no correction (pu=0, pf=1).
     */
    private static Nodalv Nodal(double dtime) {
        Nodalv nodal = new Nodalv();
        // Row i reads Arg slot index[i]. For example, row 0 reads slot 30, whose factor is marked
        // M2. Rows 24 and 28 hold 0 and stay uncorrected.
        int[] index = {
                30, 35, 19, 12, 27, 17, 37, 10, 25, 26, 28, 33, 34, 23, 14, 24, 11,
                5, 3, 2, 45, 46, 44, 50, 0, 42, 51, 40, 0
        };
        Arg arg = new Arg();
        arg = arguments(dtime);

        for (int i = 0; i < 29; i++) {
            if (index[i] > 0) {
                // Slot phases are in degrees; the conversion to radians is needed because make_a
                // adds pu directly to a radian angle.
                nodal.pu[i] = arg.phases[index[i]] * PI / 180.0;
                nodal.pf[i] = arg.factors[index[i]];
            } else {
                nodal.pu[i] = 0.0;
                nodal.pf[i] = 1.0;
            }
        }
        return nodal;
    }

    /**
     * Computes node factors and phase corrections in degrees for slots 1–53 from the mean
     * longitudes at time1. Only factors and phases are returned.
     */
    private static Arg arguments(double time1) {
        Arg args = new Arg();

        double rad = PI / 180.0;
        double pp = 282.94;
        double[] shpn = Astrol(time1);
        double S = shpn[0];
        double H = shpn[1];
        double P = shpn[2];
        double omega = shpn[3];
        // The fractional day gives the hour angle T, as in infer_minor. pp here is 282.94, not
        // infer_minor's 282.8.
        double t = time1 - Math.floor(time1);
        double T = t * 24.0;
        double[] arg = new double[54];
        double zero = 0.;
        double one = 1;
        double two = 2;
        double three = 3;
        double four = 4;
        double five = 5;
        double fiften = 15;
        double thirty = 30;
        double ninety = 90;

        double t1 = fiften * T;
        double t2 = thirty * T;

        arg[1] = H - pp;
        arg[2] = two * H;
        arg[3] = S - P;
        arg[4] = two * S - two * H;
        arg[5] = two * S;
        arg[6] = three * S - P;
        arg[7] = t1 - five * S + three * H + P - ninety;
        arg[8] = t1 - four * S + H + two * P - ninety;
        arg[9] = t1 - four * S + three * H - ninety;
        arg[10] = t1 - three * S + H + P - ninety;
        arg[11] = t1 - three * S + three * H - P - ninety;
        arg[12] = t1 - two * S + H - ninety;
        arg[13] = t1 - two * S + three * H + ninety;
        arg[14] = t1 - S + H + ninety;
        arg[15] = t1 - S + three * H - P + ninety;
        arg[16] = t1 - two * H + pp - ninety;
        arg[17] = t1 - H - ninety;
        arg[18] = t1 + ninety;
        arg[19] = t1 + H + ninety;
        arg[20] = two * H + t1 - pp + ninety;
        arg[21] = three * H + t1 + ninety;
        arg[22] = t1 + S - H + P + ninety;
        arg[23] = t1 + S + H - P + ninety;
        arg[24] = two * S + t1 + H + ninety;
        arg[25] = t2 - four * S + two * H + two * P;
        arg[26] = t2 - four * S + four * H;
        arg[27] = t2 - three * S + two * H + P;
        arg[28] = t2 - three * S + four * H - P;
        arg[29] = t2 - two * S + H + pp;
        arg[30] = t2 - two * S + two * H;
        arg[31] = t2 - two * S + three * H - pp;
        arg[32] = t2 - S + P + 180.0;
        arg[33] = t2 - S + two * H - P + 180.0;
        arg[34] = t2 - H + pp;
        arg[35] = t2;
        arg[36] = t2 + H - pp + 180.0;
        arg[37] = two * H + t2;
        arg[38] = t2 + S + two * H - pp;
        arg[39] = t2 - five * S + four * H + P;
        arg[40] = two * S + t2 - two * H;

        arg[41] = 1.5 * arg[30];
        arg[42] = arg[19] + arg[30];
        arg[43] = three * t1;
        arg[44] = arg[27] + arg[30];
        arg[45] = arg[30] * two;
        arg[46] = arg[30] + arg[35];
        arg[47] = arg[30] + arg[37];
        arg[48] = four * t1;
        arg[49] = five * t1;
        arg[50] = arg[30] * three;
        arg[51] = three * t2;
        arg[52] = 7.0 * t1;
        arg[53] = four * t2;

        /* calculate node factors */
        double sinn = sin(omega * rad);
        double cosn = cos(omega * rad);
        double sin2n = sin(two * omega * rad);
        double cos2n = cos(two * omega * rad);
        double sin3n = sin(three * omega * rad);
        // Slots whose factor is one() get no amplitude correction. The others use the form sqrt((1
        // + a·cos N + ...)² + (b·sin N + ...)²) with N = omega.
        args.factors[1] = one;
        args.factors[2] = one;
        args.factors[3] = one - 0.13 * cosn;
        args.factors[4] = one;
        args.factors[5] = 1.043 + 0.414 * cosn;
        args.factors[6] = sqrt(pow(0.203 * cosn + one + 0.040 * cos2n, 2.0) +
                pow(0.203 * sinn + 0.040 * sin2n, 2.0));
        args.factors[7] = one;
        args.factors[8] = sqrt(pow(1.0 + 0.188 * cosn, 2.0) + pow(0.188 * sinn, 2.0));
        args.factors[9] = args.factors[8];
        args.factors[10] = args.factors[8];
        args.factors[11] = args.factors[8];
        args.factors[12] = sqrt(pow(1.0 + 0.189 * cosn - 0.0058 * cos2n, 2.0) +
                pow(0.189 * sinn - 0.0058 * sin2n, 2.0));
        args.factors[13] = one;
        double tmp1 = 1.36 * cos(P * rad) + 0.267 * cos((P - omega) * rad);
        double tmp2 = 0.64 * sin(P * rad) + 0.135 * sin((P - omega) * rad);
        args.factors[14] = sqrt(pow(tmp1, 2.0) + pow(tmp2, 2.0));
        args.factors[15] = sqrt(pow(1.0 + 0.221 * cosn, 2.0) + pow(0.221 * sinn, 2.0));
        args.factors[16] = one;
        args.factors[17] = one;
        args.factors[18] = one;
        args.factors[19] = sqrt(pow(1.0 + 0.1158 * cosn - 0.0029 * cos2n, 2.0) +
                pow(0.1554 * sinn - 0.0029 * sin2n, 2.0));
        args.factors[20] = one;
        args.factors[21] = one;
        args.factors[22] = one;
        args.factors[23] = sqrt(pow(1.0 + 0.169 * cosn, 2.0) + pow(0.227 * sinn, 2.0));
        args.factors[24] = sqrt(pow(1.0 + 0.640 * cosn + 0.134 * cos2n, 2.0) +
                pow(0.640 * sinn + 0.134 * sin2n, 2.0));
        args.factors[25] = sqrt(pow(1.0 - 0.03731 * cosn + 0.00052 * cos2n, 2.0) +
                pow(0.03731 * sinn - 0.00052 * sin2n, 2.0));
        args.factors[26] = args.factors[25];
        args.factors[27] = args.factors[25];
        args.factors[28] = args.factors[25];
        args.factors[29] = one;
        args.factors[30] = args.factors[25];  // M2
        args.factors[31] = one;
        args.factors[32] = one;
        double temp1 = 1.0 - 0.25 * cos(two * P * rad) - 0.11 *
                cos((two * P - omega) * rad) - 0.04 * cosn;
        double temp2 = 0.25 * sin(two * P * rad) + 0.11 *
                sin((two * P - omega) * rad) + 0.04 * sinn;
        args.factors[33] = sqrt(pow(temp1, 2.0) + pow(temp2, 2.0));
        args.factors[34] = one;
        args.factors[35] = one;
        args.factors[36] = one;
        args.factors[37] = sqrt(pow(1.0 + 0.2852 * cosn + 0.0324 * cos2n, 2.0) +
                pow(0.3108 * sinn + 0.0324 * sin2n, 2.0));
        args.factors[38] = sqrt(pow(1.0 + 0.436 * cosn, 2.0) + pow(0.436 * sinn, 2.0));

        // Slots from 39 up combine earlier ones, mostly powers or products of slot 30. For
        // example, slot 50 = f30³ and slot 42 = f19·f30.
        args.factors[39] = pow(args.factors[30], 2.0);
        args.factors[40] = args.factors[30];
        args.factors[41] = one;
        args.factors[42] = args.factors[19] * args.factors[30];
        args.factors[43] = one;
        args.factors[44] = pow(args.factors[30], 2.0);
        args.factors[45] = args.factors[44];
        args.factors[46] = args.factors[44];
        args.factors[47] = args.factors[30] * args.factors[37];
        args.factors[48] = one;
        args.factors[49] = one;
        args.factors[50] = pow(args.factors[30], 3.0);
        args.factors[51] = one;
        args.factors[52] = one;
        args.factors[53] = one;

        // Phases of slots with no correction are zero. The rest are mostly arctangents of the same
        // sin/cos ratios used in the matching factor.
        args.phases[1] = zero;
        args.phases[2] = zero;
        args.phases[3] = zero;
        args.phases[4] = zero;
        args.phases[5] = -23.7 * sinn + 2.7 * sin2n - 0.4 * sin3n;
        args.phases[6] = atan(-(0.203 * sinn + 0.040 * sin2n) /
                (0.203 * cosn + one + 0.040 * cos2n)) / rad;
        args.phases[7] = zero;
        args.phases[8] = atan(0.189 * sinn / (1.0 + 0.189 * cosn)) / rad;
        args.phases[9] = args.phases[8];
        args.phases[10] = args.phases[8];
        args.phases[11] = args.phases[8];
        args.phases[12] = 10.8 * sinn - 1.3 * sin2n + 0.2 * sin3n;
        args.phases[13] = zero;
        args.phases[14] = atan2(tmp2, tmp1) / rad;
        args.phases[15] = atan(-0.221 * sinn / (1.0 + 0.221 * cosn)) / rad;
        args.phases[16] = zero;
        args.phases[17] = zero;
        args.phases[18] = zero;
        args.phases[19] = atan((-0.1554 * sinn + 0.0029 * sin2n) /
                (1.0 + 0.1158 * cosn - 0.0029 * cos2n)) / rad;
        args.phases[20] = zero;
        args.phases[21] = zero;
        args.phases[22] = zero;
        args.phases[23] = atan(-0.227 * sinn / (1.0 + 0.169 * cosn)) / rad;
        args.phases[24] = atan(-(0.640 * sinn + 0.134 * sin2n) /
                (1.0 + 0.640 * cosn + 0.134 * cos2n)) / rad;
        args.phases[25] = atan((-0.03731 * sinn + 0.00052 * sin2n) /
                (1.0 - 0.03731 * cosn + 0.00052 * cos2n)) / rad;
        args.phases[26] = args.phases[25];
        args.phases[27] = args.phases[25];
        args.phases[28] = args.phases[25];
        args.phases[29] = zero;
        args.phases[30] = args.phases[25];
        args.phases[31] = zero;
        args.phases[32] = zero;
        args.phases[33] = atan(-temp2 / temp1) / rad;
        args.phases[34] = zero;
        args.phases[35] = zero;
        args.phases[36] = zero;
        args.phases[37] = atan(-(0.3108 * sinn + 0.0324 * sin2n) /
                (1.0 + 0.2852 * cosn + 0.0324 * cos2n)) / rad;
        args.phases[38] = atan(-0.436 * sinn / (1.0 + 0.436 * cosn)) / rad;

        // Derived phases follow the derived factors: a power k of slot 30 gets k times its phase,
        // and a product gets the sum of the phases.
        args.phases[39] = args.phases[30] * two;
        args.phases[40] = args.phases[30];
        args.phases[41] = 1.5 * args.phases[30];
        args.phases[42] = args.phases[30] + args.phases[19];
        args.phases[43] = zero;
        args.phases[44] = args.phases[30] * two;
        args.phases[45] = args.phases[44];
        args.phases[46] = args.phases[30];
        args.phases[47] = args.phases[30] + args.phases[37];
        args.phases[48] = zero;
        args.phases[49] = zero;
        args.phases[50] = args.phases[30] * three;
        args.phases[51] = zero;
        args.phases[52] = zero;
        args.phases[53] = zero;

        return args;
    }

    /**
     * Builds the time-dependent phasor of each selected constituent: pf·e^{i(omega·time + phase +
     * pu)} for table row ind[j]. time is in seconds, matching omega.
     */
    private static Complex make_a(int[] ind, int nc, double time, Nodalv nodal) {
        Complex C = new Complex();
        C.real = new double[29];
        C.imag = new double[29];

        Complex A = new Complex();
        A.real = new double[nc];
        A.imag = new double[nc];

        for (int j = 0; j < nc; j++) {
            int i = ind[j];

            // C is indexed by j, not by the table row i, so only its first nc entries are filled
            // and copied into A.
            C.real[j] = nodal.pf[i] * cos(omega[i] * time + phase[i] + nodal.pu[i]);
            C.imag[j] = nodal.pf[i] * sin(omega[i] * time + phase[i] + nodal.pu[i]);
        }
        for (int i = 0; i < nc; i++) {
            A.real[i] = C.real[i];
            A.imag[i] = C.imag[i];
        }
        return A;
    }

    /**
     * Samples one local day every five minutes. It records heights and per-hour speeds, and marks
     * each point where the trend reverses as a LOW or HIGH peak.
     */
    private static TideResult getTideResult(int year, int month, int day, double timezone, Tidedata data){

        // step must divide 60 and 1440 evenly; otherwise the loop and the sample arrays would no
        // longer match.
        int step=5;

        double mjd = data_mjd(month, day, year);
        int trend=0;
        int h=0,m;
        int minuts =0;
        // sample taken one step before local midnight
        double lastTime=mjd+(-1-timezone+55/60.0)/24.0;
        // Seeds the previous height so the very first sample can already set the trend.
        double sh =tide(data,lastTime);

        // 1440/5 = 288 samples come from the loop, and one more slot holds the sample at local
        // 24:00.
        int size=1440/step;
        double[] sheights = new double[size+1];
        double[] sspeeds = new double[size+1];
        int i=0;

        List<TidePeakPoint> peakpoints=new ArrayList<TidePeakPoint>();

        //calc tides
        for(h=0;h<24;h++){
            for(m=0;m<60;m+=step){
                // Local time is shifted to the day count's time scale by subtracting timezone. For
                // timezone 8 at h=0, m=0, t = −8 hours, so time = mjd − 1/3.
                double t= h - timezone + m/60.0;
                double time=mjd+t/24.0;
                double sname=tide(data,time);
                sheights[i] = sname;
                if(i>0){
                    // Forward difference scaled to an hourly rate. For example, a rise of 0.05
                    // over 5 minutes gives 0.05·60/5 = 0.6 per hour.
                    sspeeds[i-1] = (sheights[i] - sheights[i-1])*60.0/step;
                }


                // A NaN previous height skips peak detection for this step. sh is still replaced
                // by the new sample below.
                if(!Double.isNaN(sh)){
                    // The first comparison only fixes the direction, so a peak is never reported
                    // at the seed sample. Equal heights count as rising.
                    if(trend==0){
                        if(sh>sname)
                            trend=-1;
                        else
                            trend=1;
                    }else{
                        switch (trend){
                            case -1://falling
                                if(sh<sname){
                                    // minuts is still the current sample's minute, so minuts −
                                    // step is the previous sample, the one that turned out lowest.
                                    // On a flat stretch, the last equal sample is the one
                                    // reported.
                                    TidePeakPoint p=new TidePeakPoint(sh,minuts-step,TidePeakType.LOW);
                                    peakpoints.add(p);
                                    trend=1;
                                }
                                break;
                            case 1:
                                if(sh>sname){
                                    TidePeakPoint p=new TidePeakPoint(sh,minuts-step,TidePeakType.HIGH);
                                    peakpoints.add(p);
                                    trend=-1;
                                }
                                break;
                        }
                    }
                }
                // sh always holds the previous sample for the next comparison.
                sh=sname;

                i++;
                minuts+=step;
            }
        }
        // Sample at local 24:00 of the same day. It checks whether the 23:55 sample (minute 1435)
        // is a turning point.
        lastTime=mjd+(24.0-timezone)/24.0;
        double lastsh =tide(data,lastTime);

        // When trend is still 0, every height was NaN or no comparison ran, and no closing peak is
        // checked.
        switch (trend){
            case -1://falling
                if(sh<lastsh){
                    TidePeakPoint p=new TidePeakPoint(sh,minuts-step,TidePeakType.LOW);
                    peakpoints.add(p);
                }
                break;
            case 1:
                if(sh>lastsh){
                    TidePeakPoint p=new TidePeakPoint(sh,minuts-step,TidePeakType.HIGH);
                    peakpoints.add(p);
                }
                break;
        }
        // After the loop i is 288, so this stores the 24:00 height and completes the last forward
        // difference. The final sample copies that speed because it has no following sample.
        sheights[i] = lastsh;
        sspeeds[i-1] = (sheights[i] - sheights[i-1])*60.0/step;
        sspeeds[i]=sspeeds[i-1];

        List<TidePoint> tidepoints=new ArrayList<TidePoint>();
        int length=i;
        // Emits 289 points in order, with minute i·step running from 0 to 1440.
        for(i=0;i<=length;i++){

            TidePoint p=new TidePoint();
            p.height=sheights[i];
            p.minuts=i*step;
            p.speed=sspeeds[i];

            tidepoints.add(p);
        }

        TideResult result=new TideResult();
        result.tidePoints=tidepoints;
        result.peakPoints=peakpoints;
        result.year=year;
        result.month=month;
        result.day=day;
        result.timezone=timezone;
    return  result;
    }

    /**
     * Each inner list supplies a real part at index 0 and an imaginary part at index 1; extra
     * values are ignored. An inner list shorter than two entries throws.
     */
    public static TideResult tideResultFor(int year, int month, int day, double timezone, double datum, List<List<Double>> hc) {
        Tidedata data = new Tidedata();
        data.datum = datum;
        data.hc = new Complex();
        int size = hc.size();
        data.hc.real = new double[size];
        data.hc.imag = new double[size];
        for (int i = 0; i < size; i++) {
            List<Double> ds = hc.get(i);
            data.hc.real[i] = ds.get(0).doubleValue();
            data.hc.imag[i] = ds.get(1).doubleValue();
        }

        TideResult r = getTideResult(year, month, day, timezone, data);
        return r;
    }

    /**
     * Same as the overload with datum, except datum stays 0.0, so heights are relative to the
     * constants' own zero.
     */
    public static TideResult tideResultFor(int year, int month, int day, double timezone,  List<List<Double>> hc) {
        Tidedata data = new Tidedata();
        data.hc = new Complex();
        int size = hc.size();
        data.hc.real = new double[size];
        data.hc.imag = new double[size];
        for (int i = 0; i < size; i++) {
            List<Double> ds = hc.get(i);
            data.hc.real[i] = ds.get(0).doubleValue();
            data.hc.imag[i] = ds.get(1).doubleValue();
        }

        TideResult r = getTideResult(year, month, day, timezone, data);
        return r;
    }

    /**
     * Parses text such as "[[1,2],[3,4]]": the outer brackets are removed, leaving "[1,2],[3,4]".
     * Splitting at commas followed by '[' gives "[1,2]" and "[3,4]", and each is stripped to
     * "1,2".
     */
    public static TideResult tideResultFor(int year, int month, int day, double timezone, double datum, String hc) {
        hc = hc.trim();
        if (hc.startsWith("[["))
            hc = hc.substring(1, hc.length() - 1);
        // The lookahead keeps the comma inside each pair from splitting it, because only commas
        // followed by '[' are split points.
        String[] ar = hc.split(",(?=\\[)");
        List<List<Double>> hcs = new ArrayList<List<Double>>();
        for (String s : ar) {
            s = s.trim();
            // Assumes each piece starts with '[' and ends with ']'. Double.parseDouble tolerates
            // spaces around the numbers.
            s = s.substring(1, s.length() - 1);
            String[] nums = s.split(",");
            List<Double> db = new ArrayList<Double>();
            db.add(Double.parseDouble(nums[0]));
            db.add(Double.parseDouble(nums[1]));
            hcs.add(db);
        }
        return tideResultFor(year, month, day, timezone, datum, hcs);
    }

    /**
     * Expects a flat JSON array of numbers alternating real and imaginary, for example "[1,2,3,4]"
     * giving pairs (1,2) and (3,4). It is wrapped as "{ hc:...}" so the org.json parser can read
     * it as an object with key hc.
     */
    public static TideResult tideResultFor(int year, int month, int day, double timezone, String hc) {
        List<List<Double>> hcs = new ArrayList<List<Double>>();
        hc = "{ hc:" + hc + "}";
        try {
            JSONObject jsonObject = new JSONObject(hc);
            JSONArray jsonArray = jsonObject.getJSONArray("hc");
            if (jsonArray != null) {
                // Nested pairs such as "[[1,2]]" would make the element text "[1,2]", which
                // parseDouble rejects.
                for (int i = 0; i < jsonArray.length(); i = i + 2) {
                    List<Double> db = new ArrayList<Double>();
                    db.add(Double.parseDouble(jsonArray.get(i).toString()));
                    db.add(Double.parseDouble(jsonArray.get(i + 1).toString()));
                    hcs.add(db);
                }
            }
        } catch (JSONException e) {
            // A JSONException is printed and not rethrown. Prediction then runs with the pairs
            // collected so far, which can be fewer than 13.
            e.printStackTrace();
        }
        return tideResultFor(year, month, day, timezone, hcs);
    }

    /**
     * Flat array of alternating real and imaginary parts; the length must be even or reading hc[i
     * + 1] fails.
     */
    public static TideResult tideResultFor(int year, int month, int day, double timezone, double[] hc) {
        List<List<Double>> hcs = new ArrayList<List<Double>>();
        for (int i = 0; i < hc.length; i = i + 2) {
            List<Double> db = new ArrayList<Double>();
            db.add(hc[i]);
            db.add(hc[i + 1]);
            hcs.add(db);
        }
        return tideResultFor(year, month, day, timezone, hcs);
    }

    /**
     * Demo: prints the five-minute points and the peaks for one day from 13 constituent pairs,
     * with datum 1.0944 and timezone 8.
     */
    public static void main(String[] args) {
        String hc = "[[0.29962662,-0.20859206],[0.065540835,-0.12566598],[0.060523026,-0.026370436],[0.02081081,-0.044012807],[-0.33435693,0.008732676],[-0.22292602,-0.17540754],[-0.11136034,-0.0026405647],[-0.030716678,-0.039478287],[-0.009424208,0.032186914],[1.2726855E-4,0.0023722076],[-0.00271508,6.233527E-4],[0.0036908935,-0.0014592875],[0.0046690176,-0.0026874181]]";
        double datum = 1.0944;
        double timezone = 8.0;
        TideResult result = tideResultFor(2013, 6, 3, timezone, datum, hc);
        for(TidePoint tidePoint:result.tidePoints){
            System.out.println(tidePoint);
        }
        System.out.println("-----------");
        for(TidePeakPoint peakPoint:result.peakPoints){
            System.out.println(peakPoint);
        }


    }
}
