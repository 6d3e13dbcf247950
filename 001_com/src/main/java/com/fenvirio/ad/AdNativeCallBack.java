/*
 * Implemented by a host to hear native ad load results and close taps.
 */
package com.fenvirio.ad;

public interface AdNativeCallBack {

    void onAdCloseButtonClick();

    void onNativeAdLoaded();

    void onNativeAdLoadFail();
}
