/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the request of an ad kept by AdCache.
 */
package app.mobile;

public class AdEntry {

    public String requestId;
}
