/* Stand-in for the com.calrizo ad SDK's reward ad callbacks (not served). */
package com.calrizo.ad.listener;

import com.calrizo.ad.bean.RewardAdInfo;

public interface RewardAdListener {

    void onAdReceive(RewardAdInfo adInfo);

    void onAdClick(RewardAdInfo adInfo);

    void onAdClose(RewardAdInfo adInfo);

    void onAdExpose(RewardAdInfo adInfo);

    void onAdFailed(int errorCode, String errorMsg);

    void onAdReward(RewardAdInfo adInfo);

    void onVideoCompleted(RewardAdInfo adInfo);

    void onVideoError(RewardAdInfo adInfo, String errorMsg);

    void onVideoSkip(RewardAdInfo adInfo);
}
