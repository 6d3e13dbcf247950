/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * an ad server answer; the stand-in SDK asks no ad server.
 */
package app.mobile;

import java.util.List;

public class AdResponse {

    public int code;
    public String message;
    public List<AdData> ads;
}
