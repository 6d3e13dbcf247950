// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.utils;

public class AdType {
    public static final String Interstitial = "interstitial";
}
