/*
 * Holds one merged group of weekdays that share the same opening periods. theSame lists day
 * indexes from 0 for Monday to 6 for Sunday, and selTime maps each period's start minute to its
 * end minute.
 */
package com.selralix.abp.my.applyMer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class BusinessSelBean implements Serializable {
    ArrayList<Integer> theSame; //week key
    Map<Integer,Integer> selTime;//<seclectStartTime,seclectEndTime>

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
