/* Stand-in for the com.calrizo ad SDK's loaded self-rendered native ad (not served; the stand-in never loads one). */
package com.calrizo.ad.bean;

import android.view.View;
import android.view.ViewGroup;

public interface NativeAdInfo {

    int getBidPrice();

    String getTitle();

    String getDesc();

    String getImageUrl();

    AppInfo getAppInfo();

    void registerView(ViewGroup container, View clickView);

    void release();
}
