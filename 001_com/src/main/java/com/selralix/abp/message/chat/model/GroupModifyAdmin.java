/*
 * Holds three lists and a string: ua holds UserId entries that each wrap one long u, oa and na
 * hold Name entries that each wrap one string n, and pn is a single string.
 */
package com.selralix.abp.message.chat.model;

import java.util.List;

public class GroupModifyAdmin {
    List<UserId> ua;//接收人id列表
    List<Name> oa;
    List<Name> na;
    String pn;

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public List<Name> getNa() {
        return na;
    }

    public void setNa(List<Name> na) {
        this.na = na;
    }

    public List<Name> getOa() {
        return oa;
    }

    public void setOa(List<Name> oa) {
        this.oa = oa;
    }

    public List<UserId> getUa() {
        return ua;
    }

    public void setUa(List<UserId> ua) {
        this.ua = ua;
    }

    /**
     * UserId and Name are inner, non-static classes, so creating one with new needs an enclosing
     * GroupModifyAdmin instance.
     */
    public class UserId {
        long u;

        public long getU() {
            return u;
        }

        public void setU(long u) {
            this.u = u;
        }
    }
    public class Name{
        String n;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }
    }
}
