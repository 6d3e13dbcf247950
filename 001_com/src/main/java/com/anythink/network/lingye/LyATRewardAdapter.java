/*
 * Bridges the CJ SDK's rewarded video into the AnyThink rewarded-video adapter contract. A load
 * reads unit_id, initializes the SDK through LyATInitManager, then builds a CJRewardVideo whose
 * listener maps SDK events onto the framework's load, bidding and impression listeners. When
 * startBiddingRequest started the load, the loaded ad's eCPM is sent as a bid instead of a plain
 * cache-loaded signal. show plays the held ad only while the SDK reports it valid.
 */
package com.anythink.network.lingye;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cj.mobile.CJRewardVideo;
import cj.mobile.listener.CJRewardListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;

public class LyATRewardAdapter extends CustomRewardVideoAdapter {

    public static final String TAG = "LyATRewardAdapter";
    private CJRewardVideo rewardVideoAd;

    //广告位ID
    private String placementId;

    @Override
    public int baseOnAdapterBridgeVersion() {
        return LyATInitManager.getInstance().getAdapterBridgeVersion();
    }

    /**
     * Releases the SDK ad so that isAdReady and show treat the adapter as having no ad.
     */
    @Override
    public void destory() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }

    }

    @Override
    public String getNetworkName() {
        return LyATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return LyATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Readiness comes from the SDK's isValid check on the held ad.
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // placementId is stored before validation, so getNetworkPlacementId returns it even if
        // this load fails right away.
        placementId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        if (TextUtils.isEmpty(placementId) || context == null) {
            notifyATLoadFail("2001001", "lingye: unit_id or context is empty");
            return;
        }
        // Init uses the application context, while startLoad gets the original context, which it
        // passes to setMainActivity.
        final Context applicationContext = context.getApplicationContext();
        LyATInitManager.getInstance().initSDK(applicationContext, serverExtras, new MediationInitCallback() {
            @Override
            public void onFail(String s) {
                //初始化失败
                notifyATLoadFail("2001001", s);
            }

            // Loading begins only after init succeeds; an init failure is reported as load failure
            // 2001001 with the init message.
            @Override
            public void onSuccess() {
                startLoad(context, serverExtras);
            }
        });
    }

    @Override
    public void show(Activity activity) {
        try {

            // Reports play failure 5001000 instead of showing when the ad is missing or no longer
            // valid.
            if (rewardVideoAd == null || !rewardVideoAd.isValid()) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayFailed("5001000", "rewardedAd is null or is not ready");
                }
            } else {
                rewardVideoAd.showAd(activity);
            }
        } catch (Throwable e) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("5001000", "rewardedAd show exception:" + e.getMessage());
            }
        }
    }

    /**
     * Set before the shared load path runs; onLoad reads it to send the result to mBiddingListener
     * rather than mLoadListener.
     */
    private boolean biddingRequested = false;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener bidListener) {
        //开启竞价请求
        biddingRequested = true;
        // Reuses the normal load path; the bid result arrives later from onLoad, and true means
        // the request was started.
        loadCustomNetworkAd(context, serverExtras, localExtras);

        return true;
    }

    /**
     * Builds a new CJRewardVideo on each load, replacing the field, and configures it fully,
     * listener included, before loadAd is called with placementId. Preloading is turned off, and
     * the framework's user id and mUserData are passed as the user id and extend data.
     */
    private void startLoad(final Context context, final Map<String, Object> serverExtras){
        try {
            Thread.currentThread().getName();

            rewardVideoAd = new CJRewardVideo();
            rewardVideoAd.setMainActivity(context)
                    .setIsPreLoad(false)
                    .setUserId(getUserId())
                    .setExtend(mUserData)
                    .setListener(new CJRewardListener() {
                        @Override
                        public void onLoad() {

                            // Checks the field rather than a captured reference, so a destory
                            // before this callback turns the load into a failure.
                            if (rewardVideoAd != null) {
                                if (biddingRequested) {
                                    if (mBiddingListener != null) {

                                        int price = rewardVideoAd.getEcpm();
                                        // A non-positive eCPM, for example 0, is sent as the
                                        // failed bid 2001001|error price: 0, and no success
                                        // follows.
                                        if (price <= 0) {
                                            mBiddingListener.onC2SBidResult(ATBiddingResult.fail("2001001|error price: " + price));
                                            return;
                                        }
                                        // With a valid price, the ad is wrapped in
                                        // LyATBiddingNotice and the bid is reported in RMB cents,
                                        // with the current time in milliseconds as the token
                                        // string.
                                        LyATBiddingNotice lyBiddingNotice = new LyATBiddingNotice(rewardVideoAd);

                                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, "" + System.currentTimeMillis(), lyBiddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                                    }
                                } else {
                                    if (mLoadListener != null) {
                                        mLoadListener.onAdCacheLoaded();
                                    }
                                }
                            } else {
                                notifyATLoadFail("2001001", "mRewardVideoAd is null");
                            }
                        }

                        // Play start is reported from onShow instead, so this callback does
                        // nothing.
                        @Override
                        public void onVideoStart() {
                        }

                        @Override
                        public void onShow() {
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayStart();
                            }
                        }

                        // The reward text from the SDK is not used; the framework only receives
                        // the reward event.
                        @Override
                        public void onReward(String s) {
                            if (mImpressionListener != null) {
                                mImpressionListener.onReward();
                            }
                        }

                        @Override
                        public void onVideoEnd() {
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayEnd();
                            }
                        }

                        // LyATConst.loadFail converts each SDK error, tagged with onError as its
                        // source, into a load failure.
                        @Override
                        public void onError(String s, String s1) {
                            LyATConst.NetworkFail networkFail = LyATConst.loadFail(s, s1, "onError");
                            notifyATLoadFail(networkFail.code, networkFail.message);
                        }

                        @Override
                        public void onClose() {
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdClosed();
                            }
                        }

                        @Override
                        public void onClick() {
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayClicked();
                            }
                        }
                    });
            rewardVideoAd.loadAd(placementId);
        } catch (Throwable e) {
            // Exceptions while building or starting the load become load failure 2001001 carrying
            // the exception message.
            notifyATLoadFail("2001001", "lingye startLoadAd exception:" + e.getMessage());
        }
    }
}
