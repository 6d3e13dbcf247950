/* Stand-in for the com.calrizo ad SDK's self-rendered native ad callbacks (not served). */
package com.calrizo.ad.listener;

import com.calrizo.ad.bean.NativeAdInfo;

import java.util.List;

public interface NativeAdListener {

    void onAdReceive(List<NativeAdInfo> adInfos);

    void onAdExpose(NativeAdInfo adInfo);

    void onAdClick(NativeAdInfo adInfo);

    void onAdClose(NativeAdInfo adInfo);

    void onAdFailed(int errorCode, String errorMsg);

    void onRenderFailed(NativeAdInfo adInfo, int errorCode, String errorMsg);
}
