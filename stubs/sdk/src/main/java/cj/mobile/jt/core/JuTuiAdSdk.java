// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.jt.core;

public class JuTuiAdSdk {
    public static String getVersionName() {
        return "0";
    }
}
