/*
 * Turns millisecond timestamps into tidal astronomical quantities. daysTide gives fractional days
 * since 1992-01-01 UTC. meanLongitudes shifts those days by 51544.4993 and evaluates linear
 * formulas for five mean longitudes in degrees. arguments and nodalModulation turn the node
 * longitude N into a phase correction in radians and an amplitude factor for each named
 * constituent. minorArguments does the same for a fixed list of twenty minor constituents and also
 * forms their astronomical arguments from Doodson coefficients, while frequency finite-differences
 * the same elements to get angular speeds. The three static arrays are parallel and indexed by
 * position in cindex.
 */
package com.fenvirio.algorithm;

import android.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

public class Arguments {

    //logcat
    private static final String TAG = Arguments.class.getSimpleName();

    // constituent names
    private static final String cindex[] = { "m2", "s2", "k1", "o1",
            "n2", "p1", "k2", "q1", "2n2", "mu2", "nu2", "l2", "t2", "j1",
            "m1", "oo1", "rho1", "mf", "mm", "ssa", "m4", "ms4", "mn4", "m6",
            "m8", "mk3", "s6", "2sm2", "2mk3", "msf", "sa", "mt", "2q1"};

    // angular frequencies (rad/s), in the order of cindex
    private static final double _omega[] = {
            1.405189e-04, 1.454441e-04, 7.292117e-05, 6.759774e-05,
            1.378797e-04, 7.252295e-05, 1.458423e-04, 6.495854e-05,
            1.352405e-04, 1.355937e-04, 1.382329e-04, 1.431581e-04,
            1.452450e-04, 7.556036e-05, 7.025945e-05, 7.824458e-05,
            6.531174e-05, 5.3234e-06, 2.6392e-06, 3.982e-07, 2.810377e-04,
            2.859630e-04, 2.783984e-04, 4.215566e-04, 5.620755e-04,
            2.134402e-04, 4.363323e-04, 1.503693e-04, 2.081166e-04, 4.9252e-06,
            1.99097e-07, 7.962619e-06, 6.231934e-05};

    // phases coefficients，相角参数
    private static final double _phase[] = {
            1.731557546, 0.0, 0.173003674, 1.558553872, 6.050721243,
            6.110181633, 3.487600001, 5.877717569, 4.086699633, 3.463115091,
            5.427136701, 0.553986502, 0.050398470, 2.137025284, 2.436575,
            1.929046130, 5.254133027, 1.756042456, 1.964021610, 3.487600001,
            3.463115091, 1.731557546, 1.499093481, 5.194672637, 6.926230184,
            1.904561220, 0.000000000, 4.551627762, 3.290111417, 4.551627762,
            6.232786837, 3.720064066, 3.913695960};

    /**
     * @param timestamps 毫秒时间戳
     * @return T
     * 将时间戳转换成自 1992-01-01 00:00 UTC 起经历的天数
     */
    public static Matrix1D daysTide(long[] timestamps) {
        // There is one output element per timestamp, so an empty array gives an empty result.
        Matrix1D T = new Matrix1D(timestamps.length);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.set(1992, Calendar.JANUARY, 1, 0, 0, 0);
        // Calendar.getInstance starts from the current time and the six-argument set leaves
        // milliseconds untouched, so they are cleared here to pin the reference instant exactly.
        calendar.set(Calendar.MILLISECOND, 0);
        long startTimestamp = calendar.getTimeInMillis();
        Log.e(TAG, "startTimestamp1: " + startTimestamp);
        for (int i = 0; i < timestamps.length; i++) {
            long days = timestamps[i] - startTimestamp;
            // Dividing by 86,400,000 gives fractional days: a timestamp 36 hours after the
            // reference gives 1.5, and earlier timestamps give negative values.
            T.data[i] = days / (24.0 * 3600.0 * 1000.0);
        }
        return T;
    }

