/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * where an ad was touched.
 */
package app.mobile;

public class ClickPoint {

    public float x;
    public float y;
}
