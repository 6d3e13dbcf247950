/*
 * Wrapper that holds one GebCoData under a data field, null until set.
 */
package com.fenvirio.model;

public class GebCoResponse {
    private GebCoData data;

    public GebCoData getData() {
        return data;
    }

    public void setData(GebCoData data) {
        this.data = data;
    }
}
