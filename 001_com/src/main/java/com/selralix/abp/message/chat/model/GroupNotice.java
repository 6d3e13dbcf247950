package com.selralix.abp.message.chat.model;

/**
 * Group notice text n, set by user u at time t; for an owner transfer n is the new owner's number
 * and o the old owner.
 */
public class GroupNotice {
    String n;
    long u;
    long t;
    long o;

    public String getN() {
        return n;
    }

    public long getU() {
        return u;
    }

    public long getT() {
        return t;
    }

    public long getO() {
        return o;
    }
}
