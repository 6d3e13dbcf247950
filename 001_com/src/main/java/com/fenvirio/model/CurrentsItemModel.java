/*
 * One ocean-current forecast item with a time string and nullable readings. It also keeps running
 * extremes of sea-surface temperature that only move outward as values are offered. The boxed
 * readings stay null until set.
 */
package com.fenvirio.model;

public class CurrentsItemModel {

    private String ftime;
    private Float sst;
    private Double so;
    private Double zos;
    private Double oa;
    private Double ol;
    private Double totala;
    private Double totall;

    private int position;
    private int type;
    /**
     * The start values are 99 + 273.15 = 372.15 for min and -99 + 273.15 = 174.15 for max. The
     * first real value offered therefore replaces each one. If neither setter is ever called, min
     * stays above max.
     */
    private float minSst = 99 + 273.15f;
    private float maxSst = -99 + 273.15f;

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public Float getSst() {
        return sst;
    }

    public void setSst(Float sst) {
        this.sst = sst;
    }

    public Double getSo() {
        return so;
    }

    public void setSo(Double so) {
        this.so = so;
    }

    public Double getZos() {
        return zos;
    }

    public void setZos(Double zos) {
        this.zos = zos;
    }

    public Double getOa() {
        return oa;
    }

    public void setOa(Double oa) {
        this.oa = oa;
    }

    public Double getOl() {
        return ol;
    }

    public void setOl(Double ol) {
        this.ol = ol;
    }

    public Double getTotala() {
        return totala;
    }

    public void setTotala(Double totala) {
        this.totala = totala;
    }

    public Double getTotall() {
        return totall;
    }

    public void setTotall(Double totall) {
        this.totall = totall;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getMinSst() {
        return minSst;
    }

    /**
     * Keeps the smaller value. From the starting 372.15, offering 290 stores 290, and a later 300
     * is ignored.
     */
    public void setMinSst(float minSst) {
        if (this.minSst > minSst) {
            this.minSst = minSst;
        }
    }

    public float getMaxSst() {
        return maxSst;
    }

    /**
     * Keeps the larger value. From the starting 174.15, offering 290 stores 290, and a later 280
     * is ignored.
     */
    public void setMaxSst(float maxSst) {
        if (this.maxSst < maxSst) {
            this.maxSst = maxSst;
        }
    }
}
