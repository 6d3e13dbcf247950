/*
 * A loaded CJ native express ad as the AMPS SDK sees it: the rendered view and its eCPM. Show,
 * click and close events go to the listener the AMPS SDK attaches to it.
 */
package cj.mobile.help.beizi;

import android.view.View;

import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;

public class LYNativeExpressInfo extends AMPSNativeAdExpressInfo {

    private final View adView;
    private final int ecpm;

    public LYNativeExpressInfo(View adView, int ecpm) {
        this.adView = adView;
        this.ecpm = ecpm;
    }

    public View getAdView() {
        return adView;
    }

    public int getEcpm() {
        return ecpm;
    }
}
