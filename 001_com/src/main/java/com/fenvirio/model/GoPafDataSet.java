/*
 * Holds one dataset made of a forecast time string list and seven numeric lists. sst is held as
 * Float, while the other six (so, zos, oa, ol, totala, totall) are held as Double. HourlyData
 * builds its time index from this class's ftime list and reads ol and totall through its Double
 * list helpers.
 */
package com.fenvirio.model;

import java.util.List;

public class GoPafDataSet {
    private List<String> ftime;
    /**
     * Float rather than Double, so this list cannot be passed to HourlyData's List<Double>
     * valueAt, which the other lists can use.
     */
    private List<Float> sst;
    private List<Double> so;
    private List<Double> zos;
    private List<Double> oa;
    private List<Double> ol;
    /**
     * totall is the list read by HourlyData.getTideCurrent; totala is a separate list that
     * HourlyData does not read.
     */
    private List<Double> totala;
    private List<Double> totall;

    public List<String> getFtime() {
        return ftime;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public List<Float> getSst() {
        return sst;
    }

    public void setSst(List<Float> sst) {
        this.sst = sst;
    }

    public List<Double> getSo() {
        return so;
    }

    public void setSo(List<Double> so) {
        this.so = so;
    }

    public List<Double> getZos() {
        return zos;
    }

    public void setZos(List<Double> zos) {
        this.zos = zos;
    }

    public List<Double> getOa() {
        return oa;
    }

    public void setOa(List<Double> oa) {
        this.oa = oa;
    }

    public List<Double> getOl() {
        return ol;
    }

    public void setOl(List<Double> ol) {
        this.ol = ol;
    }

    public List<Double> getTotala() {
        return totala;
    }

    public void setTotala(List<Double> totala) {
        this.totala = totala;
    }

    public List<Double> getTotall() {
        return totall;
    }

    public void setTotall(List<Double> totall) {
        this.totall = totall;
    }
}
