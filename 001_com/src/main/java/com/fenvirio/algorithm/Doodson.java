package com.fenvirio.algorithm;

import java.util.HashMap;
import java.util.Map;

/**
 * Doodson coefficients of the tidal constituents, by lower-case name: multiples of the seven
 * arguments that Arguments builds, in this order: lunar time tau, s (mean longitude of the moon),
 * h (of the sun), p (of the lunar perigee), N (of the lunar node), p1 (of the solar perigee) and a
 * constant 90 degrees (the phase offset of the constituent, e.g. +90 for O1, -90 for K1, 180 for
 * L2). The first six are the digits of the Doodson number less 5 (tau: the first digit), e.g.
 * N2 = 245.655 gives {2, -1, 0, 1, 0, 0}.
 */
public class Doodson {

    public static final Map<String, double[]> coefficients = new HashMap<>();

    static {
        coefficients.put("sa", new double[]{0, 0, 1, 0, 0, -1, 0}); // 056.554
        coefficients.put("ssa", new double[]{0, 0, 2, 0, 0, 0, 0}); // 057.555
        coefficients.put("mm", new double[]{0, 1, 0, -1, 0, 0, 0}); // 065.455
        coefficients.put("msf", new double[]{0, 2, -2, 0, 0, 0, 0}); // 073.555
        coefficients.put("mf", new double[]{0, 2, 0, 0, 0, 0, 0}); // 075.555
        coefficients.put("mt", new double[]{0, 3, 0, -1, 0, 0, 0}); // 085.455
        coefficients.put("2q1", new double[]{1, -3, 0, 2, 0, 0, 1}); // 125.755
        coefficients.put("sigma1", new double[]{1, -3, 2, 0, 0, 0, 1}); // 127.555
        coefficients.put("q1", new double[]{1, -2, 0, 1, 0, 0, 1}); // 135.655
        coefficients.put("rho1", new double[]{1, -2, 2, -1, 0, 0, 1}); // 137.455
        coefficients.put("o1", new double[]{1, -1, 0, 0, 0, 0, 1}); // 145.555
        coefficients.put("m1", new double[]{1, 0, 0, 0, 0, 0, -1}); // 155.555
        coefficients.put("m1b", new double[]{1, 0, 0, -1, 0, 0, -1}); // 155.455
        coefficients.put("m1a", new double[]{1, 0, 0, 1, 0, 0, -1}); // 155.655
        coefficients.put("chi1", new double[]{1, 0, 2, -1, 0, 0, -1}); // 157.455
        coefficients.put("pi1", new double[]{1, 1, -3, 0, 0, 1, 1}); // 162.556
        coefficients.put("p1", new double[]{1, 1, -2, 0, 0, 0, 1}); // 163.555
        coefficients.put("s1", new double[]{1, 1, -1, 0, 0, 0, 2}); // 164.555
        coefficients.put("k1", new double[]{1, 1, 0, 0, 0, 0, -1}); // 165.555
        coefficients.put("phi1", new double[]{1, 1, 2, 0, 0, 0, -1}); // 167.555
        coefficients.put("theta1", new double[]{1, 2, -2, 1, 0, 0, -1}); // 173.655
        coefficients.put("j1", new double[]{1, 2, 0, -1, 0, 0, -1}); // 175.455
        coefficients.put("oo1", new double[]{1, 3, 0, 0, 0, 0, -1}); // 185.555
        coefficients.put("eps2", new double[]{2, -3, 2, 1, 0, 0, 0}); // 227.655
        coefficients.put("2n2", new double[]{2, -2, 0, 2, 0, 0, 0}); // 235.755
        coefficients.put("mu2", new double[]{2, -2, 2, 0, 0, 0, 0}); // 237.555
        coefficients.put("n2", new double[]{2, -1, 0, 1, 0, 0, 0}); // 245.655
        coefficients.put("nu2", new double[]{2, -1, 2, -1, 0, 0, 0}); // 247.455
        coefficients.put("m2", new double[]{2, 0, 0, 0, 0, 0, 0}); // 255.555
        coefficients.put("lambda2", new double[]{2, 1, -2, 1, 0, 0, 2}); // 263.655
        coefficients.put("l2", new double[]{2, 1, 0, -1, 0, 0, 2}); // 265.455
        coefficients.put("l2a", new double[]{2, 1, 0, -1, 0, 0, 2}); // 265.455
        coefficients.put("l2b", new double[]{2, 1, 0, 1, 0, 0, 0}); // 265.655
        coefficients.put("t2", new double[]{2, 2, -3, 0, 0, 1, 0}); // 272.556
        coefficients.put("s2", new double[]{2, 2, -2, 0, 0, 0, 0}); // 273.555
        coefficients.put("k2", new double[]{2, 2, 0, 0, 0, 0, 0}); // 275.555
        coefficients.put("eta2", new double[]{2, 3, 0, -1, 0, 0, 0}); // 285.455
        coefficients.put("2sm2", new double[]{2, 4, -4, 0, 0, 0, 0}); // 291.555
        coefficients.put("2mk3", new double[]{3, -1, 0, 0, 0, 0, 1}); // 345.555
        coefficients.put("mk3", new double[]{3, 1, 0, 0, 0, 0, -1}); // 365.555
        coefficients.put("mn4", new double[]{4, -1, 0, 1, 0, 0, 0}); // 445.655
        coefficients.put("m4", new double[]{4, 0, 0, 0, 0, 0, 0}); // 455.555
        coefficients.put("ms4", new double[]{4, 2, -2, 0, 0, 0, 0}); // 473.555
        coefficients.put("m6", new double[]{6, 0, 0, 0, 0, 0, 0}); // 655.555
        coefficients.put("s6", new double[]{6, 6, -6, 0, 0, 0, 0});
        coefficients.put("m8", new double[]{8, 0, 0, 0, 0, 0, 0}); // 855.555
    }
}
