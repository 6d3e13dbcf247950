/*
 * Loads and shows a splash ad through the CustomSplashAdapter contract, either as a plain load or
 * as a client-side bid. Both entry points read the slot ID from serverExtra and wait for
 * CalrizoInitManager to initialize the SDK. startLoad then builds a SplashAd on the main thread
 * and requests the slot. The listener stores the received SplashAdInfo, which isAdReady and show
 * depend on, and routes load results to biddingListener or mLoadListener according to isBidding.
 * Exposure, click, skip and close go to mImpressionListener.
 */
package com.calrizo.toponadaptertianmu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.calrizo.ad.SplashAd;
import com.calrizo.ad.bean.SplashAdInfo;
import com.calrizo.ad.listener.SplashAdListener;

import java.util.Map;

public class CalrizoSplashAdapter extends CustomSplashAdapter {
    /**
     * Set only by startBiddingRequest and never cleared, so for the rest of this instance's life
     * it decides whether results go to biddingListener or mLoadListener.
     */
    private boolean isBidding;
    private String slotId;
    private SplashAd splashAd;
    /**
     * Non-null once onAdReceive has run; together with splashAd it gates isAdReady and show.
     */
    private SplashAdInfo mSplashAdInfo;
    private ATBiddingListener biddingListener;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Without a slot_id key the previous slotId is kept (null on a fresh instance), and that
        // is what loadAd later receives; a non-String value throws ClassCastException.
        if (serverExtra.containsKey("slot_id")) {
            slotId = (String) serverExtra.get("slot_id");
        }
        CalrizoInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                Log.e("CalrizoSplashAdapter", "name = " + Thread.currentThread().getName());
                startLoad(context);
            }

            @Override
            public void onFail(String message) {
                if (mLoadListener != null) {
                    // Init failure on the plain load path is reported with the fixed code -1001
                    // and the init message.
                    mLoadListener.onAdLoadError("-1001", message);
                }
            }
        });
    }

    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        isBidding = true;
        this.biddingListener = biddingListener;
        if (serverExtra.containsKey("slot_id")) {
            slotId = (String) serverExtra.get("slot_id");
        }
        CalrizoInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                Log.e("CalrizoSplashAdapter", "name = " + Thread.currentThread().getName());
                startLoad(context);
            }

            @Override
            public void onFail(String message) {
                // SDK init failure on the bidding path is reported as a bid failure.
                if (CalrizoSplashAdapter.this.biddingListener != null) {
                    CalrizoSplashAdapter.this.biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(message), null);
                }
            }
        });
        // Returns true at once. The bid outcome arrives later through biddingListener, from the
        // init failure, from startLoad or from the SplashAdListener.
        return true;
    }

    private void startLoad(final Context context) {
        // SplashAd creation and loading run inside a Runnable posted to the main thread, whatever
        // thread the init callback used.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null context ends the load here. It is reported as a bid failure or as load
                // error -1, depending on isBidding.
                if (context == null) {
                    String msg = "context is null";
                    if (isBidding) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("-1", msg);
                        }
                    }
                    return;
                }
                splashAd = new SplashAd(context);
                splashAd.setUseExoPlayer(true);
                splashAd.setImmersive(true);
                splashAd.setSensorDisable(CalrizoATInitManager.getInstance().getSensorDisable());
                splashAd.setListener(new SplashAdListener() {
                    @Override
                    public void onAdReceive(final SplashAdInfo adInfo) {
                        // Stored before any check, so it is set even when the bid below is
                        // reported as failed.
                        mSplashAdInfo = adInfo;
                        if (isBidding) {
                            if (biddingListener != null) {
                                // A bid succeeds only with a positive price, reported in RMB
                                // cents. For example, price 150 gives success(150, ..., RMB_CENT),
                                // while a null info or a price of 0 gives a failure with the
                                // message adInfo is null.
                                if (adInfo != null && adInfo.getBidPrice() > 0) {
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(adInfo.getBidPrice(), null, null, ATAdConst.CURRENCY.RMB_CENT), null);
                                } else {
                                    String msg = "adInfo is null";
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
                                }
                            }
                        } else {
                            if (mLoadListener != null) {
                                // On the plain path the ad counts as loaded as soon as the info
                                // arrives; rendering waits for show.
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    }

                    @Override
                    public void onAdExpose(SplashAdInfo adInfo) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    @Override
                    public void onAdClick(SplashAdInfo adInfo) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }

                    @Override
                    public void onAdSkip(SplashAdInfo adInfo) {
                        // Skip and close both end the splash, so each one reports
                        // onSplashAdDismiss.
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onAdClose(SplashAdInfo adInfo) {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onAdFailed(int errorCode, String errorMsg) {
                        if (isBidding) {
                            if (biddingListener != null) {
                                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorMsg), null);
                            }
                        } else {
                            if (mLoadListener != null) {
                                // Code and message are turned into strings by concatenation, so a
                                // null message arrives as the text null.
                                mLoadListener.onAdLoadError("" + errorCode, "" + errorMsg);
                            }
                        }
                    }

                    // Countdown ticks and render results are not forwarded.
                    @Override
                    public void onAdTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onRenderFailed(SplashAdInfo adInfo, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onRenderSuccess(SplashAdInfo splashAdInfo) {

                    }
                });
                // slotId doubles as the network placement ID.
                splashAd.loadAd(getNetworkPlacementId());
            }
        });
    }

    @Override
    public void show(final Activity activity, final ViewGroup container) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // If no ad has been received yet, show does nothing and raises no callback.
                if (splashAd != null && mSplashAdInfo != null) {
                    // The container is emptied first so the splash view is its only child; render
                    // is called only after the view is attached.
                    container.removeAllViews();
                    container.addView(mSplashAdInfo.getSplashAdView());
                    mSplashAdInfo.render();
                }
            }
        });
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
    public String getNetworkName() {
        return CalrizoInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean isAdReady() {
        // True once the SplashAd exists and onAdReceive has delivered an ad.
        boolean isReady = false;
        if (splashAd != null && mSplashAdInfo != null) {
            isReady = true;
        }
        return isReady;
    }

    @Override
    public void destory() {
        // Clearing biddingListener makes any later bidding-path callback skip its report, since
        // each one checks it for null.
        if (splashAd != null) {
            splashAd.release();
        }
        biddingListener = null;
    }
}
