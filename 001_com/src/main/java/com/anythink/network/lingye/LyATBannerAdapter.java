/*
 * Lingye banner adapter. loadCustomNetworkAd, and startBiddingRequest through it, records the unit
 * id and reports a load failure. loadBanner holds the CJBanner path: it sizes the banner from the
 * screen width and optional key_width and key_height extras, then loads it for an Activity. On
 * onLoad it places the banner in a new FrameLayout before reporting either a bid price or a
 * cache-loaded event. Click, close and show callbacks are relayed to the impression listener.
 */
package com.anythink.network.lingye;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cj.mobile.CJBanner;
import cj.mobile.listener.CJBannerListener;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;

import java.util.Map;

public class LyATBannerAdapter extends CustomBannerAdapter {

    public static final String TAG = LyATBannerAdapter.class.getSimpleName();

    private FrameLayout bannerLayout;
    private CJBanner banner;
    private String placementId;

    //bidding
    boolean bidding = false;

    @Override
    public int baseOnAdapterBridgeVersion() {
        return LyATInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public void destory() {
        if (banner != null) {
            banner.destroy();
            banner = null;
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

    /**
     * Null until showBanner has run; each show replaces it with a new layout.
     */
    @Override
    public View getBannerView() {
        return bannerLayout;
    }

    /**
     * Ready only when a banner exists and the SDK reports it valid.
     */
    @Override
    public boolean isAdReady() {
        return banner != null && banner.isValid();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");
        // Reports failure for every request, after storing the unit id so getNetworkPlacementId
        // still returns it.
        notifyATLoadFail("2001001", "not support LingYe banner");
    }


    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtra,
                                           Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Sets the bidding flag, but the load it calls fails, so the bid ends as a load failure.
        bidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    private void loadBanner(final Context context, Map<String, Object> serverExtra) {

        try {
            // The banner SDK call takes an Activity; any other context fails before a banner is
            // created.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity == null) {
                notifyATLoadFail("2001001", "context is not activity");
                return;
            }

            // Width defaults to the screen width in pixels and height to 0 until the extras
            // override them.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = 0;
            // Parse errors are only printed. For example, key_width "320" followed by key_height
            // "abc" leaves width 320 and height 0, while a bad key_width skips key_height
            // entirely. A key mapped to null also lands here, through NullPointerException.
            try {
                if (serverExtra.containsKey("key_width")) {
                    width = Integer.parseInt(serverExtra.get("key_width").toString());
                }
                if (serverExtra.containsKey("key_height")) {
                    height = Integer.parseInt(serverExtra.get("key_height").toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Assigned before loadAd so onLoad can read the ECPM from this banner and wrap it in
            // the bid notice.
            banner = new CJBanner();
            banner.loadAd(activity, placementId, width, height, new CJBannerListener() {
                @Override
                public void onClick() {
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdClicked();
                    }
                }

                @Override
                public void onClose() {
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdClose();
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    LyATConst.NetworkFail fail = LyATConst.loadFail(code, msg, "onError");
                    notifyATLoadFail(fail.code, fail.message);
                }

                @Override
                public void onLoad() {
                    // Shown before any listener is told, so getBannerView already returns the
                    // filled layout.
                    showBanner(context);
                    if (bidding) {
                        if (mBiddingListener != null) {
                            // The ECPM is an int; zero or below rejects the bid, e.g. with the
                            // reason "2001001|error price: 0".
                            int price = banner.getEcpm();
                            if (price <= 0){
                                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("2001001|error price: " + price));
                            }else {
                                LyATBiddingNotice biddingNotice = new LyATBiddingNotice(banner);
                                // No cached ad object goes with a banner bid; the notice wraps the
                                // banner itself.
                                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis() + "", biddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                            }
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }
                }

                @Override
                public void onShow() {
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdShow();
                    }
                }
            });
        } catch (Throwable e) {
            // Throwables from the SDK calls become a load failure that carries their message.
            notifyATLoadFail("2001001", "lingye startLoadAd exception:" + e.getMessage());
        }

    }


    /**
     * Builds a fresh FrameLayout on each call, dropping any earlier one, and fills it only when a
     * banner exists.
     */
    private void showBanner(final Context context) {
        bannerLayout = new FrameLayout(context);
        if (banner != null) {
            banner.showAd(bannerLayout);
        }
    }


}
