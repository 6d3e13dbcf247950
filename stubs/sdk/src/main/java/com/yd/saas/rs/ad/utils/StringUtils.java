// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.ad.utils;

import com.yd.saas.rs.base.DownUpPositionHelper;

public class StringUtils {
    public static String getDownUpXY(DownUpPositionHelper helper) {
        return "";
    }
}
