/*
 * Adapts the SDK's rewarded video ad to the mediation framework's custom reward video adapter. A
 * load first checks the unit id and the Activity context, then initializes the SDK through
 * YtATInitManager. After that it creates a fresh SAAllianceAd and requests a reward ad, and the
 * loaded ad's events are forwarded to the impression listener. Client-side bidding uses the same
 * load path: startBiddingRequest sets a flag so that a loaded ad is reported as a bid price
 * instead of a cache-loaded event. Load, show, the readiness check and destroy all share the
 * cached flag, the ad references and the reward info map.
 */
package com.anythink.network.youtui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.alliance.ssp.ad.bean.RewardInfo;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.HashMap;
import java.util.Map;

public class YtATRewardAdapter extends CustomRewardVideoAdapter {

    public static final String TAG = "YtATRewardAdapter";

    /**
     * Created anew on each load and used to show the ad; cleared in destory.
     */
    private SAAllianceAd saAd;
    /**
     * True only between a successful load and the next show attempt, load start or destroy; both
     * isAdReady and show require it.
     */
    private boolean isRewardVideoCached = false;
    private String placementId;

    /**
     * Created lazily when a reward is verified; until then, getNetworkInfoMap falls back to the
     * superclass map.
     */
    private Map<String, Object> mNetworkInfoMap;
    private SARewardVideoAd mRewardAd;

    /**
     * Set by startBiddingRequest. When true, a finished load is reported as a bid instead of a
     * cache-loaded event.
     */
    private boolean mIsTimelineBidding = false;
    private boolean mVideoMuted = false;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        mVideoMuted = YtATConst.resolveVideoMuted(serverExtra, 0);

        if (TextUtils.isEmpty(placementId) || context == null) {
            notifyATLoadFail("", "youtui: unit_id or context is empty");
            return;
        }

        // The SDK ad object is created from this Activity, so any other kind of context is
        // rejected before init starts.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "youtui reward: context must be Activity");
            return;
        }

        final Activity activity = (Activity) context;
        // Init uses the application context. The load starts only from the init success callback,
        // and an init failure is reported with an empty code and the init message.
        YtATInitManager.getInstance().initSDK(context.getApplicationContext(), serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoadAd(activity);
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });
    }

    private void startLoadAd(Activity activity) {
        try {
            Thread.currentThread().getName();
            // Clearing the flag first keeps isAdReady false while the new request is in flight,
            // even if an earlier ad is still held.
            isRewardVideoCached = false;

            saAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);

            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setUserId(getUserId());
            params.setPosId(placementId);
            params.setMute(mVideoMuted);
            // mUserData comes from the base adapter and is sent as extra info only when it is
            // non-empty.
            if (!TextUtils.isEmpty(mUserData)) {
                params.setExtraInfo(mUserData);
            }

            saAd.loadSARewardAd(params, new SARewardVideoAdLoadListener() {
                @Override
                public void onRewardVideoAdLoad(SARewardVideoAd rewardVideoAd) {
                    // A null ad counts as a load failure, even though the SDK called its success
                    // callback.
                    if (rewardVideoAd == null) {
                        notifyATLoadFail("", "SARewardVideoAd is null");
                        return;
                    }

                    mRewardAd = rewardVideoAd;
                    isRewardVideoCached = true;

                    // Each SDK event maps onto one impression listener call, and each call is
                    // skipped when no impression listener is set.
                    mRewardAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayStart();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayClicked();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayEnd();
                            }
                        }

                        @Override
                        public void onVideoError() {
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayFailed("", "youtui video error");
                            }
                        }

                        @Override
                        public void onRewardVerify(RewardInfo rewardInfo) {
                            // The reward info is stored before onReward fires, so it is already in
                            // getNetworkInfoMap when the listener reacts.
                            storeRewardInfo(rewardInfo);
                            if (mImpressionListener != null) {
                                mImpressionListener.onReward();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdClosed();
                            }
                        }
                    });

                    // In bidding mode the ad stays cached, but onAdCacheLoaded is not sent. The
                    // inherited bidding listener gets a price instead, and nothing is reported
                    // when that listener is null.
                    if (mIsTimelineBidding) {
                        if (mBiddingListener != null) {
                            final long price = YtATConst.parseEcpm(mRewardAd.getECPM());
                            // A parsed eCPM of zero or less is reported as a failed bid, with the
                            // price in the message. Otherwise the bid succeeds in RMB cents, with
                            // the current time in milliseconds as a string and a YtATBiddingNotice
                            // wrapping saAd.
                            if (price <= 0) {
                                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + price));
                            } else {
                                YtATBiddingNotice biddingNotice = new YtATBiddingNotice(saAd);
                                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, "" + System.currentTimeMillis(), biddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                            }
                        }
                        return;
                    }
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    notifyATLoadFail(String.valueOf(code), message);
                }

                @Override
                public void onResourceLoad() {
                }
            });
        } catch (Throwable t) {
            notifyATLoadFail("", "youtui startLoadAd exception:" + t.getMessage());
        }
    }

    private void storeRewardInfo(RewardInfo info) {
        try {
            if (mNetworkInfoMap == null) {
                mNetworkInfoMap = new HashMap<>();
            }
            if (info != null) {
                mNetworkInfoMap.put("at_reward_info", info.getExtraInfo());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        mIsTimelineBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public boolean isAdReady() {
        boolean isReady = mRewardAd != null && isRewardVideoCached;
        return isReady;
    }

    @Override
    public void show(Activity activity) {
        try {
            // The ad is shown through saAd rather than mRewardAd; it needs both references plus
            // the cached flag, and otherwise a play failure is reported.
            if (saAd != null && mRewardAd != null && isRewardVideoCached) {
                saAd.showRewardAd(activity);
            } else {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayFailed("", "mRewardAd is null or not ready");
                }
            }
            // The flag is cleared after every show attempt, whether or not the ad was shown, so a
            // loaded ad is shown at most once and isAdReady turns false.
            isRewardVideoCached = false;
        } catch (Throwable t) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("", "youtui show exception:" + t.getMessage());
            }
        }
    }

    @Override
    public void destory() {
        // Errors from the SDK's destroy are ignored, so the references and the flag are still
        // cleared.
        if (mRewardAd != null) {
            try {
                mRewardAd.destroy();
            } catch (Throwable ignored) {
            }
            mRewardAd = null;
        }
        saAd = null;
        isRewardVideoCached = false;
    }

    @Override
    public String getNetworkName() {
        return YtATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        if (mNetworkInfoMap != null) {
            return mNetworkInfoMap;
        }
        return super.getNetworkInfoMap();
    }

    @Override
    public String getNetworkSDKVersion() {
        return YtATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return YtATInitManager.getInstance().getAdapterBridgeVersion();
    }
}
