package com.anythink.network.lingye;

import android.content.Context;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;
import java.util.Map;

/**
 * One native load of the network (unified or express), reporting through AdListener.
 */
public abstract class LyATNativeAd {

    public abstract void loadAd(Context context, String unitId, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void destroy();

    public interface AdListener {
        void onNativeAdFailToLoad(String code, String msg);

        /**
         * realAd is the SDK's ad object; price is its eCPM in RMB cents.
         */
        void onNativeAdLoadSuccess(List<CustomNativeAd> nativeAdDataList, Object realAd, double price);
    }
}
