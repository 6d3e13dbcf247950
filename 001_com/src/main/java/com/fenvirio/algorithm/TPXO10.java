/*
 * Predicts tide level or current components at one point over a series of timestamps from tidal
 * harmonic coefficients. The constructor splits 93 values into a mean and 15 complex constituent
 * coefficients each for z, u and v. process picks one set and converts each coefficient to an
 * amplitude and phase, then rebuilds a scaled complex constituent. It passes these with
 * constituentNames to Predict.drift and Predict.inferMinor and adds the second result to the
 * first. speedAngle turns a u/v pair into speed and direction.
 */
package com.fenvirio.algorithm;

public class TPXO10 {
    //各参数转换系数
    private static final double scale_elevation = 0.001;//计算水位值时乘的系数
    private static final double scale_current = 0.0001;//计算流速流向值时乘的系数
    /**
     * The i-th name is passed alongside the i-th complex coefficient, so this order must match the
     * coefficient pairs.
     */
    private static final String[] constituentNames = {"2n2", "k1", "k2", "m2", "m4", "mf", "mm", "mn4", "ms4", "n2", "o1",
            "p1", "q1", "s1", "s2"};//15个组分名字
    //普通参数
    private double meanZ;
    private double meanU;
    private double meanV;
    private Complex[] coefZ;//15个分潮水位系数
    private Complex[] coefU;//15个分潮U系数
    private Complex[] coefV;//15个分潮V系数

    /**
     * 该构造函数需要93个系数
     *
     * @param coef 93个系数
     */
    public TPXO10(double[] coef) {
        if (coef.length != 93) {
            throw new IllegalArgumentException("参数数量必须为93个");
        }
        //93个组合中前31个代表水位，后面62个每31个为一部分，代表速度
        meanZ = coef[0];//水位部分的首个参数
        meanU = coef[31];//U部分的首个参数，计算流速时作除数
        meanV = coef[62];//V部分的首个参数，计算流速时作除数
        //先创建15个复数装组分系数
        coefZ = new Complex[15];
        coefU = new Complex[15];
        coefV = new Complex[15];
        //里数组有15对数值，对应Z和U、V
        for (int i = 0; i < 15; i++) {
            // Example: i = 0 reads z from coef[1..2], u from coef[32..33] and v from coef[63..64];
            // i = 14 reads 29..30, 60..61 and 91..92, so all 93 entries are used.
            int pos = i * 2;
            coefZ[i] = new Complex(coef[pos + 1], coef[pos + 2]);
            coefU[i] = new Complex(coef[pos + 32], coef[pos + 33]);
            coefV[i] = new Complex(coef[pos + 63], coef[pos + 64]);
        }
    }

    /**
     * 预测单点时间序列上的潮位或流速分量
     *
     * @param samples       时间序列
     * @param combinationDv z:表示水位计算　U:表示U流向计算　V:表示V流向计算
     * @return 对应的潮位或流速分量
     */
    public double[] process(long[] samples, String combinationDv) {
        double mean;//用于流向时除以其1/100
        Complex[] c;//分潮复数
        double scale;//系数
        //根据输入参数来获取数据
        if ("z".equals(combinationDv)) {
            mean = meanZ;
            c = coefZ;
            scale = scale_elevation;
        } else if (combinationDv.equalsIgnoreCase("u")) {
            mean = meanU;
            c = coefU;
            scale = scale_current;
        } else if (combinationDv.equalsIgnoreCase("v")) {
            mean = meanV;
            c = coefV;
            scale = scale_current;
        } else return null;
        double[] hc = new double[c.length];//15个振幅值
        double[] gc = new double[c.length];//15个幅角值
        Complex[] hg = new Complex[c.length];//十五个复数值
        //将数据变成(A,G)的形式，其中A指振幅，G指角度
        final Complex Ni1 = new Complex(0, -1);
        for (int i = 0; i < c.length; i++) {
            hc[i] = c[i].modulus();//返回模
            if (combinationDv.equalsIgnoreCase("u") || combinationDv.equalsIgnoreCase("v")) {
                // Current amplitudes are divided by mean/100, so a mean of 200 halves them.
                hc[i] /= (mean / 100.0);
            }
            hc[i] *= scale;
            gc[i] = Math.atan2(-c[i].getImag(), c[i].getReal()) * 180.0 / Math.PI;//返回（(-1)*虚数/实数）的反正切角度，结过为-180度到180度之间
            // Phases are moved into [0, 360), so -90 becomes 270.
            if (gc[i] < 0) gc[i] = gc[i] + 360;
            //组装为复数
            hg[i] = Ni1.mul(gc[i] * Math.PI / 180.0).exp().mul(hc[i]);
        }
        Matrix1D dT = Arguments.daysTide(samples);
        //主要分潮与推算的次要分潮叠加
        Matrix1D resultTide = Predict.drift(dT, hg, constituentNames);
        Matrix1D vectorE = Predict.inferMinor(dT, hg, constituentNames);
        resultTide.addE(vectorE);
        return resultTide.data;
    }

    /**
     * @param u 单位-m/s
     * @param v 单位-m/s
     * @return 第一个为速度（与u、v同单位），第二个为角度
     */
    public static double[] speedAngle(double u, double v) {
        double[] sa = new double[2];
        sa[0] = Math.sqrt(u * u + v * v);
        // Below 1e-5 the direction is set to 0 rather than taken from atan2 of tiny components.
        if (Math.abs(sa[0]) < 1e-5) {
            sa[1] = 0;
        } else {
            // Angle is measured from +v toward +u and rotated by 180: u = 0, v = 1 gives 180, and
            // u = 1, v = 0 gives 270.
            sa[1] = (Math.atan2(u, v) * 180 / Math.PI + 180) % 360;
        }
        return sa;
    }
}
