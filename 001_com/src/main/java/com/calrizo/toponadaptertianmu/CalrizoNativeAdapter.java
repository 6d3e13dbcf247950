/*
 * Connects the mediation framework's native-ad requests to the Calrizo SDK. Both entry points
 * first record whether the request is a bid and which bidding listener to use. initAndLoadAd then
 * reads slot_id, render_type and key_width and initializes the SDK through CalrizoInitManager. On
 * success it switches to the main thread and builds either a NativeAd or a NativeExpressAd. The
 * first ad received is wrapped in CalrizoSelfRenderAd or CalrizoNativeExpressAd, and later click,
 * close and expose callbacks from the SDK are forwarded to that wrapper. isBidding decides where
 * every success or failure is reported, so it must be set before the load starts.
 */
package com.calrizo.toponadaptertianmu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.calrizo.ad.NativeAd;
import com.calrizo.ad.NativeExpressAd;
import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.entity.AdSize;
import com.calrizo.ad.listener.NativeAdListener;
import com.calrizo.ad.listener.NativeExpressAdListener;

import java.util.List;
import java.util.Map;

/**
 * Loads one Calrizo native ad, either self-rendered or template type as chosen by render_type. The
 * result goes to the load listener or to the bidding listener, depending on which entry point
 * started the load.
 */
