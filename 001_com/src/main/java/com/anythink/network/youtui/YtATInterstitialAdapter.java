/*
 * Loads and shows YouTui interstitial ads for the mediation layer, either as a plain load or as a
 * client-side bid. loadCustomNetworkAd checks the unit id and that the context is an Activity,
 * then waits for the shared init manager before loadInterstitialAd requests the ad. On load the ad
 * is stored, marked ready and given listeners that pass show, click, close, video and error events
 * to the impression listener. The bidding flag set by startBiddingRequest decides whether the
 * result goes to the bidding listener with a price or to the load listener. show plays a ready ad
 * once and clears the ready flag.
 */
package com.anythink.network.youtui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdVideoListener;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;

public class YtATInterstitialAdapter extends CustomInterstitialAdapter {

    public static final String TAG = "YtATInterstitialAdapter";

    /**
     * Default handed to YtATConst.resolveVideoMuted together with the server extras.
     */
    private static final int DEFAULT_MUTE_VALUE = 1;

    /**
     * Overwritten on every load from the server extras; the initial true is only seen before the
     * first load.
     */
    private boolean muted = true;
    private String placementId;

    /**
     * The loaded ad; saAd is the SDK object that requested it and is the one that performs the
     * show.
     */
    private SAInterstitialAd interstitialAd;
    private SAAllianceAd saAd;
    /**
     * Set only by startBiddingRequest; it sends the load result to the bidding listener instead of
     * the load listener.
     */
    private boolean bidding=false;
    /**
     * True from a successful load until show or destory; isAdReady and show both require it.
     */
    private boolean ready = false;

    @Override
    public int baseOnAdapterBridgeVersion() {
        return YtATInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public void destory() {
        // The ad is released even if its destroy throws, then saAd and ready are cleared so
        // isAdReady turns false.
        if (interstitialAd != null) {
            try {
                interstitialAd.destroy();
            } catch (Throwable ignored) {
            }
            interstitialAd = null;
        }
        saAd = null;
        ready = false;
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
    public String getNetworkSDKVersion() {
        return YtATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        return interstitialAd != null && ready;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Both unit_id and muting come from the server extras; a missing unit id or null context
        // fails the load without any SDK call.
        placementId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        muted = YtATConst.resolveVideoMuted(serverExtra, DEFAULT_MUTE_VALUE);
        if (!TextUtils.isEmpty(placementId) && context != null) {
            // The ad is created from the Activity, so a plain Context is rejected before init
            // starts.
            if (!(context instanceof Activity)) {
                notifyATLoadFail("", "youtui interstitial: context must be Activity");
                return;
            }
            final Activity activity = (Activity) context;
            // Init gets the application context; the load waits for init to succeed, and an init
            // failure is reported as the load failure.
            YtATInitManager.getInstance().initSDK(context.getApplicationContext(), serverExtra, new MediationInitCallback() {
                @Override
                public void onSuccess() {
                    loadInterstitialAd(activity);
                }

                @Override
                public void onFail(String msg) {
                    notifyATLoadFail("", msg);
                }
            });

        } else {
            notifyATLoadFail("", "youtui: unit_id or context is empty");
        }
    }

    @Override
    public void show(Activity activity) {
        try {
            // All three conditions must hold; otherwise a video error is reported instead of
            // showing.
            if (saAd != null && interstitialAd != null && ready) {
                saAd.showInterstitial(activity);
            }else{
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdVideoError("", "mInterstitialAd is null or not ready");
                }
            }
            // Cleared after any attempt, so the same ad is never shown twice and isAdReady turns
            // false.
            ready=false;
        } catch (Throwable e) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoError("", "youtui show exception:" + e.getMessage());
            }
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Runs the normal load with the bidding flag on, so the load result is reported as a bid.
        bidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    private void loadInterstitialAd(Activity activity) {
        try {
            Thread.currentThread().getName();
            // A new SAAllianceAd is created for each load, replacing any earlier one; ready stays
            // false until the ad arrives.
            ready = false;
            saAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);
            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setPosId(placementId);
            params.setMute(muted);
            // The user id and, when present, the user data are sent along with the placement and
            // mute flag.
            params.setUserId(getUserId());
            if (!TextUtils.isEmpty(mUserData)) {
                params.setExtraInfo(mUserData);
            }
            saAd.loadSAInterstitialAd(params, new SAInterstitialAdLoadListener() {
                @Override
                public void onError(int code, String msg) {
                    notifyATLoadFail(String.valueOf(code), msg);
                }

                @Override
                public void onInterstitialAdLoad(SAInterstitialAd saInterstitialAd) {
                    // A null ad counts as a load failure.
                    if (saInterstitialAd == null) {
                        notifyATLoadFail("", "SAInterstitialAd is null");
                        return;
                    } else {

                        interstitialAd = saInterstitialAd;
                        // Marked ready before the listeners are attached, so isAdReady is already
                        // true when the bid or load result is reported.
                        ready = true;
                        interstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismiss() {
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdClose();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdShow();
                                }
                            }

                            @Override
                            public void onAdClick() {
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdClicked();
                                }
                            }

                            @Override
                            public void onAdError(int code, String msg) {
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdVideoError(String.valueOf(code), msg);
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });
                        interstitialAd.setInterstitialAdVideoListener(new SAInterstitialAdVideoListener() {
                            @Override
                            public void onVideoLoad() {
                            }

                            @Override
                            public void onVideoError(int errorCode, String msg) {
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdVideoError(String.valueOf(errorCode), msg);
                                }
                            }

                            @Override
                            public void onVideoStartPlay() {
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdVideoStart();
                                }
                            }

                            @Override
                            public void onVideoPause() {
                            }

                            @Override
                            public void onVideoComplete() {
                                if (mImpressListener != null) {
                                    mImpressListener.onInterstitialAdVideoEnd();
                                }
                            }
                        });
                        if (bidding) {
                            if (mBiddingListener != null) {
                                // The SDK price goes through YtATConst.parseEcpm; a result of 0 or
                                // less fails the bid, for example a price parsed as 0 gives "error
                                // price: 0".
                                long ecpm = YtATConst.parseEcpm(interstitialAd.getECPM());
                                if (ecpm <= 0) {
                                    mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + ecpm));
                                    return;
                                }
                                // A valid bid carries a notice built on saAd, the current time in
                                // milliseconds as its token, and the price in RMB cents.
                                final YtATBiddingNotice biddingNotice = new YtATBiddingNotice(saAd);
                                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm, "" + System.currentTimeMillis(), biddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                            }
                        } else {
                            // Without bidding, the ad is reported as loaded straight away.
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }

                    }
                }
                @Override
                public void onResourceLoad() {
                }
            });
        } catch (Throwable e) {
            // Exceptions while creating or requesting the ad become a load failure with the
            // exception message appended.
            notifyATLoadFail("", "youtui startLoadAd exception:" + e.getMessage());
        }
    }

}
