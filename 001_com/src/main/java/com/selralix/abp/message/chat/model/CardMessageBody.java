package com.selralix.abp.message.chat.model;

/**
 * Body of a personal card message: u user number, n nickname, a avatar.
 */
public class CardMessageBody {
    String u;
    String n;
    String a;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }
}
