/* Stand-in for the com.calrizo ad SDK's template native ad callbacks (not served). */
package com.calrizo.ad.listener;

import com.calrizo.ad.bean.NativeExpressAdInfo;

import java.util.List;

public interface NativeExpressAdListener {

    void onAdReceive(List<NativeExpressAdInfo> adInfos);

    void onAdExpose(NativeExpressAdInfo adInfo);

    void onAdClick(NativeExpressAdInfo adInfo);

    void onAdClose(NativeExpressAdInfo adInfo);

    void onAdFailed(int errorCode, String errorMsg);

    void onRenderFailed(NativeExpressAdInfo adInfo, int errorCode, String errorMsg);
}