    /**
     * @param T
     * @return 平均经度 {s, h, p, N, p1}
     */
    public static Matrix1D[] meanLongitudes(Matrix1D T) {
        // sub returns a new vector, so the caller's T is unchanged. At a shifted value of zero
        // each longitude equals its constant, e.g. h = 280.4661 and N = 125.0445 degrees.
        T = T.sub(51544.4993);
        // Java's % keeps the sign of the dividend, so a negative sum yields a value in (-360, 0];
        // N, whose rate is negative, goes below zero after about 2361 shifted days.
        Matrix1D h = T.mul(0.98564736).add(280.4661).mod(360.0);
        Matrix1D s = T.mul(13.17639648).add(218.3164).mod(360.0);
        Matrix1D N = T.mul(-0.05295377).add(125.0445).mod(360.0);
        Matrix1D p = T.mul(0.11140353).add(83.3535).mod(360.0);
        // p1 is the constant 282.8 degrees repeated for each time and does not advance with T.
        Matrix1D p1 = new Matrix1D(T.data.length, 282.8).mod(360.0);
        // Callers rely on this order: index 3 (N) feeds nodalModulation, and indexes 0 and 1 (s,
        // h) build the lunar time element.
        return new Matrix1D[]{s, h, p, N, p1};
    }

    /**
     * @param T 月球升交点经度（度）
     * @param cnames 分潮名
     * @return res[0]: 相角修正（弧度），res[1]: 幅值因子
     */
    public static Matrix1D[][] nodalModulation(Matrix1D T, String[] cnames) {
        // The input is in degrees; s1 is N in radians, and its multiples below are shared by every
        // case.
        Matrix1D s1 = T.mul(Math.PI / 180.0);

        Matrix1D sin_s1 = s1.sin();
        Matrix1D cos_s1 = s1.cos();
        Matrix1D sin_2s1 = s1.mul(2.0).sin();
        Matrix1D cos_2s1 = s1.mul(2.0).cos();
        Matrix1D sin_3s1 = s1.mul(3.0).sin();
        Matrix1D real;
        Matrix1D imag;
        int amount = T.data.length;
        // Row 0 holds phase corrections in radians and row 1 amplitude factors; column i matches
        // cnames[i], and each entry holds one value per time.
        Matrix1D[][] result = new Matrix1D[2][cnames.length];
        for (int i = 0; i < cnames.length; i++) {
            String cname = cnames[i];
            switch (cname) {
                case "m2":
                case "n2":
                case "2n2":
                case "ms4":
                    // These cases build real + i*imag as a short series in N, and the shared step
                    // after the switch takes its angle and length. Example: at N = 0, real = 1 -
                    // 0.03731 + 0.00052 = 0.96321 and imag = 0, so the factor is 0.96321 and the
                    // phase is 0.
                    real = cos_s1.mul(-0.03731).add(cos_2s1.mul(0.00052)).add(1.0);
                    imag = sin_s1.mul(-0.03731).add(sin_2s1.mul(0.00052));
                    break;
                case "o1":
                    // Here real and imag only feed the amplitude; the phase comes from a separate
                    // degree series converted to radians, and continue skips the shared step.
                    real = sin_s1.mul(0.189).sub(sin_2s1.mul(0.0058));
                    imag = cos_s1.mul(0.189).sub(cos_2s1.mul(0.0058)).add(1.0);
                    result[0][i] = sin_s1.mul(10.8).sub(sin_2s1.mul(1.3)).add(sin_3s1.mul(0.2)).mul(Math.PI / 180.0);
                    result[1][i] = real.pow(2.0).add(imag.pow(2.0)).sqrt();
                    continue;
                case "m4":
                case "mn4":
                    // Recomputes m2 for the same T, then doubles its phase and squares its factor;
                    // at N = 0 the factor is 0.96321 squared, about 0.9278.
                    Matrix1D[][] result_M2 = nodalModulation(T, new String[]{"m2"});
                    result[0][i] = result_M2[0][0].mul(2);
                    result[1][i] = result_M2[1][0].pow(2);
                    continue;
                case "k1":
                    real = cos_s1.mul(0.1158).sub(cos_2s1.mul(0.0029)).add(1);//0.1158    -0.1554   -0.0029   0.0029   0.0000
                    imag = sin_s1.mul(-0.1554).add(sin_2s1.mul(0.0029));
                    break;
                case "k2":
                    real = cos_s1.mul(0.2852).add(cos_2s1.mul(0.0324)).add(1);//0.2852    -0.3108     0.0324   -0.0324   0.0000
                    imag = sin_s1.mul(-0.3108).sub(sin_2s1.mul(0.0324));
                    break;
                case "q1":
                    // atan of the ratio is used instead of atan2, so this phase stays within
                    // (-pi/2, pi/2).
                    result[0][i] = sin_s1.mul(0.189).div(cos_s1.mul(0.189).add(1.0)).atan();
                    result[1][i] = cos_s1.mul(0.188).add(1.0).pow(2.0).add(sin_s1.mul(0.188).pow(2.0)).sqrt();
                    continue;
                case "mf":
                    result[0][i] = sin_s1.mul(-23.7).add(sin_2s1.mul(2.7)).sub(sin_3s1.mul(0.4)).mul(Math.PI / 180.0);
                    // The amplitude is a plain cosine series, giving 1.457 at N = 0 and 0.629 at N
                    // = 180 degrees.
                    result[1][i] = cos_s1.mul(0.414).add(1.043);
                    continue;
                case "mm":
                    real = cos_s1.mul(-0.13).add(1.0);
                    // With no imaginary term the phase is atan2(0, real), which is 0 because real
                    // never drops below 0.87.
                    imag = new Matrix1D(amount, 0.0);
                    break;
                default:
                    // Any unlisted name, including names absent from cindex, gets factor 1 and
                    // phase 0 instead of an error.
                    real = new Matrix1D(amount, 1.0);
                    imag = new Matrix1D(amount, 0.0);
                    break;
            }
            // This shared step runs only for cases that break: the phase is the angle of real +
            // i*imag and the factor is its modulus.
            result[0][i] = imag.atan2(real);
            result[1][i] = imag.pow(2).add(real.pow(2)).sqrt();
        }
        return result;
    }

