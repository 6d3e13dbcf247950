/*
 * Evaluates a sum of harmonic constituents at each time of a Matrix1D. drift sums the constituents
 * named in s using the complex coefficients in h. inferMinor instead derives twenty minor
 * constituents as fixed mixes of major ones taken from h, and sums only those absent from s. Both
 * shift the times by mjd_tide before asking Arguments for per-time phases and factors, and both
 * return a new series with one value per input time.
 */
package com.fenvirio.algorithm;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class Predict
{
    /**
     * Offset added to every input time before it reaches Arguments, so t is counted from this
     * value.
     */
    private static final double mjd_tide = 48622.0;

    /**
     * h and s must line up index by index, and au[0] and au[1] must hold one series per name in s,
     * in the same order. An empty s gives all zeros.
     */
    public static Matrix1D drift(Matrix1D t, Complex[] h, String[] s)
    {
        Matrix1D[][] au = Arguments.arguments(t.add(mjd_tide), s);
        Matrix1D[] v = au[0];
        Matrix1D[] u = au[1];
        int m = t.data.length;
        Matrix1D p = new Matrix1D(m, 0.0);
        for (int k = 0; k < s.length; k++) {
            double[] c = Arguments.constituentParameters(s[k]);
            double b = c[0];
            double g = c[1];

            // The phase at each time is g multiplied by t and by 86400 (seconds per day), plus the
            // fixed b from constituentParameters and the per-time argument v[k].
            Matrix1D a = t.mul(g).mul(86400.0).add(b).add(v[k]);

            // Adds u·(Re(h)·cos a − Im(h)·sin a), the real part of u·h·e^{ia}, in place into p.
            p.addE(u[k].mul(h[k].getReal()).mul(a.cos())
                    .sub(u[k].mul(h[k].getImag()).mul(a.sin())));
        }

        return p;
    }

    public static Matrix1D inferMinor(Matrix1D t, Complex[] h, String[] s)
    {
        return inferShortPeriod(t, h, s);
    }
    private static Matrix1D inferShortPeriod(Matrix1D t, Complex[] h, String[] s)
    {
        int m = t.data.length;

        // Rows of h1 follow this order, so h1[1] is o1, h1[3] is k1 and h1[6] is s2. The search
        // below stops at the first match in s, so a duplicate name takes the earlier coefficient.
        String[] o1 = {"q1",    "o1",    "p1",   "k1",    "n2",    "m2",    "s2",   "k2",    "2n2"};
        Complex[][] h1 = (Complex[][]) Array.newInstance(Complex.class, o1.length, m);

        for (int i = 0; i < o1.length; i++) {
            int j = 0;
            for (; j < s.length; j++) {
                if (o1[i].equals(s[j])) {
                    break;
                }
            }

            // The same coefficient fills every time column, so each row of h1 is constant over
            // time.
            for (int k = 0; k < m; k++)
                h1[i][k] = h[j];
        }

        String[] o2 = {"2q1",    "sigma1", "rho1",   "m1b",   "m1",    "chi1",  "pi1",  "phi1",    "theta1",  "j1",    "oo1",     "2n2",    "mu2",   "nu2",   "lambda2", "l2",    "l2b",  "t2",     "eps2",      "eta2"};
        ArrayList<Integer> v = new ArrayList<>();
        // Indices of o2 entries not already listed in s. Only these are summed below, so a
        // constituent passed directly in s, such as 2n2, is not counted twice.
        HashSet<String> ss = new HashSet<>(Arrays.asList(s));
        for (int i = 0; i < o2.length; i++) {
            if (!ss.contains(o2[i])) {
                v.add(i);
            }
        }

        Complex[][] h2 = (Complex[][]) Array.newInstance(Complex.class, o2.length, m);

        for (int k = 0; k < m; k++) {

            // Each minor coefficient is a real-weighted mix of two neighbouring majors: diurnals
            // from q1/o1 or o1/k1, semidiurnals from n2/m2 or m2/s2, and T2 from s2 alone.
            h2[ 0][k] = h1[0][k].mul(0.263).sub(h1[1][k].mul(0.0252));            // 2Q1
            h2[ 1][k] = h1[0][k].mul(0.297).sub(h1[1][k].mul(0.0264));            // sigma1
            h2[ 2][k] = h1[0][k].mul(0.164).add(h1[1][k].mul(0.0048));            // rho1
            h2[ 3][k] = h1[1][k].mul(0.014).add(h1[3][k].mul(0.0101));            // M1b
            h2[ 4][k] = h1[1][k].mul(0.0389).add(h1[3][k].mul(0.0282));            // M1
            h2[ 5][k] = h1[1][k].mul(0.0064).add(h1[3][k].mul(0.006));            // chi1
            h2[ 6][k] = h1[1][k].mul(0.003).add(h1[3][k].mul(0.0171));            // pi1
            h2[ 7][k] = h1[1][k].mul(-0.0015).add(h1[3][k].mul(0.0152));            // phi1
            h2[ 8][k] = h1[1][k].mul(-0.0065).add(h1[3][k].mul(0.0155));            // theta1
            h2[ 9][k] = h1[1][k].mul(-0.0389).add(h1[3][k].mul(0.0836));            // J1
            h2[10][k] = h1[1][k].mul(-0.0431).add(h1[3][k].mul(0.0613));            // OO1
            h2[11][k] = h1[4][k].mul(0.264).sub(h1[5][k].mul(0.0253));            // 2N2
            h2[12][k] = h1[4][k].mul(0.298).sub(h1[5][k].mul(0.0264));            // mu2
            h2[13][k] = h1[4][k].mul(0.165).add(h1[5][k].mul(0.00487));            // nu2
            h2[14][k] = h1[5][k].mul(0.004).add(h1[6][k].mul(0.0074));            // lambda2
            h2[15][k] = h1[5][k].mul(0.0131).add(h1[6][k].mul(0.0326));            // L2
            h2[16][k] = h1[5][k].mul(0.0033).add(h1[6][k].mul(0.0082));            // L2b
            h2[17][k] = h1[6][k].mul(0.0585);            // T2
            h2[18][k] = new Complex();                        // eps2
            h2[19][k] = new Complex();                        // eta2
        }

        Matrix1D[][] au = Arguments.minorArguments(t.add(mjd_tide));
        Matrix1D[] v0 = au[0];
        Matrix1D[] v1 = au[1];
        Matrix1D[] g = au[2];

        Matrix1D p = new Matrix1D(m, 0.0);
        for (int iObj : v) {
            // g arrives in degrees and is converted to radians before v0 is added. The term below
            // has the same form as in drift, with v1 as the factor.
            Matrix1D gp = g[iObj].mul(Math.PI).div(180.0).add(v0[iObj]);

            for (int k = 0; k < m; k++) {
                p.data[k] += h2[iObj][k].getReal() * v1[iObj].data[k] * Math.cos(gp.data[k])
                        - h2[iObj][k].getImag() * v1[iObj].data[k] * Math.sin(gp.data[k]);
            }

        }
        return p;
    }
}
