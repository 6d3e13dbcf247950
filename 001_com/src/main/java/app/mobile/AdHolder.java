/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * a loaded ad kept by AdCache.
 */
package app.mobile;

public class AdHolder {

    public AdData adData;
}
