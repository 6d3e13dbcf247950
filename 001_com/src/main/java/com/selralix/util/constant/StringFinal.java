/*
 * Currency codes, temperature unit symbols and map list type keys, shared as string constants.
 */
package com.selralix.util.constant;

public interface StringFinal {
    String  US_DOLLER="usd";    //美元
    String CN_RMB="cny";        //人民币
    String Unit_C="℃";        //单位：℃
    String Unit_F="℉";        //单位：℉
    String Unit_CF="℃/℉";

    /**
     * Holds the same value as StringKey.MARKER_TYPE_CATCH_RECORD.
     */
    String MAP_LISTS_TYPE_CATCH_RECORD = "catchRecord";//标点类型，钓获数据
    String MAP_LISTS_TYPE_BAIT = "bait";//标点类型，门店
    String MAP_LISTS_TYPE_PLACE = "place";//标点类型，钓点
    String MAP_LISTS_TYPE_FISH = "fish";//标点类型，鱼种
}
