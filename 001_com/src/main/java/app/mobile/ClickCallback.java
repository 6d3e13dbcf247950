/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * hears that an ad click could not be handled.
 */
package app.mobile;

public interface ClickCallback {

    void onFail(String message);
}
