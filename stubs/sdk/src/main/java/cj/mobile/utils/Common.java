// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.utils;

public class Common {
    public static String appKey = "";
    /** 0 = not initialised; the stand-in never initialises. */
    public static int initState = 0;
}
