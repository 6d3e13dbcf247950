// Stand-in for the Pangle/GroMore mediation SDK (com.bytedance.sdk.openadsdk): plain, no ad network calls these loaders.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;

public class AdSlot {
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private IMediationAdSlot mediationAdSlot;

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public IMediationAdSlot getMediationAdSlot() {
        return mediationAdSlot;
    }
}
