/*
 * Plain mutable holder for three int values, each 0 until set; isNew is an int rather than a
 * boolean, so any number can be stored.
 */
package com.selralix.abp.find.fishfield.model;

public class FishFieldSignModel {

    private int signInCount;
    private int code;
    private int isNew;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSignInCount() {
        return signInCount;
    }

    public void setSignInCount(int signInCount) {
        this.signInCount = signInCount;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
