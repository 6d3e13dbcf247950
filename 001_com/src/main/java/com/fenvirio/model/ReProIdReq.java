/*
 * Pairs a long proid with an int counts value. Both are primitives that read 0 until set, so a
 * request that was never filled in names id 0.
 */
package com.fenvirio.model;

public class ReProIdReq {
    private int counts;
    private long proid;
    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getCounts() {
        return counts;
    }

    public long getProid() {
        return proid;
    }

    public void setProid(long proid) {
        this.proid = proid;
    }
}
