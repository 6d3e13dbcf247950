// Stand-in for the AdScope AMPS ad SDK (xyz.adscope.amps): plain, it serves no ad.
package xyz.adscope.amps.ad.nativead.inter;

public abstract class AMPSNativeAdExpressInfo {
    private AMPSNativeAdExpressListener listener;

    public AMPSNativeAdExpressListener getListener() {
        return listener;
    }
}
