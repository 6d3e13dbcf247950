/*
 * Serializable holder for an Integer list, theSame, and an Integer-to-Integer map, selTime. Its
 * accessors store and return the given references unchanged, and both stay null until set.
 */
package com.selralix.abp.my.merchants.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class BusinessSelBean implements Serializable {

    ArrayList<Integer> theSame;
    Map<Integer, Integer> selTime;

    public ArrayList<Integer> getTheSame() {
        return theSame;
    }

    public void setTheSame(ArrayList<Integer> theSame) {
        this.theSame = theSame;
    }

    public Map<Integer, Integer> getSelTime() {
        return selTime;
    }

    public void setSelTime(Map<Integer, Integer> selTime) {
        this.selTime = selTime;
    }
}
