/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * reports clicks of proxied ads; the stand-in reports to no ad server.
 */
package cj.mobile.fw;

import app.mobile.AdData;
import cj.mobile.adsdk.lib.model.AdSlot;

public final class PtgAdProxy {

    private PtgAdProxy() {
    }

    public static void onAdClicked(AdData ad, AdSlot slot) {
    }
}
