// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.view.View;

import java.util.List;

/** Feed ad data; the stand-in never hands one out. */
public interface SAAllianceNativeFeedAdData {
    int getLdpType();

    String getApkName();

    String getVersionName();

    String getPermissionUrl();

    String getAppPublisher();

    String getPrivacyUrl();

    String getAppIntro();

    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgUrl();

    String getVideoUrl();

    String getECPM();

    NMPlayerView getNmApAdVideo(Activity activity);

    void registerPACAViews(Activity activity, View adView, List<View> clickViews, NMNativeADEventListener listener);

    void destroy();
}
