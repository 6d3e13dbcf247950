/*
 * Holds a single int flag named open, which reads 0 until it is set.
 */
package com.fenvirio.model;

public class ReBillingModel {
    private int open;

    public void setOpen(int open) {
        this.open = open;
    }

    public int getOpen() {
        return open;
    }
}
