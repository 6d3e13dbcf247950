/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the ad and slot handed to the SDK's launch screen.
 */
package app.mobile;

import cj.mobile.adsdk.lib.model.AdSlot;

public class LaunchData {

    public final AdData ad;
    public final AdSlot slot;

    public LaunchData(AdData ad, AdSlot slot) {
        this.ad = ad;
        this.slot = slot;
    }
}
