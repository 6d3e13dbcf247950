/*
 * Has the same shape as GroupModifyDescription with gp in place of gd: the strings gp and pn and
 * the long t, each with a getter and setter.
 */
package com.selralix.abp.message.chat.model;

public class GroupModifyPhoto {
    String gp;
    long t;
    String pn;

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }
}
