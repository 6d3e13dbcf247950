/*
 * Carries nested string lists plus display strings. BusinessHoursEvent() is an ordinary method
 * returning ret, not a constructor.
 */
package com.selralix.abp.my.merchants.utils;

import java.util.ArrayList;

public class BusinessHoursEvent {
    public ArrayList<ArrayList<String>> ret;
    public ArrayList<String> showList;

    public ArrayList<ArrayList<String>> BusinessHoursEvent() {
        return ret;
    }

    public BusinessHoursEvent(ArrayList<ArrayList<String>> ret, ArrayList<String> showList) {
        this.ret = ret;

        this.showList = showList;
    }


}
