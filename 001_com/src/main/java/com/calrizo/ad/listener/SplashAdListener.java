/* Stand-in for the com.calrizo ad SDK's splash ad callbacks (not served). */
package com.calrizo.ad.listener;

import com.calrizo.ad.bean.SplashAdInfo;

public interface SplashAdListener {

    void onAdReceive(SplashAdInfo adInfo);

    void onAdExpose(SplashAdInfo adInfo);

    void onAdClick(SplashAdInfo adInfo);

    void onAdSkip(SplashAdInfo adInfo);

    void onAdClose(SplashAdInfo adInfo);

    void onAdFailed(int errorCode, String errorMsg);

    void onAdTick(long millisUntilFinished);

    void onRenderFailed(SplashAdInfo adInfo, int errorCode, String errorMsg);

    void onRenderSuccess(SplashAdInfo adInfo);
}
