/*
 * Serializable holder of two long values, n and o, each read and written through a plain getter
 * and setter pair.
 */
package com.selralix.abp.message.chat.model;

import java.io.Serializable;

public class GroupNewManager implements Serializable {

    long n;

    long o;

    public long getO() {
        return o;
    }

    public void setO(long o) {
        this.o = o;
    }

    public long getN() {
        return n;
    }

    public void setN(long n) {
        this.n = n;
    }
}
