/* Stand-in for the com.calrizo ad SDK's loaded template native ad (not served; the stand-in never loads one). */
package com.calrizo.ad.bean;

import android.view.View;

public interface NativeExpressAdInfo {

    int getBidPrice();

    View getAdView();

    void render();

    void release();
}
