/*
 * Carries two public lists, the nested list ret and the string list showList, which are set
 * together by the constructor.
 */
package com.selralix.abp.my.applyMer.utils;

import java.util.ArrayList;

public class BusinessHoursEvent {
    public ArrayList<ArrayList<String>> ret;
    public ArrayList<String> showList;
    /**
     * A method, not a constructor, that returns ret itself.
     */
    public ArrayList<ArrayList<String>> BusinessHoursEvent(){
        return ret;
    }

    public BusinessHoursEvent(ArrayList<ArrayList<String>> ret, ArrayList<String> showList) {
        this.ret = ret;
        this.showList = showList;
    }
}
