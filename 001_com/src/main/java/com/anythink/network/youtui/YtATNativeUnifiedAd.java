/*
 * Loads a single self-rendered native feed ad for a placement and reports it to an AdListener.
 * loadAd sets the position, mute flag, user id and optional extra info. The SDK callback then
 * wraps the returned data in a YtATFeedAd, together with the activity and the mute flag, and
 * reports it as a one-item success list priced by its eCPM. SDK errors, null data and exceptions
 * while starting the load all become load failures.
 */
package com.anythink.network.youtui;

import android.app.Activity;
import android.text.TextUtils;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.alliance.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YtATNativeUnifiedAd extends YtATNativeAd {

    private final String tag = "YtATNativeUnifiedAd";

    private final AdListener listener;

    public YtATNativeUnifiedAd(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(Activity activity, SAAllianceAd saAd, String posId, String userId, String extraInfo, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            // Unlike the express loader, this loader sends no accepted view size for this ad type.
            boolean muteOnStart = YtATConst.resolveVideoMuted(serverExtra, 1);

            Thread.currentThread().getName();

            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setPosId(posId);
            params.setMute(muteOnStart);
            params.setUserId(userId);
            if (!TextUtils.isEmpty(extraInfo)) {
                params.setExtraInfo(extraInfo);
            }

            // There is no separate data-loaded report or render step here; success is reported as
            // soon as the feed data arrives.
            saAd.loadSANativeFeedAd(params, new SANativeFeedAdLoadListener() {

                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onNativeAdFailToLoad(String.valueOf(code), message);
                    }
                }

                @Override
                public void onResourceLoad() {
                }

                @Override
                public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData data) {
                    // Null data is reported as a failure with an empty code rather than as an
                    // empty success list.
                    if (data == null) {
                        if (listener != null) {
                            listener.onNativeAdFailToLoad("", "native feed data is null");
                        }
                        return;
                    }
                    final long ecpm = YtATConst.parseEcpm(data.getECPM());
                    YtATFeedAd feedAd = new YtATFeedAd(activity, data, muteOnStart);
                    List<CustomNativeAd> customList = new ArrayList<>(1);
                    customList.add(feedAd);
                    if (listener != null) {
                        listener.onNativeAdLoadSuccess(customList, saAd, ecpm);
                    }
                }
            });
        } catch (Throwable t) {
            if (listener != null) {
                listener.onNativeAdFailToLoad("", "loadAd exception:" + t.getMessage());
            }
        }
    }

    @Override
    public void destroy() {
    }
}
