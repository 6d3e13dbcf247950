/*
 * Wraps one NativeAdInfo as a CustomNativeAd so the host can lay out the ad itself. The getters
 * read the wrapped info. prepare hands the host's parent view to it. destroy releases it and drops
 * the reference, after which the getters fall back to empty strings. When this object is the
 * NativeAdListener, clicks, closes and exposures become the matching notify calls.
 */
package com.calrizo.toponadaptertianmu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.calrizo.CalrizoSDK;
import com.calrizo.ad.bean.AppInfo;
import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.listener.NativeAdListener;

import java.util.List;

public class CalrizoSelfRenderAd extends CustomNativeAd implements NativeAdListener {
    /**
     * Cleared by destroy; every method that reads it checks it for null first.
     */
    private NativeAdInfo nativeAdInfo;
    private boolean isBidding;

    public CalrizoSelfRenderAd(NativeAdInfo nativeAdInfo, boolean isBidding) {
        this.isBidding = isBidding;
        this.nativeAdInfo = nativeAdInfo;
    }

    @Override
    public View getAdMediaView(Object... object) {
        return super.getAdMediaView(object);
    }

    @Override
    public String getTitle() {
        // The empty default applies only once the info is gone; a live info's own getTitle result,
        // null included, is returned unchanged.
        String title = "";
        if (nativeAdInfo != null) {
            title = nativeAdInfo.getTitle();
        }
        return title;
    }

    @Override
    public String getDescriptionText() {
        String desc = "";
        if (nativeAdInfo != null) {
            desc = nativeAdInfo.getDesc();
        }
        return desc;
    }

    @Override
    public String getMainImageUrl() {
        String imageUrl = "";
        if (nativeAdInfo != null) {
            imageUrl = nativeAdInfo.getImageUrl();
        }
        return imageUrl;
    }

    @Override
    public String getIconImageUrl() {
        String iconUrl = "";
        if (nativeAdInfo == null) {
            return iconUrl;
        }
        // No info gives an empty string, and an AppInfo gives its icon URL as is. Without an
        // AppInfo the main image URL stands in, so an ad with no app details still fills the icon
        // slot.
        AppInfo appInfo = nativeAdInfo.getAppInfo();
        if (appInfo != null) {
            return appInfo.getIconUrl();
        }
        return getMainImageUrl();
    }

    @Override
    public String getCallToActionText() {
        return super.getCallToActionText();
    }

    @Override
    public String getAdFrom() {
        return super.getAdFrom();
    }

    @Override
    public Bitmap getAdLogo() {
        // Decodes a new Bitmap from resources on every call. It reads the context from CalrizoSDK.
        return BitmapFactory.decodeResource(CalrizoSDK.getInstance().getContext().getResources(), R.drawable.topon_calrizo_icon_platform_icon);
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        return super.getCustomAdContainer();
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        super.prepare(view, nativePrepareInfo);
        if (nativeAdInfo != null) {
            // The parent view is cast to ViewGroup and passed as both arguments; a parent that is
            // not a ViewGroup throws ClassCastException. After destroy only the superclass prepare
            // runs.
            nativeAdInfo.registerView((ViewGroup) nativePrepareInfo.getParentView(), nativePrepareInfo.getParentView());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAdInfo != null) {
            nativeAdInfo.release();
            // Nulling after release keeps later getters, prepare and a second destroy away from
            // the released info.
            nativeAdInfo = null;
        }
    }

    @Override
    public void onAdClick(NativeAdInfo nativeAdInfo) {
        notifyAdClicked();
    }

    @Override
    public void onAdClose(NativeAdInfo nativeAdInfo) {
        // A close from the ad is reported to the host as a dislike click.
        notifyAdDislikeClick();
    }

    @Override
    public void onAdExpose(NativeAdInfo nativeAdInfo) {
        notifyAdImpression();
    }

    /**
     * Render failures and the two load callbacks below raise no notification.
     */
    @Override
    public void onRenderFailed(NativeAdInfo nativeAdInfo, int errorCode, String errorMsg) {

    }

    @Override
    public void onAdReceive(List<NativeAdInfo> nativeAdInfos) {

    }

    @Override
    public void onAdFailed(int errorCode, String errorMsg) {

    }

    @Override
    public boolean isNativeExpress() {
        // False marks the ad as self-rendered, matching the getters that supply raw text and image
        // URLs.
        return false;
    }
}
