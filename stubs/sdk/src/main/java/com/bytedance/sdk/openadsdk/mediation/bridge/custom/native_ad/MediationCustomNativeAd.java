// Stand-in for the Pangle/GroMore mediation SDK (com.bytedance.sdk.openadsdk): plain, no ad network calls these loaders.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;

public class MediationCustomNativeAd {
    private View expressView;
    private boolean expressAd;
    private double biddingPrice;

    public void setExpressView(View view) {
        this.expressView = view;
    }

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public void setBiddingPrice(double price) {
        this.biddingPrice = price;
    }

    public void callAdShow() {
    }

    public void callAdClick() {
    }

    public void callDislikeSelected(int position, String value) {
    }
}
