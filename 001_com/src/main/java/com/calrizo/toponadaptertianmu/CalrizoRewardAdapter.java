/*
 * Connects the mediation framework's rewarded-ad requests to the Calrizo SDK. Both entry points
 * read slot_id and initialize the SDK through CalrizoInitManager. On success, startLoad moves to
 * the main thread, builds a RewardAd and loads it. The RewardAdInfo that comes back is kept in
 * mRewardAdInfo; isAdReady checks it and show uses it. Playback events go to mImpressionListener,
 * while load results go to the bidding listener or the load listener depending on isBidding.
 */
package com.calrizo.toponadaptertianmu;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.calrizo.ad.RewardAd;
import com.calrizo.ad.bean.RewardAdInfo;
import com.calrizo.ad.listener.RewardAdListener;

import java.util.Map;

/**
 * Loads and shows one Calrizo rewarded ad, and reports the result through the load listener or the
 * bidding listener.
 */
public class CalrizoRewardAdapter extends CustomRewardVideoAdapter {

    private String slotId;
    private RewardAd rewardAd;
    private RewardAdInfo mRewardAdInfo;
    /**
     * Set only by startBiddingRequest. startLoad and the load callbacks read it to choose a
     * listener.
     */
    private boolean isBidding;
    private ATBiddingListener biddingListener;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {

        // serverExtras must not be null here, and slot_id must hold a String for the cast to
        // succeed.
        if (serverExtras.containsKey("slot_id")) {
            slotId = (String) serverExtras.get("slot_id");
        }

        CalrizoInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoad(context);
            }

            @Override
            public void onFail(String s) {
                // An initialization failure on the plain load path is reported with code -1001.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("-1001", s);
                }
            }
        });
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        isBidding = true;
        this.biddingListener = biddingListener;
        if (serverExtras.containsKey("slot_id")) {
            slotId = (String) serverExtras.get("slot_id");
        }

        CalrizoInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoad(context);
            }

            @Override
            public void onFail(String s) {
                // The load listener is used only when no bidding listener was supplied.
                if (CalrizoRewardAdapter.this.biddingListener != null) {
                    CalrizoRewardAdapter.this.biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(s), null);
                } else if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("-1001", s);
                }
            }
        });
        return true;
    }

    private void startLoad(final Context context) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null context is reported before any SDK object is created; the plain load path
                // uses code -1.
                if (context == null) {
                    if (isBidding) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("context is null"), null);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("-1", "context is null");
                        }
                    }
                    return;
                }
                rewardAd = new RewardAd(context);
                rewardAd.setUseExoPlayer(true);
                // The sensor setting is taken from CalrizoATInitManager on every load.
                rewardAd.setSensorDisable(CalrizoATInitManager.getInstance().getSensorDisable());
                rewardAd.setListener(new RewardAdListener() {
                    @Override
                    public void onAdReceive(RewardAdInfo rewardAdInfo) {//广告加载成功
                        // The info is stored before anything is reported, so isAdReady becomes
                        // true even if the bid below is reported as failed.
                        mRewardAdInfo = rewardAdInfo;
                        if (isBidding) {
                            if (biddingListener != null) {
                                // A bid succeeds only with a positive price in RMB cents. A price
                                // of 0, or null info, is reported as "adInfo is null". Neither a
                                // request id nor a cached ad object is attached.
                                if (rewardAdInfo != null && rewardAdInfo.getBidPrice() > 0) {
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(rewardAdInfo.getBidPrice(), null, null, ATAdConst.CURRENCY.RMB_CENT), null);
                                } else {
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("adInfo is null"), null);
                                }
                            }
                        } else {
                            if (mLoadListener != null) {
                                // No ad object is passed here; the stored mRewardAdInfo is what
                                // show uses later.
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    }

                    @Override
                    public void onAdClick(RewardAdInfo rewardAdInfo) {//广告点击
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayClicked();
                        }
                    }

                    @Override
                    public void onAdClose(RewardAdInfo rewardAdInfo) {//广告关闭
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdClosed();
                        }
                    }

                    @Override
                    public void onAdExpose(RewardAdInfo rewardAdInfo) {//广告曝光
                        if (mImpressionListener != null) {
                            // Exposure is reported to the framework as the start of playback.
                            mImpressionListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void onAdFailed(int code, String message) {
                        if (isBidding) {
                            if (biddingListener != null) {
                                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(message), null);
                            }
                        } else {
                            if (mLoadListener != null) {
                                // Appending "" turns both values into text; for example, a null
                                // message becomes "null".
                                mLoadListener.onAdLoadError(code + "", message + "");
                            }
                        }
                    }

                    @Override
                    public void onAdReward(RewardAdInfo rewardAdInfo) {//广告奖励
                        if (mImpressionListener != null) {
                            // Rewards are reported only through mImpressionListener, not through
                            // any load or bidding path.
                            mImpressionListener.onReward();
                        }
                    }

                    @Override
                    public void onVideoCompleted(RewardAdInfo rewardAdInfo) {//广告视频播放完成
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayEnd();
                        }
                    }

                    @Override
                    public void onVideoError(RewardAdInfo rewardAdInfo, String s) {//广告播放错误
                        if (mImpressionListener != null) {
                            // The SDK supplies only a message for playback errors, so the code is
                            // fixed at -1.
                            mImpressionListener.onRewardedVideoAdPlayFailed("-1", s);
                        }
                    }

                    @Override
                    public void onVideoSkip(RewardAdInfo rewardAdInfo) {

                    }
                });
                rewardAd.loadAd(getNetworkPlacementId());
            }
        });

    }

    @Override
    public void show(Activity activity) {
        // show does nothing until an ad has been received, and again after destory has cleared it.
        if (isAdReady()) {
            mRewardAdInfo.showRewardAd(activity);
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return CalrizoInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Readiness means only that an ad info has been received and not yet released; the bid
        // outcome does not affect it.
        return mRewardAdInfo != null;
    }

    @Override
    public String getNetworkName() {
        return CalrizoInitManager.getInstance().getNetworkName();
    }

    @Override
    public void destory() {
        // Releases the loader and the received ad, then drops the bidding listener so no later
        // result reaches it.
        if (rewardAd != null) {
            rewardAd.release();
            rewardAd = null;
        }
        if (mRewardAdInfo != null) {
            mRewardAdInfo.release();
            mRewardAdInfo = null;
        }
        biddingListener = null;
    }

}
