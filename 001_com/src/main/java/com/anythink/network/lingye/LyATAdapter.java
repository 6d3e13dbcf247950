/*
 * Lingye native adapter for the mediation layer. A load reads unit_id and unit_type from the
 * server extras and fails at once when the id or context is missing. It then initializes the
 * network through LyATInitManager and, on success, builds a unified ("0") or express ("1")
 * LyATNativeAd. One shared listener turns that ad's callback into either a client-side bid result
 * or a plain cache-loaded event, depending on the bidding flag that startBiddingRequest sets
 * before reusing the load path.
 */
package com.anythink.network.lingye;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.List;
import java.util.Map;

public class LyATAdapter extends CustomNativeAdapter{

    public final static String TAG = LyATAdapter.class.getSimpleName();

    /**
     * Ad built by the type switch of the latest load; destory releases and clears it.
     */
    private LyATNativeAd nativeAd;

    private String placementId;
    
    /**
     * Replaced on every load from unit_type, falling back to "0" when the key is absent.
     */
    private String unitType = "0";

    //bidding
    boolean bidding = false;

    @Override
    public int baseOnAdapterBridgeVersion() {
        return LyATInitManager.getInstance().getAdapterBridgeVersion();
    }

    /**
     * Nulls the field after destroy, so a repeated call does nothing.
     */
    @Override
    public void destory() {

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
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
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        placementId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        unitType = ATInitMediation.getStringFromMap(serverExtra, "unit_type", "0");

        // Checked before init, so no SDK work starts without an id or context; both failures share
        // one code.
        if (TextUtils.isEmpty(placementId) || context == null) {
            notifyATLoadFail("2001001", "lingye: unit_id or context is empty");
            return;
        }

        // Init receives the application context, while the ad load in onSuccess receives the
        // original context.
        LyATInitManager.getInstance().initSDK(context.getApplicationContext(), serverExtra, new MediationInitCallback() {
            @Override
            public void onFail(String s) {
                notifyATLoadFail("2001001", s);
            }

            @Override
            public void onSuccess() {
                loadNativeAd(context, serverExtra, localExtra);
            }
        });
    }

    /**
     * Sets bidding before loading, so the ad object is built with bidding true and the result goes
     * to mBiddingListener. Returns true at once; the result arrives later through the listener.
     */
    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtra,
                                           Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        bidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    private void loadNativeAd(final Context context, final Map<String, Object> serverExtra, final Map<String, Object> localExtra) {

        try {
            LyATNativeAd.AdListener adListener = new LyATNativeAd.AdListener() {
                @Override
                public void onNativeAdFailToLoad(String code, String msg) {
                    LyATConst.NetworkFail fail = LyATConst.loadFail(code, msg, "onNativeAdFailToLoad");
                    notifyATLoadFail(fail.code, fail.message);
                }

                @Override
                public void onNativeAdLoadSuccess(List<CustomNativeAd> nativeAdDataList, Object realAd, double price) {
                    // A null or empty list is reported as a load failure, not as a success.
                    if (nativeAdDataList != null && !nativeAdDataList.isEmpty()) {
                        CustomNativeAd[] array = nativeAdDataList.toArray(new CustomNativeAd[nativeAdDataList.size()]);
                        if (bidding) {
                            if (mBiddingListener != null) {
                                // A non-positive price rejects the bid, e.g. price 0 gives the
                                // reason "2001001|error price: 0.0".
                                if (price <= 0){
                                    mBiddingListener.onC2SBidResult(ATBiddingResult.fail("2001001|error price: " + price));
                                }else {
                                    // Only the first ad goes with the bid. The notice wraps the
                                    // network's own ad object, the token is the current time in
                                    // milliseconds as text, and the price is in RMB cents.
                                    LyATBiddingNotice biddingNotice = new LyATBiddingNotice(realAd);
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis() + "", biddingNotice, ATAdConst.CURRENCY.RMB_CENT), array[0]);
                                }
                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded(array);
                            }
                        }
                    } else {
                        notifyATLoadFail("2001001", "nativeAdDataList is null");
                    }
                }
            };
            // Unit types other than "0" and "1" fail without calling loadAd.
            switch (unitType) {
                case "0": {
                    nativeAd = new LyATNativeUnifiedAd(bidding, adListener);
                    break;
                }
                case "1": {
                    nativeAd = new LyATNativeExpressAd(bidding, adListener);
                    break;
                }
                default: {
                    notifyATLoadFail("2001001", "lingye not support this type");
                    return;
                }
            }
            nativeAd.loadAd(context, placementId, serverExtra, localExtra);
        } catch (Throwable e) {
            notifyATLoadFail("2001001", "lingye startLoadAd exception:" + e.getMessage());
        }

    }


}
