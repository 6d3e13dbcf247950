/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * how a splash ad shows its skip text, ad label and click area.
 */
package app.mobile;

public class AdShowConfig {

    /** 0: skip text only, 1: ad label only, 2: both. */
    public int displayType;
    /** 1: show tracked by ShowTracker; otherwise shown after getShowDelay(). */
    public int showMode;
    public boolean clickLayout;
    public boolean clickEnabled;
    public boolean fallbackEnabled;
    public boolean showAllowed;
    public long showDelay;

    public boolean canClickLayout() {
        return clickLayout;
    }

    public boolean isClickEnabled(boolean canClickLayout) {
        return canClickLayout && clickEnabled;
    }

    public boolean isFallbackEnabled(boolean canClickLayout) {
        return !canClickLayout && fallbackEnabled;
    }

    public boolean isShowAllowed(boolean canClickLayout) {
        return canClickLayout && showAllowed;
    }

    public long getShowDelay() {
        return showDelay;
    }
}
