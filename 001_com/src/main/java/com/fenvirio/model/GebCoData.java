/*
 * Holds a single int under gebco; because it is a primitive, it reads 0 rather than null when
 * never set.
 */
package com.fenvirio.model;

public class GebCoData {
    private int gebco;

    public int getGebco() {
        return gebco;
    }

    public void setGebco(int gebco) {
        this.gebco = gebco;
    }
}
