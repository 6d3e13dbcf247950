/*
 * Bean for one dataset: a list of time strings plus four lists of doubles (node_index, cwl,
 * cwl_noanomaly, htp). Getters and setters pass the list references straight through, with no copy
 * and no length check.
 */
package com.fenvirio.model;

import java.util.List;

public class ForecastStoDataset {
    private List<String> ftime;
    /**
     * Held as doubles, so a caller that uses these values as list positions must convert them to
     * int itself.
     */
    private List<Double> node_index;
    private List<Double> cwl;
    private List<Double> cwl_noanomaly;
    private List<Double> htp;

    public List<String> getFtime() {
        return ftime;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public List<Double> getNode_index() {
        return node_index;
    }

    public void setNode_index(List<Double> node_index) {
        this.node_index = node_index;
    }

    public List<Double> getCwl() {
        return cwl;
    }

    public void setCwl(List<Double> cwl) {
        this.cwl = cwl;
    }

    public List<Double> getCwl_noanomaly() {
        return cwl_noanomaly;
    }

    public void setCwl_noanomaly(List<Double> cwl_noanomaly) {
        this.cwl_noanomaly = cwl_noanomaly;
    }

    public List<Double> getHtp() {
        return htp;
    }

    public void setHtp(List<Double> htp) {
        this.htp = htp;
    }
}