    /**
     * @param T
     * @param cnames 分潮名
     * @return res
     * 以月球升交点经度 N 计算各分潮的节点因子
     */
    public static Matrix1D[][] arguments(Matrix1D T, String[] cnames) {
        // Expects days as produced by daysTide; of the five longitudes, only N (index 3) is used.
        Matrix1D[] longitudes = Arguments.meanLongitudes(T);
        return nodalModulation(longitudes[3], cnames);
    }

    /**
     * @param T
     * @return 次要分潮的参数
     * res[0]: 幅角参数
     * res[1]: 幅值参数
     * res[2]: 天文幅角
     */
    public static Matrix1D[][] minorArguments(Matrix1D T) {
        Matrix1D[] longitudes = Arguments.meanLongitudes(T);
        //24*15*(t mod 1) - s + h
        Matrix1D[] V = new Matrix1D[7];
        // The fractional day of the unshifted T times 360 degrees, minus s plus h: a T ending in
        // .25 gives 90 - s + h. The result is not reduced mod 360.
        V[0] = T.mod(1.0).mul(24.0).mul(15.0).sub(longitudes[0]).add(longitudes[1]);
        V[1] = longitudes[0]; //S
        V[2] = longitudes[1]; //h
        V[3] = longitudes[2]; //p
        V[4] = longitudes[3]; //N
        V[5] = longitudes[4]; //p1
        // The constant seventh element of 90 degrees is weighted by the last Doodson coefficient
        // of each constituent.
        V[6] = new Matrix1D(T.data.length, 90.0);
        // V holds seven rows of per-time values; transposing gives one row per time with seven
        // columns, the layout Matrix2D.dot expects for its first argument.
        Matrix2D elements = new Matrix2D(V).transpose();
        Matrix1D[] table5_3 = minorTable3();
        // Each coefficient row needs at least seven entries to line up with the seven columns of
        // elements. The product is times x 20, and the transpose makes row k the argument, in
        // degrees, of name k in minorTable3 order.
        Matrix2D king1_scoef = Matrix2D.dot(elements, new Matrix2D(table5_3).transpose());
        king1_scoef = king1_scoef.transpose();
        Matrix1D s1 = longitudes[3].mul(Math.PI / 180.0);

        Matrix1D sin_s1 = s1.sin();
        Matrix1D cos_s1 = s1.cos();
        Matrix1D sin_2s1 = s1.mul(2.0).sin();
        Matrix1D cos_2s1 = s1.mul(2.0).cos();
        // amps and phs follow minorTable3's twenty-name order; names that share a formula get
        // copies, so no two entries share one array.
        Matrix1D[] amps = new Matrix1D[20];
        amps[0] = cos_s1.mul(0.189).add(1.0).sub(cos_2s1.mul(0.0058)).pow(2.0)
                .add(sin_s1.mul(0.189).sub(sin_2s1.mul(0.0058)).pow(2.0)).sqrt();
        amps[1] = new Matrix1D(amps[0]);
        amps[2] = new Matrix1D(amps[0]);
        amps[3] = cos_s1.mul(0.185).add(1.0).pow(2.0).add(sin_s1.mul(0.185).pow(2.0)).sqrt();
        amps[4] = cos_s1.mul(0.201).add(1.0).pow(2.0).add(sin_s1.mul(0.201).pow(2.0)).sqrt();
        amps[5] = cos_s1.mul(0.221).add(1.0).pow(2.0).add(sin_s1.mul(0.221).pow(2.0)).sqrt();

        // Entries 6 to 8, 14 and 17 to 19 have no nodal term, so their factor is 1.
        amps[6] = new Matrix1D(T.data.length, 1.0);
        amps[7] = new Matrix1D(T.data.length, 1.0);
        amps[8] = new Matrix1D(T.data.length, 1.0);

        amps[9] = cos_s1.mul(0.198).add(1.0).pow(2.0).add(sin_s1.mul(0.198).pow(2.0)).sqrt();
        amps[10] = cos_s1.mul(0.64).add(1.0).add(cos_2s1.mul(0.134)).pow(2.0).add(sin_s1.mul(0.64).add(sin_2s1.mul(0.134)).pow(2.0)).sqrt();
        amps[11] = cos_s1.mul(-0.0373).add(1.0).pow(2.0).add(sin_s1.mul(0.0373).pow(2.0)).sqrt();
        amps[12] = new Matrix1D(amps[11]);
        amps[13] = new Matrix1D(amps[11]);
        amps[14] = new Matrix1D(T.data.length, 1.0);

        amps[15] = new Matrix1D(amps[11]);
        amps[16] = cos_s1.mul(0.441).add(1.0).pow(2.0).add(sin_s1.mul(0.441).pow(2.0)).sqrt();
        amps[17] = new Matrix1D(T.data.length, 1.0);
        amps[18] = new Matrix1D(T.data.length, 1.0);
        amps[19] = new Matrix1D(T.data.length, 1.0);


        Matrix1D[] phs = new Matrix1D[20];
        phs[0] = sin_s1.mul(0.189).sub(sin_2s1.mul(0.0058)).atan2(cos_s1.mul(0.189).add(1.0).sub(sin_2s1.mul(0.0058)));
        phs[1] = new Matrix1D(phs[0]);
        phs[2] = new Matrix1D(phs[0]);
        phs[3] = sin_s1.mul(0.185).atan2(cos_s1.mul(0.185).add(1.0));
        phs[4] = sin_s1.mul(-0.201).atan2(cos_s1.mul(0.201).add(1.0));
        phs[5] = sin_s1.mul(-0.221).atan2(cos_s1.mul(0.221).add(1.0));

        // The same no-nodal entries get a phase of 0.
        phs[6] = new Matrix1D(T.data.length, 0.0);
        phs[7] = new Matrix1D(T.data.length, 0.0);
        phs[8] = new Matrix1D(T.data.length, 0.0);

        phs[9] = sin_s1.mul(-0.198).atan2(cos_s1.mul(0.198).add(1.0));
        phs[10] = sin_s1.mul(-0.64).sub(sin_2s1.mul(0.134)).atan2(cos_s1.mul(0.64).add(1.0).add(cos_2s1.mul(0.134)));
        phs[11] = sin_s1.mul(-0.0373).atan2(cos_s1.mul(-0.0373).add(1.0));
        phs[12] = new Matrix1D(phs[11]);
        phs[13] = new Matrix1D(phs[11]);

        phs[14] =  new Matrix1D(T.data.length, 0.0);

        phs[15] = new Matrix1D(phs[11]);
        phs[16] = sin_s1.mul(-0.441).atan2(cos_s1.mul(0.441).add(1.0));

        phs[17] = new Matrix1D(T.data.length, 0.0);
        phs[18] = new Matrix1D(T.data.length, 0.0);
        phs[19] = new Matrix1D(T.data.length, 0.0);
        // Returns phases in radians, amplitude factors, then the 20 x times array of astronomical
        // arguments in degrees.
        return new Matrix1D[][]{phs, amps, king1_scoef.data};
    }

