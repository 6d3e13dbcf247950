/*
 * Groups an IFS part and a WAM part of one response; both start null, and each setter replaces its
 * whole part.
 */
package com.fenvirio.model;

public class ForecastECMVFData {
    private ForecastECMVFIFS ifs;
    private ForecastECMVFWAM wam;

    public ForecastECMVFIFS getIfs() {
        return ifs;
    }

    public void setIfs(ForecastECMVFIFS ifs) {
        this.ifs = ifs;
    }

    public ForecastECMVFWAM getWam() {
        return wam;
    }

    public void setWam(ForecastECMVFWAM wam) {
        this.wam = wam;
    }
}
