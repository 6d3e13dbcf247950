/*
 * Serializable pair of long values, n and o, which callers assign through two setters.
 */
package com.selralix.abp.message.chat.model;

import java.io.Serializable;

public class GroupNotice2 implements Serializable {

    long n;

    long o;

    public void setN(long n) {
        this.n = n;
    }

    public void setO(long o) {
        this.o = o;
    }
}
