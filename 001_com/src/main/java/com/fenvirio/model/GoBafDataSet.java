/*
 * Plain bean for one dataset: a list of forecast time strings plus eleven lists of doubles, depth
 * among them. Getters and setters pass list references straight through, with no copying or
 * checking. Any list not set stays null. Nothing here enforces equal lengths across the lists, so
 * a reader that indexes several of them at one position must do its own bounds checks.
 */
package com.fenvirio.model;

import java.util.List;

public class GoBafDataSet {
    private List<String> ftime;
    /**
     * Depth is a list like the other values, not a single number; nothing here says how its
     * entries line up with the ftime entries.
     */
    private List<Double> depth;
    private List<Double> nppv;
    private List<Double> o2;
    private List<Double> ph;
    private List<Double> spco2;
    private List<Double> fe;
    private List<Double> no3;
    private List<Double> po4;
    private List<Double> si;
    /**
     * chl and phyc are two separate lists with no shared structure beyond their type.
     */
    private List<Double> chl;
    private List<Double> phyc;

    public List<String> getFtime() {
        return ftime;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public List<Double> getDepth() {
        return depth;
    }

    public void setDepth(List<Double> depth) {
        this.depth = depth;
    }

    public List<Double> getNppv() {
        return nppv;
    }

    public void setNppv(List<Double> nppv) {
        this.nppv = nppv;
    }

    public List<Double> getO2() {
        return o2;
    }

    public void setO2(List<Double> o2) {
        this.o2 = o2;
    }

    public List<Double> getPh() {
        return ph;
    }

    public void setPh(List<Double> ph) {
        this.ph = ph;
    }

    public List<Double> getSpco2() {
        return spco2;
    }

    public void setSpco2(List<Double> spco2) {
        this.spco2 = spco2;
    }

    public List<Double> getFe() {
        return fe;
    }

    public void setFe(List<Double> fe) {
        this.fe = fe;
    }

    public List<Double> getNo3() {
        return no3;
    }

    public void setNo3(List<Double> no3) {
        this.no3 = no3;
    }

    public List<Double> getPo4() {
        return po4;
    }

    public void setPo4(List<Double> po4) {
        this.po4 = po4;
    }

    public List<Double> getSi() {
        return si;
    }

    public void setSi(List<Double> si) {
        this.si = si;
    }

    public List<Double> getChl() {
        return chl;
    }

    public void setChl(List<Double> chl) {
        this.chl = chl;
    }

    public List<Double> getPhyc() {
        return phyc;
    }

    public void setPhyc(List<Double> phyc) {
        this.phyc = phyc;
    }
}
