/* Stand-in for the com.calrizo ad SDK's loaded reward ad (not served; the stand-in never loads one). */
package com.calrizo.ad.bean;

import android.app.Activity;

public interface RewardAdInfo {

    int getBidPrice();

    void showRewardAd(Activity activity);

    void release();
}
