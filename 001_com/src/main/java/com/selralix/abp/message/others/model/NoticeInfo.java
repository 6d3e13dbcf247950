package com.selralix.abp.message.others.model;

import java.util.List;

/**
 * A group notice message: n the acting user (or the text), pn the acting user's name, gn the group
 * name, m the members it concerns.
 */
public class NoticeInfo {
    String n;
    String pn;
    String gn;
    List<NoticeUser> m;

    public String getN() {
        return n;
    }

    public String getPn() {
        return pn;
    }

    public String getGn() {
        return gn;
    }

    public List<NoticeUser> getM() {
        return m;
    }

    public static class NoticeUser {
        long u;
        String n;

        public long getU() {
            return u;
        }

        public String getN() {
            return n;
        }
    }
}
