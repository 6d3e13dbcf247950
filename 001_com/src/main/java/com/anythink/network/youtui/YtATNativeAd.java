package com.anythink.network.youtui;

import android.app.Activity;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;
import java.util.Map;

/**
 * One native load of the YouTui network (unified or express), reporting through AdListener.
 */
public abstract class YtATNativeAd {

    public abstract void loadAd(Activity activity, SAAllianceAd saAd, String posId, String userId, String extraInfo,
                                Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void destroy();

    public interface AdListener {
        void onNativeAdFailToLoad(String code, String msg);

        /**
         * The final result; youtuiBidPrice is the eCPM in RMB cents.
         */
        void onNativeAdLoadSuccess(List<CustomNativeAd> nativeAdDataList, SAAllianceAd callbackAd, double youtuiBidPrice);

        /**
         * The ad data arrived, before any rendering.
         */
        void onNativeAdDataLoaded(List<CustomNativeAd> nativeAdDataList, SAAllianceAd callbackAd, double youtuiBidPrice);
    }
}
