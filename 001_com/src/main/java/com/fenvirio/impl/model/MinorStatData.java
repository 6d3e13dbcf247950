package com.fenvirio.impl.model;

/**
 * Underage-mode state from the server; status reads 0 when absent.
 */
public class MinorStatData {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
