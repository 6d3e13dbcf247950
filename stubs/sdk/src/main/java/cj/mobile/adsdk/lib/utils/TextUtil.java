// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.adsdk.lib.utils;

public class TextUtil {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
