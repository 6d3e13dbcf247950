// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.utils;

public class HttpCommon {
    /** The stand-in has no ad server. */
    public static final String supMat = "";
}
