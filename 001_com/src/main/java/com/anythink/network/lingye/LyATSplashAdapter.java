/*
 * Connects a CJSplash splash ad to the mediation framework's custom splash adapter.
 * loadCustomNetworkAd checks app_id and unit_id, initialises the network SDK through
 * LyATInitManager, and on success calls loadSplashAd to size and request the ad. The
 * CJSplashListener callbacks send a loaded ad either to the bidding listener, when
 * startBiddingRequest has set isBidding, or to the load listener. Show, click, close and
 * show-error events go to the impression listener. show only draws an ad that is still valid, and
 * destory releases it.
 */
package com.anythink.network.lingye;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.core.api.bridge.ATBaseAdAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.HashMap;
import java.util.Map;

public class LyATSplashAdapter extends CustomSplashAdapter {

    private final String logTag = LyATSplashAdapter.class.getSimpleName();

    private String unitId = "";
    /**
     * Set only by startBiddingRequest and never reset in this class. In onLoad it decides whether
     * a loaded ad reports a price or a plain cache-load.
     */
    boolean isBidding = false;

    /**
     * Created anew on each loadSplashAd call and cleared by destory. isAdReady and show both need
     * it non-null and still valid.
     */
    private CJSplash splashAd;

    @Override
    public int baseOnAdapterBridgeVersion() {
        return LyATInitManager.getInstance().getAdapterBridgeVersion();
    }

    @Override
    public void destory() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
        // Maps format keys 3 and 0 to the sibling LyATInterstitialAdapter and LyATAdapter classes,
        // so those formats can be served through this adapter's network.
        Map<Integer, Class<? extends ATBaseAdAdapter>> map = new HashMap<>();
        map.put(3, LyATInterstitialAdapter.class);
        map.put(0, LyATAdapter.class);
        return map;
    }

    @Override
    public String getNetworkName() {
        return LyATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return LyATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        return splashAd != null && splashAd.isValid();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // checkParams also stores unit_id into unitId as a side effect. It must run before
        // loadSplashAd, which reads unitId.
        if (!checkParams(serverExtra, localExtra)) {
            notifyATLoadFail("2001001", "app_id or slot_id is empty!");
            return;
        }

        // SDK init receives the application context. Loading still uses the caller's context,
        // whose display metrics size the ad.
        Context applicationContext = context.getApplicationContext();

        //init
        LyATInitManager.getInstance().initSDK(applicationContext, serverExtra, new MediationInitCallback() {
            @Override
            public void onFail(String message) {
                notifyATLoadFail("2001001", message);
            }

            @Override
            public void onSuccess() {
                // Loading starts only after init succeeds. An init failure is reported with code
                // 2001001 and the init message.
                loadSplashAd(context, serverExtra, localExtra);
            }
        });
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        try {
            new StringBuilder("show: ").append(viewGroup);
            if (splashAd != null && splashAd.isValid()) {
                /**
                 * 展示广告
                 *
                 * @param activity
                 * @param viewGroup
                 */
                splashAd.showAd(activity, viewGroup);
            } else {
                // A missing or expired ad does not throw. It goes through notifyShowFail, which
                // also reports a dismiss so the splash flow ends.
                notifyShowFail("mSplashAd is null or is not ready");
            }
        } catch (Throwable e) {
            // Any exception from the SDK during show becomes a show failure instead of escaping to
            // the caller.
            notifyShowFail(e.getMessage());
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // The flag must be set before loading so that onLoad takes the bidding branch. The load
        // itself follows the normal path.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    private void loadSplashAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Width and height come from the localExtra keys key_width and key_height. A missing key,
        // a non-numeric value or a value of 0 or below leaves 0, which falls back to the screen
        // size below. For example, key_width "abc" throws, the exception is swallowed, width stays
        // 0 and then becomes displayMetrics.widthPixels.
        int width = 0, height = 0;
        try {
            if (localExtra.containsKey("key_width")) {
                width = Integer.parseInt(localExtra.get("key_width").toString());
            }
        } catch (Throwable e) {
        }

        try {
            if (localExtra.containsKey("key_height")) {
                height = Integer.parseInt(localExtra.get("key_height").toString());
            }
        } catch (Throwable e) {
        }
        try {
            if (width <= 0) {
                width = context.getResources().getDisplayMetrics().widthPixels;
            }
            if (height <= 0) {
                height = context.getResources().getDisplayMetrics().heightPixels;
            }

            splashAd = new CJSplash();
            /**
             * 加载广告
             *
             * @param Context  上下文
             * @param slot_id  广告的唯一标识id
             * @param w        广告位借口的宽度
             * @param h        叨唠为接口的高度
             * @param listener 回调接口
             */
            splashAd.loadAd(context, unitId, width, height, new CJSplashListener() {
                @Override
                public void onClose() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdDismiss();
                    }
                }

                @Override
                public void onLoad() {
                    if (splashAd != null) {
                        if (isBidding) {
                            if (mBiddingListener != null) {
                                splashAd.getEcpm();
                                splashAd.isValid();
                                int ecpm = splashAd.getEcpm();
                                // A price of 0 or below is a failed bid. Otherwise the price goes
                                // out in RMB cents with the current time in milliseconds as a
                                // string and a LyATBiddingNotice wrapping this ad, and no separate
                                // cached ad object.
                                if (ecpm <= 0) {
                                    mBiddingListener.onC2SBidResult(ATBiddingResult.fail("2001001|error price: " + ecpm));
                                } else {
                                    LyATBiddingNotice biddingNotice = new LyATBiddingNotice(splashAd);
                                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm, "" + System.currentTimeMillis(), biddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                                }
                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    } else {
                        // Reached when splashAd has been cleared, for example by destory, before
                        // the load callback arrives.
                        notifyATLoadFail("2001001", "mSplashAd is null");
                    }
                }

                @Override
                public void onShow() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdShow();
                    }
                }

                @Override
                public void onError(String s1, String s2) {
                    // The SDK's two error strings are turned into a code and message by
                    // LyATConst.loadFail before the load failure is reported.
                    LyATConst.NetworkFail fail = LyATConst.loadFail(s1, s2, "onError");
                    notifyATLoadFail(fail.code, fail.message);
                }

                @Override
                public void onClick() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdClicked();
                    }
                }

                @Override
                public void onShowError(String s1) {
                    notifyShowFail(s1);
                }
            });


        } catch (Throwable e) {
            // Any exception while sizing or starting the load is reported as a load failure with
            // code 2001001.
            notifyATLoadFail("2001001", e.getMessage());
        }


    }

    private void notifyShowFail(String message) {
        // mDismissType is set to 99 before the listener is told, so the dismiss reported just
        // after carries that type.
        mDismissType = 99;
        if (mImpressionListener != null) {
            // The listener first receives the failure, built from 4001000, 5001000 and the
            // message, and then a dismiss. Without a listener nothing is reported.
            mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4001000", "5001000", message));
            mImpressionListener.onSplashAdDismiss();
        }
    }

    private boolean checkParams(Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        String appId = ATInitMediation.getStringFromMap(serverExtra, "app_id");
        // Both values are read from serverExtra. If either is empty, loadCustomNetworkAd fails
        // with 2001001 and does not start SDK init.
        unitId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");

        return !(TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId));
    }

}
