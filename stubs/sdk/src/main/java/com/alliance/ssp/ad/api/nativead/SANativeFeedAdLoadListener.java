// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api.nativead;

import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;

public interface SANativeFeedAdLoadListener {
    void onError(int code, String message);

    void onResourceLoad();

    void onNativeFeedAdLoad(SAAllianceNativeFeedAdData data);
}