public class CalrizoNativeAdapter extends CustomNativeAdapter {
    /**
     * Set from slot_id. getNetworkPlacementId returns it, and both ad types pass it to loadAd.
     */
    private String slotId;
    private NativeExpressAd nativeExpressAd; //渲染原生
    private NativeAd nativeAd; //自渲染
    /**
     * Wrapper for a template-type ad that is handed to the framework. It stays null until an ad
     * arrives, which is why the forwarding callbacks check it first.
     */
    private CalrizoNativeExpressAd calrizoNativeExpressAd;
    private CalrizoSelfRenderAd calrizoSelfRenderAd;
    /**
     * Set by whichever entry point started the load. Every outcome reads it to choose between the
     * bidding listener and mLoadListener.
     */
    private boolean isBidding;
    private ATBiddingListener biddingListener;
    /**
     * Template ad width in pixels. Zero means no usable key_width was given, and ensureWidth then
     * replaces it with the screen width.
     */
    private int width;
    /**
     * Holds render_type as text. Only "1" selects the self-rendered path; any other value,
     * including null when the key is absent, selects the template path.
     */
    private String adType;
    private static final String TAG = "SelfRendering";

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtras, final Map<String, Object> localExtras) {
        // Both fields are cleared so that an earlier bidding request on this instance cannot send
        // this plain load's results to the old bidding listener.
        isBidding = false;
        biddingListener = null;
        initAndLoadAd(context, serverExtras, localExtras);
    }

    @Override
    public boolean startBiddingRequest(final Context context, final Map<String, Object> serverExtras, final Map<String, Object> localExtras, final ATBiddingListener biddingListener) {
        isBidding = true;
        this.biddingListener = biddingListener;
        initAndLoadAd(context, serverExtras, localExtras);
        // The outcome arrives later through biddingListener, and true is returned at once.
        return true;
    }

    /**
     * 初始化SDK并加载广告
     */
    private void initAndLoadAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Both extraction steps run before initialization, so slotId, adType and width are already
        // set when startLoad runs.
        extractSlotId(serverExtras);
        extractWidth(localExtras);
        // Any initialization failure is reported as -1001 through notifyLoadError, which chooses
        // the listener from isBidding.
        CalrizoInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoad(context);
            }

            @Override
            public void onFail(String errorMessage) {
                notifyLoadError("-1001", errorMessage);
            }
        });
    }

    /**
     * 从服务器参数中提取slotId
     */
    private void extractSlotId(Map<String, Object> serverExtras) {
        // A missing key keeps the value from an earlier request. String.valueOf also accepts
        // non-string values, for example the number 123 becomes "123".
        if (serverExtras != null && serverExtras.containsKey("slot_id")) {
            slotId = String.valueOf(serverExtras.get("slot_id"));
        }
        if (serverExtras != null && serverExtras.containsKey("render_type")) {
            adType = String.valueOf(serverExtras.get("render_type"));
        }
        Log.e(TAG, "extractSlotId:adType " + adType);
    }

    /**
     * 从本地参数中提取宽度
     */
    private void extractWidth(Map<String, Object> localExtras) {
        // Width is reset on every load so an earlier request's width is not reused. A value that
        // does not parse as an int, such as "360.0", throws NumberFormatException, which is caught
        // and leaves 0 in place.
        width = 0;
        if (localExtras != null && localExtras.containsKey("key_width")) {
            try {
                Object object = localExtras.get("key_width");
                if (object != null) {
                    width = Integer.parseInt(object.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知加载错误
     */
    private void notifyLoadError(String errorCode, String errorMessage) {
        if (isBidding) {
            notifyBiddingError(errorCode, errorMessage);
        } else {
            notifyNormalLoadError(errorCode, errorMessage);
        }
    }

    /**
     * 通知竞价错误
     */
    private void notifyBiddingError(String errorCode, String errorMessage) {
        // A bidding failure carries only the message. errorCode is not used on this path, and no
        // ad object is attached.
        if (biddingListener != null) {
            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorMessage), null);
        }
    }

    /**
     * 通知普通加载错误
     */
    private void notifyNormalLoadError(String errorCode, String errorMessage) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(errorCode, errorMessage);
        }
    }

    /**
     * 开始加载广告
     */
    private void startLoad(final Context finalContext) {
        // Posting to the main thread means the SDK ad objects are created there, whatever thread
        // the init callback runs on.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                ensureWidth(finalContext);
                //渲染型=1、模板型=0
                if (TextUtils.equals(adType,"1")){
                    createRenderSelfAd(finalContext);
                }else {
                    createNativeExpressAd(finalContext);
                }
            }
        });
    }

    /**
     * 确保宽度有效
     */
    private void ensureWidth(Context context) {
        if (width == 0) {
            // For example, with no key_width on a screen 1080 pixels wide, the template ad is
            // requested with AdSize(1080, 0).
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * 渲染型
     */
    private void createRenderSelfAd(Context context) {
        Log.e(TAG, "createRenderSelfAd: " );
        // Kept in a field so that destory can release it.
        nativeAd = new NativeAd(context);
        nativeAd.setUseExoPlayer(true);
        nativeAd.setListener(new NativeAdListener() {
            @Override
            public void onRenderFailed(NativeAdInfo nativeAdInfo, int code, String message) {
                // A render failure is reported in the same way as a load failure, through
                // handleError.
                handleError(code, message);
            }

            @Override
            public void onAdReceive(List<NativeAdInfo> adInfos) {
                Log.e(TAG, "onAdReceive: " );
                handleSelfRenderReceive(adInfos, context);
            }

            @Override
            public void onAdClick(NativeAdInfo adInfo) {
                if (calrizoSelfRenderAd != null) {
                    calrizoSelfRenderAd.onAdClick(adInfo);
                }
            }

            @Override
            public void onAdClose(NativeAdInfo adInfo) {
                if (calrizoSelfRenderAd != null) {
                    calrizoSelfRenderAd.onAdClose(adInfo);
                }
            }

            @Override
            public void onAdExpose(NativeAdInfo adInfo) {
                if (calrizoSelfRenderAd != null) {
                    calrizoSelfRenderAd.onAdExpose(adInfo);
                }
            }

            @Override
            public void onAdFailed(int code, String message) {
                Log.e(TAG, "onAdFailed: "+message );
                handleError(code, message);
            }
        });
        nativeAd.loadAd(getNetworkPlacementId());
    }

    /**
     * 模版型
     */
    private void createNativeExpressAd(Context context) {
        // Only the width is given. ensureWidth has already replaced a width of 0 before this runs.
        nativeExpressAd = new NativeExpressAd(context, new AdSize(width, 0));
        nativeExpressAd.setUseExoPlayer(true);
        nativeExpressAd.setListener(new NativeExpressAdListener() {
            @Override
            public void onRenderFailed(NativeExpressAdInfo nativeExpressAdInfo, int code, String message) {
                handleError(code, message);
            }

            @Override
            public void onAdReceive(List<NativeExpressAdInfo> adInfos) {
                handleAdReceive(adInfos, context);
            }

            @Override
            public void onAdExpose(NativeExpressAdInfo adInfo) {
                if (calrizoNativeExpressAd != null) {
                    calrizoNativeExpressAd.onAdExpose(adInfo);
                }
            }

            @Override
            public void onAdClick(NativeExpressAdInfo adInfo) {
                if (calrizoNativeExpressAd != null) {
                    calrizoNativeExpressAd.onAdClick(adInfo);
                }
            }

            @Override
            public void onAdClose(NativeExpressAdInfo adInfo) {
                if (calrizoNativeExpressAd != null) {
                    calrizoNativeExpressAd.onAdClose(adInfo);
                }
            }

            @Override
            public void onAdFailed(int code, String message) {
                handleError(code, message);
            }
        });
        nativeExpressAd.loadAd(getNetworkPlacementId());
    }

    /**
     * 处理广告接收 模版型
     */
    private void handleAdReceive(List<NativeExpressAdInfo> adInfos, Context context) {
        // A null or empty list is reported as -1002 "adInfo no ad". Otherwise only the first ad in
        // the list is used.
        if (adInfos == null || adInfos.isEmpty()) {
            notifyAdNotFound();
            return;
        }
        NativeExpressAdInfo adInfo = adInfos.get(0);
        // The wrapper must be created before notifyAdLoaded, because that method hands over the
        // calrizoNativeExpressAd field. In the opposite order, the listener would receive null.
        createCalrizoNativeExpressAd(adInfo, context);
        notifyAdLoaded(adInfo);
    }

    /**
     * 处理广告接收 渲染型
     */
    private void handleSelfRenderReceive(List<NativeAdInfo> adInfos, Context context) {
        if (adInfos == null || adInfos.isEmpty()) {
            notifyAdNotFound();
            return;
        }
        NativeAdInfo adInfo = adInfos.get(0);
        // The same ordering applies here: notifySelfAdLoaded reads the calrizoSelfRenderAd field
        // that this call sets.
        createCalrizoSelfRenderAd(adInfo);
        notifySelfAdLoaded(adInfo);
    }

    /**
     * 创建TianmuNativeExpressAd 模版型
     */
    private void createCalrizoNativeExpressAd(NativeExpressAdInfo adInfo, Context context) {
        // isBidding is passed on so the wrapper knows which kind of request produced it.
        calrizoNativeExpressAd = new CalrizoNativeExpressAd(context, adInfo, isBidding);
    }

    /**
     * 创建TianmuSelfRenderAd 渲染型
     */
    private void createCalrizoSelfRenderAd(NativeAdInfo adInfo) {
        calrizoSelfRenderAd = new CalrizoSelfRenderAd(adInfo, isBidding);
    }

    /**
     * 通知广告加载成功
     */
    private void notifyAdLoaded(NativeExpressAdInfo adInfo) {
        if (isBidding) {
            // The price is the SDK's bid price, reported in RMB cents. The request id is the
            // current time in milliseconds, written as text.
            notifyBiddingSuccess(adInfo.getBidPrice(), "" + System.currentTimeMillis(), calrizoNativeExpressAd);
        } else {
            notifyNormalLoadSuccess(calrizoNativeExpressAd);
        }
    }

    /**
     * 自渲染通知广告加载成功
     */
    private void notifySelfAdLoaded(NativeAdInfo adInfo) {
        if (isBidding) {
            notifyBiddingSuccess(adInfo.getBidPrice(), "" + System.currentTimeMillis(), calrizoSelfRenderAd);
        } else {
            notifyNormalLoadSuccess(calrizoSelfRenderAd);
        }
    }

    /**
     * 通知竞价成功
     */
    private void notifyBiddingSuccess(double price, String requestId, BaseAd baseAd) {
        if (biddingListener != null) {
            // The wrapper is passed along with the successful bid result as the cached ad.
            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, requestId, null, ATAdConst.CURRENCY.RMB_CENT), baseAd);
        }
    }

    /**
     * 通知普通加载成功
     */
    private void notifyNormalLoadSuccess(CustomNativeAd customAd) {
        if (mLoadListener != null) {
            // The wrapper itself is passed to onAdCacheLoaded, so the framework can render and
            // track it.
            mLoadListener.onAdCacheLoaded(customAd);
        }
    }

    /**
     * 处理错误
     */
    private void handleError(int errorCode, String errorMessage) {
        // Integer SDK codes are turned into text for the listeners; for example, code 3 becomes
        // "3".
        notifyLoadError(String.valueOf(errorCode), errorMessage);
    }

    /**
     * 通知未找到广告
     */
    private void notifyAdNotFound() {
        // Chooses the listener the same way notifyLoadError does, but always uses the fixed code
        // -1002.
        if (isBidding) {
            notifyBiddingError("-1002", "adInfo no ad");
        } else {
            notifyNormalLoadError("-1002", "adInfo no ad");
        }
    }


    @Override
    public String getNetworkPlacementId() {
        // Returns null if slot_id has never been supplied.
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
    public void destory() {
        // Releases the template or self-rendered ad and its wrapper, and drops the bidding
        // listener so no later result reaches it.
        if (nativeAd != null) {
            nativeAd.release();
            nativeAd = null;
        }
        if (calrizoSelfRenderAd != null) {
            calrizoSelfRenderAd.destroy();
            calrizoSelfRenderAd = null;
        }
        if (nativeExpressAd != null) {
            nativeExpressAd.release();
            nativeExpressAd = null;
        }
        if (calrizoNativeExpressAd != null) {
            calrizoNativeExpressAd.destroy();
            calrizoNativeExpressAd = null;
        }
        biddingListener = null;
    }

    private void loadAd() {
    }
}
