/*
 * Loads native ads from the youtui SDK for the mediation framework. loadCustomNetworkAd reads
 * unit_id and unit_type, requires an Activity, and initialises the SDK through YtATInitManager. On
 * success, loadNativeAd creates an SAAllianceAd and picks a unified or express YtATNativeAd by
 * unit_type. One AdListener sends results either to the bidding listener, after
 * startBiddingRequest sets isBidding, with a YtATBiddingNotice for the SDK object, or to the load
 * listener. onNativeAdLoadSuccess gives the final load or bid result. onNativeAdDataLoaded passes
 * early data only to listeners that implement the extended interfaces.
 */
package com.anythink.network.youtui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingListenerExt;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListenerExt;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.List;
import java.util.Map;

public class YtATAdapter extends CustomNativeAdapter {

    public static final String TAG = YtATAdapter.class.getSimpleName();

    private String unitId;
    private String unitType = "0";

    private SAAllianceAd allianceAd;
    private boolean isBidding = false;


    @Override
    public int baseOnAdapterBridgeVersion() {
        return YtATInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        unitId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        // unit_type defaults to "0" when absent. loadNativeAd accepts only "0" and "1"; any other
        // value fails the load.
        unitType = ATInitMediation.getStringFromMap(serverExtra, "unit_type", "0");

        if (TextUtils.isEmpty(unitId) || context == null) {
            notifyATLoadFail("", "youtui: unit_id or context is empty");
            return;
        }

        // createSAAllianceAd needs an Activity. Any other context fails here, before SDK init is
        // attempted.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "youtui native: context must be Activity");
            return;
        }

        Activity activity = (Activity) context;
        YtATInitManager.getInstance().initSDK(context.getApplicationContext(), serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Loading starts only after init succeeds, with the captured Activity. Init itself
                // received the application context.
                loadNativeAd(activity, serverExtra, localExtra);
            }

            @Override
            public void onFail(String s) {
                notifyATLoadFail("", s);
            }
        });

    }

    @Override
    public String getNetworkName() {
        return YtATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YtATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Set before loading so the listener callbacks take the bidding branch. It is never reset
        // here.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void destory() {
        // Destroys the format-specific loader and drops the SDK ad object. Both are recreated on
        // the next loadNativeAd.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        allianceAd = null;
    }

    /**
     * Holds the loader chosen by unit_type in loadNativeAd, either YtATNativeUnifiedAd or
     * YtATNativeExpressAd.
     */
    private YtATNativeAd nativeAd;

    private void loadNativeAd(Activity activity, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(activity);

            YtATNativeAd.AdListener adListener = new YtATNativeAd.AdListener() {

                @Override
                public void onNativeAdFailToLoad(String code, String msg) {
                    notifyATLoadFail(code, msg);
                }

                /**
                 * 获取广告数据回调
                 * @param nativeAdDataList 广告数据
                 */
                @Override
                public void onNativeAdLoadSuccess(List<CustomNativeAd> nativeAdDataList, SAAllianceAd callbackAd, double youtuiBidPrice) {

                    // A null or empty list counts as a failed load with an empty error code.
                    if (nativeAdDataList == null || nativeAdDataList.isEmpty()) {
                        notifyATLoadFail("", "nativeAdDataList is null");
                        return;
                    }
                    CustomNativeAd[] ads = nativeAdDataList.toArray(new CustomNativeAd[nativeAdDataList.size()]);

                    if (isBidding) {
                        if (mBiddingListener != null) {
                            // A price of 0 or below fails the bid. Otherwise the price is sent in
                            // RMB cents with only ads[0] attached. For example, 3 ads at 150.0
                            // give a bid of 150 carrying the first ad, while the non-bidding path
                            // caches all 3.
                            if (youtuiBidPrice <= 0) {
                                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + youtuiBidPrice));
                            } else {
                                YtATBiddingNotice biddingNotice = new YtATBiddingNotice(callbackAd);
                                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(youtuiBidPrice, System.currentTimeMillis() + "", biddingNotice, ATAdConst.CURRENCY.RMB_CENT), ads[0]);
                            }
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(ads);
                        }
                    }
                }

                @Override
                public void onNativeAdDataLoaded(List<CustomNativeAd> nativeAdDataList, SAAllianceAd callbackAd, double youtuiBidPrice) {

                    // This early-data callback stays silent on empty data. Unlike
                    // onNativeAdLoadSuccess, it reports no failure.
                    if (nativeAdDataList == null || nativeAdDataList.isEmpty()) {
                        return;
                    }
                    CustomNativeAd[] ads = nativeAdDataList.toArray(new CustomNativeAd[nativeAdDataList.size()]);

                    if (isBidding) {
                        // Early results go out only when the listener implements
                        // ATBiddingListenerExt or ATCustomLoadListenerExt. A price of 0 or below
                        // sends nothing from here.
                        if (mBiddingListener instanceof ATBiddingListenerExt) {
                            if (!(youtuiBidPrice <= 0)) {
                                YtATBiddingNotice biddingNotice = new YtATBiddingNotice(callbackAd);
                                ((ATBiddingListenerExt) mBiddingListener).onC2SBiddingResultWithData(ATBiddingResult.success(youtuiBidPrice, System.currentTimeMillis() + "", biddingNotice, ATAdConst.CURRENCY.RMB_CENT), nativeAdDataList.get(0));
                            }
                        }
                    } else {

                        if (mLoadListener instanceof ATCustomLoadListenerExt) {
                            ((ATCustomLoadListenerExt) mLoadListener).onAdDataLoadedWithAds(ads);

                        }
                    }

                }
            };

            // unit_type "0" selects the unified loader and "1" the express loader. Any other value
            // ends the load with a failure before any request is made.
            if ("0".equals(unitType)) {
                nativeAd = new YtATNativeUnifiedAd(adListener);
            } else if ("1".equals(unitType)) {
                nativeAd = new YtATNativeExpressAd(adListener);
            } else {
                notifyATLoadFail("", "youtui not support this unit_type:" + unitType);
                return;
            }

            // The loader gets the user id and mUserData from the base adapter along with both
            // extras maps. Results come back through adListener.
            nativeAd.loadAd(activity, allianceAd, unitId, getUserId(), mUserData, serverExtra, localExtra);

        } catch (Throwable e) {
            // Any exception while creating or starting the loader is reported as a load failure
            // with an empty code.
            notifyATLoadFail("", "youtui startLoadAd exception:" + e.getMessage());
        }
    }
}
