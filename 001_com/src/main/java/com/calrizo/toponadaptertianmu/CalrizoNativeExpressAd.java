/*
 * Wraps one received template-type native ad for the mediation framework. getAdMediaView supplies
 * the SDK's ready-made view, and prepare starts its rendering. CalrizoNativeAdapter forwards
 * expose, click and close callbacks here, and they become impression, click and dislike
 * notifications. destroy drops the cached view and releases the ad info, so later calls to
 * getAdMediaView or renderExpressAd produce nothing.
 */
package com.calrizo.toponadaptertianmu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.listener.NativeExpressAdListener;

import java.util.List;

public class CalrizoNativeExpressAd extends CustomNativeAd implements NativeExpressAdListener {

    private NativeExpressAdInfo nativeExpressAdInfo;
    private boolean isBidding;
    /**
     * Cached so that later calls return the same view without clearing the container again.
     */
    private View mMediaView;

    public CalrizoNativeExpressAd(Context context, NativeExpressAdInfo nativeExpressAdInfo, boolean isBidding) {
        this.nativeExpressAdInfo = nativeExpressAdInfo;
        this.isBidding = isBidding;
    }

    @Override
    public View getAdMediaView(Object... viewGroup) {
        try {
            if (mMediaView == null) {
                if (nativeExpressAdInfo != null) {
                    // Only the first argument is read. An empty array throws, and the catch below
                    // returns null. The container is emptied before the SDK view is taken.
                    Object obj = viewGroup[0];
                    if (obj != null && obj instanceof ViewGroup) {
                        ((ViewGroup) obj).removeAllViews();
                        mMediaView = nativeExpressAdInfo.getAdView();
                    }
                }
            }
            return mMediaView;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        super.prepare(view, nativePrepareInfo);
        // Rendering starts on every call to prepare; if the ad info has been released, the call
        // does nothing.
        renderExpressAd();
    }

    public void renderExpressAd() {
        if (nativeExpressAdInfo != null) {
            nativeExpressAdInfo.render();
        }
    }

    @Override
    public void destroy() {
        mMediaView = null ;
        if (nativeExpressAdInfo != null) {
            nativeExpressAdInfo.release();
            nativeExpressAdInfo = null;
        }
    }

    @Override
    public void onAdExpose(NativeExpressAdInfo nativeExpressAdInfo) {
        notifyAdImpression();
    }

    @Override
    public boolean isNativeExpress() {
        // true marks this as a template ad whose entire view comes from the SDK.
        return true;
    }

    @Override
    public void onAdClick(NativeExpressAdInfo nativeExpressAdInfo) {
        notifyAdClicked();
    }

    @Override
    public void onAdClose(NativeExpressAdInfo nativeExpressAdInfo) {
        // A close from the SDK is reported to the framework as a dislike.
        notifyAdDislikeClick();
    }

    @Override
    public void onRenderFailed(NativeExpressAdInfo adInfo, int code, String message) {

    }

    @Override
    public void onAdReceive(List<NativeExpressAdInfo> adInfos) {

    }

    @Override
    public void onAdFailed(int code, String message) {

    }
}
