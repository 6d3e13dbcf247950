/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * records the clicked ad; the stand-in reports to no ad server.
 */
package app.mobile;

public final class ClickRecorder {

    private ClickRecorder() {
    }

    public static void record(AdData ad) {
    }
}
