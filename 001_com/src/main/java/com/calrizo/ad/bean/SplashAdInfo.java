/* Stand-in for the com.calrizo ad SDK's loaded splash ad (not served; the stand-in never loads one). */
package com.calrizo.ad.bean;

import android.view.View;

public interface SplashAdInfo {

    int getBidPrice();

    View getSplashAdView();

    void render();
}