    /**
     * @param cname
     * @return
     * 返回相角与角速度
     */
    public static double[] constituentParameters(String cname) {
        // Linear, case-sensitive scan of cindex, whose names are all lowercase; a null cname
        // throws NullPointerException.
        int index = -1;
        for (int i = 0; i < cindex.length; i++) {
            if (cname.equals(cindex[i])) {
                index = i;
                break;
            }
        }
        double phase = 0.0;
        double omega = 0.0;
        // An unknown name falls through to {0.0, 0.0}, so callers cannot tell a missing
        // constituent from a zero one.
        if (index >= 0) {
            phase = _phase[index];
            omega = _omega[index];
        }
        return new double[]{phase, omega};
    }

    static private Matrix1D[] tableDoodsonCoefficients(String[] cnames) {
        Matrix1D[] coef = new Matrix1D[cnames.length];
        for (int i = 0; i < cnames.length; i++) {
            String cname = cnames[i];
            double[] coeffcient = Doodson.coefficients.get(cname);
            // The clone keeps the table's arrays separate, because Matrix1D(double[]) stores the
            // array it is given without copying.
            coef[i] = new Matrix1D(coeffcient.clone());
        }
        return coef;
    }

    /**
     * @param cnames 分潮名
     * @return 各分潮的角频率（rad/s）
     */
    public static Matrix1D frequency(String[] cnames) {
        Matrix1D speedIntve = new Matrix1D(2);
        // Only the 0.05-day gap between these two values matters for the rates below; efa turns it
        // into 0.05 x 86400 = 4320 seconds.
        speedIntve.data[0] = 51544.5; //2000.01.01 12:00
        speedIntve.data[1] = 51544.55; //2000.01.01 13:12

        // interval between the two instants in seconds
        double efa = (speedIntve.data[1] - speedIntve.data[0]) * (24.0 * 3600.0);
        Matrix1D[] T = Arguments.meanLongitudes(speedIntve);
        Matrix1D[] V = new Matrix1D[7];
        V[0] = speedIntve.mod(1.0).mul(24.0).mul(15.0).sub(T[0]).add(T[1]);
        V[1] = T[0]; //S
        V[2] = T[1]; //h
        V[3] = T[2]; //p
        V[4] = T[3]; //N
        V[5] = T[4]; //p1
        V[6] = new Matrix1D(speedIntve.data.length, 90.0);
        Matrix2D elements = new Matrix2D(V).transpose();
        // Row 1 minus row 0 of the transposed elements is the change in each of the seven elements
        // between the two instants.
        Matrix1D deference = elements.data[1].sub(elements.data[0]);
        // Gives degrees per second. The constant 90 in V[6] differences to zero, so the last
        // Doodson coefficient adds nothing to any frequency.
        deference = deference.div(efa);

        Matrix1D[] freq_table = tableDoodsonCoefficients(cnames);
        // Weights the seven rates by each constituent's Doodson coefficients, giving one value per
        // name in cnames order.
        Matrix1D freq = Matrix2D.dot(deference, new Matrix2D(freq_table).transpose());
        // Converts degrees per second to radians per second.
        freq = freq.mul(2 * Math.PI).div(360.0);
        return freq;
    }

    /**
     * @return 次要分潮的 Doodson 系数表
     * cname = ["2Q1","sigma1","rho1","M1B","M1A","Chi1","PI1","PHI1","Theta1","J1","OO1","2n2","MU2","Nu2","lambda2","L2A","L2B","t2","Eps2","Eta2"];
     */
    private static Matrix1D[] minorTable3() {
        // This name order sets the row order of every result returned by minorArguments.
        String[] cnames = new String[]{"2q1", "sigma1", "rho1", "m1b", "m1a",
                "chi1", "pi1", "phi1", "theta1", "j1", "oo1", "2n2", "mu2", "nu2", "lambda2",
                "l2a", "l2b", "t2", "eps2", "eta2"};
        return tableDoodsonCoefficients(cnames);
    }

}
