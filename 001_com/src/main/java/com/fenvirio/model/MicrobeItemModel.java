/*
 * Carries one row of readings taken at a time and a depth: an ftime string, a depth, ten optional
 * readings from nppv through ph, and an int type. The readings are boxed Double values, so an
 * absent value can stay null.
 */
package com.fenvirio.model;

public class MicrobeItemModel {
    private String ftime;
    /**
     * depth is a primitive double, unlike the readings below, so a row built without it reads 0.0
     * and cannot be told apart from a real depth of zero.
     */
    private double depth;
    private Double nppv;
    private Double chl;
    private Double phyc;
    private Double o2;
    private Double fe;
    private Double no3;
    private Double po4;
    private Double si;
    private Double spco2;
    private Double ph;
    /**
     * This is a plain int with no constants attached, so its allowed values are set by the code
     * that reads it; it defaults to 0.
     */
    private int type;

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public double getDepth() {
        return depth;
    }

    public void setDepth(double depth) {
        this.depth = depth;
    }

    public Double getNppv() {
        return nppv;
    }

    public void setNppv(Double nppv) {
        this.nppv = nppv;
    }

    public Double getChl() {
        return chl;
    }

    public void setChl(Double chl) {
        this.chl = chl;
    }

    public Double getPhyc() {
        return phyc;
    }

    public void setPhyc(Double phyc) {
        this.phyc = phyc;
    }

    public Double getO2() {
        return o2;
    }

    public void setO2(Double o2) {
        this.o2 = o2;
    }

    public Double getFe() {
        return fe;
    }

    public void setFe(Double fe) {
        this.fe = fe;
    }

    public Double getNo3() {
        return no3;
    }

    public void setNo3(Double no3) {
        this.no3 = no3;
    }

    public Double getPo4() {
        return po4;
    }

    public void setPo4(Double po4) {
        this.po4 = po4;
    }

    public Double getSi() {
        return si;
    }

    public void setSi(Double si) {
        this.si = si;
    }

    public Double getSpco2() {
        return spco2;
    }

    public void setSpco2(Double spco2) {
        this.spco2 = spco2;
    }

    public Double getPh() {
        return ph;
    }

    public void setPh(Double ph) {
        this.ph = ph;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
