// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.adsdk.lib.utils;

public class ClickGuard {
    public static boolean shouldIgnore() {
        return false;
    }
}
