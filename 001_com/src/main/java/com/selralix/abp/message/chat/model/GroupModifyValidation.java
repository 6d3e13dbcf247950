package com.selralix.abp.message.chat.model;

/**
 * Group notice: the join rules changed. jt join type, at audit type (above 0 needs approval),
 * pn who changed them.
 */
public class GroupModifyValidation {
    int jt;
    int at;
    String pn;

    public int getJt() {
        return jt;
    }

    public int getAt() {
        return at;
    }

    public String getPn() {
        return pn;
    }
}
