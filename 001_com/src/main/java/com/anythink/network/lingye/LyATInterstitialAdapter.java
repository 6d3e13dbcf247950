/*
 * Bridges the lingye interstitial SDK wrapper into the AnyThink interstitial adapter contract. A
 * load reads unit_id from serverExtras, initializes the SDK through LyATInitManager, then creates
 * a LyATInterstitialAd with this adapter as its listener. Its callbacks land here and go either to
 * the bidding listener, with the ad's eCPM, or to the load and impression listeners. While an ad
 * is showing, onCreate keeps a weak reference to the SDK's own portrait or landscape interstitial
 * activity, which closeAd can finish and getMixInterstitialShowingWindow can expose. The
 * closeNotified flag, reset on each show, limits the close event to one per showing.
 */
package com.anythink.network.lingye;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;

import cj.mobile.CJFullScreenVideo;
import cj.mobile.CJInterstitial;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.core.api.bridge.ATBaseAdAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LyATInterstitialAdapter extends CustomInterstitialAdapter implements LyATInterstitial.AdListener {

    public static final String TAG = "LyATInterstitialAdapter";
    /**
     * Class names of the SDK activities that onCreate will track; any other activity is ignored.
     */
    private static final String PORTRAIT_ACTIVITY = "cj.mobile.fw.activity.PtgInteractionPortraitActivity";
    private static final String LANDSCAPE_ACTIVITY = "cj.mobile.fw.activity.PtgInteractionLandscapeActivity";
    private LyATInterstitial interstitialAd;
    /**
     * Weak so the adapter does not keep a finished activity alive; it is set only in onCreate and
     * cleared through clearActivityRef by show, destory and onDestroy.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Guards notifyInterstitialClosed so the SDK callback and closeAd together report at most one
     * close per show; show resets it to false.
     */
    private boolean closeNotified;
    //广告位ID
    private String unitId;

    @Override
    protected boolean isSupportAdCarousel() {
        return true;
    }

    @Override
    public int baseOnAdapterBridgeVersion() {
        return LyATInitManager.getInstance().getAdapterBridgeVersion();
    }

    /**
     * Returns an empty string on success and error text otherwise. When the wrapper's closeAd
     * returns non-empty text, the adapter falls back to finishing the tracked SDK activity if it
     * is still alive, and then counts the close as done. With no such activity, the wrapper's text
     * is passed back unchanged. An empty result from the wrapper counts as closed straight away.
     */
    @Override
    public String closeAd() {
        try {

            if(interstitialAd != null){

                String closeResult = interstitialAd.closeAd();

                if(!TextUtils.isEmpty(closeResult)){

                    Activity activity = null;
                    if (activityRef != null) {
                        activity = activityRef.get();
                    }

                    if (activity != null && !activity.isFinishing()) {
                        activity.getClass().getName();
                        activity.finish();
                        notifyInterstitialClosed();
                        return "";
                    }
                    return closeResult;
                }else {
                    notifyInterstitialClosed();
                }

                return "";
            }
        }catch (Throwable e){
            // Any exception becomes the returned error text, using the class name when there is no
            // message.
            return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
        }
        // Reached when startLoad has not created a wrapper or destory has released it.
        return "lyATInterstitialAd is null";
    }

    /**
     * Releases the SDK wrapper and drops the tracked activity, so a later closeAd returns the
     * null-ad text and isAdReady returns false.
     */
    @Override
    public void destory() {
        super.destory();

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        clearActivityRef();
    }

    @Override
    public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
        // A fresh map is built on each call, so callers may change it without affecting the
        // adapter.
        Map<Integer, Class<? extends ATBaseAdAdapter>> adapterMap = new HashMap<>();
        adapterMap.put(4, LyATSplashAdapter.class);
        adapterMap.put(0, LyATAdapter.class);
        return adapterMap;
    }

    /**
     * Prefers the window of the tracked SDK activity while it is alive and not finishing, then the
     * window the wrapper reports, and returns null when neither is available.
     */
    public Window getMixInterstitialShowingWindow() {

        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (activity != null && !activity.isFinishing()) {
            return activity.getWindow();
        }
        if (interstitialAd != null) {
            return interstitialAd.getShowingWindow();
        }
        return null;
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
        // Ready only after startLoad has created the wrapper and the wrapper itself reports ready.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // unit_id is stored before validation, so getNetworkPlacementId reflects the last request
        // even when that request fails at once.
        unitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        if (TextUtils.isEmpty(unitId) || context == null) {
            notifyATLoadFail("2001001", "lingye: unit_id or context is empty");
            return;
        }
        // The SDK is initialized with the application context, while startLoad receives the
        // original context given to this call.
        final Context applicationContext = context.getApplicationContext();
        LyATInitManager.getInstance().initSDK(applicationContext, serverExtras, new MediationInitCallback() {
            @Override
            public void onFail(String s) {
                notifyATLoadFail("2001001", s);
            }

            // Loading starts only after initialization succeeds; an init failure is reported as
            // load failure 2001001 with the init message.
            @Override
            public void onSuccess() {
                //初始化成功后的加载逻辑
                startLoad(context, serverExtras);
            }
        });
    }
    @Override
    public void onAdClicked() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdClicked();
        }
    }
    @Override
    public void onAdClosed() {
        notifyInterstitialClosed();
    }

    /**
     * Routes a successful SDK load. With biddingRequested set, the eCPM read from the loaded
     * CJFullScreenVideo or CJInterstitial goes to mBiddingListener instead of mLoadListener; any
     * other object type yields a price of 0.
     */
    @Override
    public void onAdLoaded(Object object) {
        if (object == null) {
            notifyATLoadFail("2001001", "object is null");
            return;
        }
        if (biddingRequested) {
            if (mBiddingListener != null) {
                int price = 0;
                if (object instanceof CJFullScreenVideo) {
                    price = ((CJFullScreenVideo) object).getEcpm();
                } else if (object instanceof CJInterstitial) {
                    price = ((CJInterstitial) object).getEcpm();
                }

                //价格异常
                if (price <= 0) {
                    // A price of 0 or less, for example the 0 from an unrecognised object type, is
                    // sent as the failed bid 2001001|error price: 0.
                    mBiddingListener.onC2SBidResult(ATBiddingResult.fail("2001001|error price: " + price));
                    return;
                }

                // The loaded object is wrapped in LyATBiddingNotice and handed over with the
                // success result; the current time in milliseconds serves as the token string, and
                // the price is reported in RMB cents.
                LyATBiddingNotice lyBiddingNotice = new LyATBiddingNotice(object);
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, "" + System.currentTimeMillis(), lyBiddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
            }
        } else {
            // Outside bidding, a load success only signals that the cache is loaded; the price is
            // not read.
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }
    }
    @Override
    public void onAdShown() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdShow();
        }
    }
    @Override
    public void onAdVideoEnd() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdVideoEnd();
        }
    }
    @Override
    public void onAdVideoStart() {
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdVideoStart();
        }
    }
    /**
     * Keeps the first matching SDK interstitial activity. It does so only while the wrapper
     * reports an activity source for its showing ad and no live activity is already held. Any
     * exception is swallowed so activity creation is not disturbed.
     */
    @Override
    public void onCreate(final Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            final String activityName = activity.getClass().getName();
            if (interstitialAd != null && interstitialAd.isShowingActivitySource() && isSupportedActivity(activityName) && (activityRef == null || activityRef.get() == null)) {
                activityRef = new WeakReference<>(activity);
            }
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
    }
    /**
     * Drops the reference only when the destroyed activity is the tracked one, compared by
     * identity, so other activities ending leave it intact.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.getClass().getName();

            if (activityRef != null && activityRef.get() == activity) {
                clearActivityRef();
            }
        } catch (Throwable throwable) {

            throwable.getMessage();
        }
    }
    /**
     * Each show starts a fresh cycle: the close guard is reset and any activity held from an
     * earlier show is dropped, so onCreate can capture the new one.
     */
    @Override
    public void show(Activity activity) {
        try {
            closeNotified = false;
            clearActivityRef();

            // A missing or unready ad is reported as video error 5001000 rather than thrown.
            if (interstitialAd == null || !interstitialAd.isReady()) {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdVideoError("5001000", "lyATInterstitialAd is null or is not ready");
                }
            } else {
                interstitialAd.showAd(activity);
            }
        } catch (Throwable e) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoError("5001000", "lyATInterstitialAd show exception:" + e.getMessage());
            }
        }
    }


    /**
     * Set by startBiddingRequest before the load starts; onAdLoaded reads it to choose between the
     * bidding and the plain load path.
     */
    boolean biddingRequested = false;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener bidListener) {
        //开启竞价请求
        biddingRequested = true;
        // Bidding reuses the normal load path; the result arrives later through onAdLoaded, and
        // true tells the framework the request was started.
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    /**
     * Creates a new wrapper on every load, replacing any previous one, with this adapter as its
     * listener, then loads with the stored unitId. Exceptions during creation or loading become
     * load failure 2001001.
     */
    private void startLoad(Context context, Map<String, Object> serverExtras){

        try {
            Thread.currentThread().getName();

            interstitialAd = new LyATInterstitialAd(this);
            interstitialAd.loadAd(context, unitId, serverExtras);

        } catch (Throwable e) {
            notifyATLoadFail("2001001", "lingye startLoadAd exception:" + e.getMessage());
        }
    }

    /**
     * Sends onInterstitialAdClose at most once per show, whether triggered by the SDK's onAdClosed
     * or by closeAd.
     */
    private void notifyInterstitialClosed() {
        if (closeNotified) {
            return;
        }
        closeNotified = true;
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdClose();
        }
    }

    /**
     * LyATConst.loadFail converts SDK load errors, tagged with the callback name, into the code
     * and message passed to notifyATLoadFail.
     */
    @Override
    public void onAdFailedToLoad(String errorCode, String errorMessage) {

        LyATConst.NetworkFail info = LyATConst.loadFail(errorCode, errorMessage, "onAdFailedToLoad");
        notifyATLoadFail(info.code, info.message);
    }

    /**
     * Playback errors are converted through LyATConst.showFail and are reported only when an
     * impression listener is set.
     */
    @Override
    public void onAdFailedToPLay(String errorCode, String errorMessage) {
        if (mImpressListener != null) {
            LyATConst.NetworkFail showFail = LyATConst.showFail(errorCode, errorMessage, "onAdFailedToPLay");
            mImpressListener.onInterstitialAdVideoError(showFail.code, showFail.message);
        }
    }

    private boolean isSupportedActivity(String activityName) {
        return PORTRAIT_ACTIVITY.equals(activityName) || LANDSCAPE_ACTIVITY.equals(activityName);
    }

    /**
     * Clears the referent as well as the field, so holders of the old WeakReference also see null.
     */
    private void clearActivityRef() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }


}
