/*
 * Pairs two lists of hourly comparison rows, one stored as gfsList and one as ecmList, in public
 * fields.
 */
package com.fenvirio.model;

import java.util.List;

public class CompareDataModel {
    public List<CompareHourData> gfsList, ecmList;

    public CompareDataModel(List<CompareHourData> gfsList, List<CompareHourData> ecmList) {
        this.gfsList = gfsList;
        this.ecmList = ecmList;
    }
}
