/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the kind of the last splash click (from the skip text, on the ad label).
 */
package app.mobile;

public final class ClickState {

    public static volatile boolean fromSkip;
    public static volatile boolean rect;

    private ClickState() {
    }

    public static void update(boolean fromSkip, boolean rect) {
        ClickState.fromSkip = fromSkip;
        ClickState.rect = rect;
    }
}
