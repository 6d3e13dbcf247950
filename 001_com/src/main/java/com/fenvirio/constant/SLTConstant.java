/*
 * Constant codes: two int type values, an hours-per-day count of 24, and string preference keys
 * with the option values stored under them.
 */
package com.fenvirio.constant;

public class SLTConstant {
    public static final int YQ_TYPE_SEA =1;
    public static final int YQ_TYPE_FRESH_WATER =2;

    public static final int YQ_HOURS_PER_DAY = 24;

    public static final String PRE_BEN_TYPE = "BEN_TYPE";

    public static final String PRE_BEN_TYPE_OLAT = "OLAT";

    public static final String PRE_BEN_TYPE_LAT="LAT";

    public static final String PRE_BEN_TYPE_MSL = "MSL";

    /**
     * Key whose stored value is one of the two int codes below, 0 or 1.
     */
    public static final String PRE_UV_SPEED_TYPE = "UV_SPEED_TYPE";//0,1
    public static final int PRE_UV_SPEED_TYPE_0 = 0;//0,1
    public static final int PRE_UV_SPEED_TYPE_1 = 1;//0,1
}
