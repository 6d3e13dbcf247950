/*
 * Displays a downloaded splash-ad bitmap inside a SplashImageView and reports the result.
 * DownloadImageTask calls onLoad or onError. On load, the image is sized from the ad data, shown,
 * and optionally tied to the ad's link. The view's error listener is then told it loaded, and
 * StartManager.sv receives the view and its child layouts. Both failure paths report code 50009
 * through the same listener.
 */
package app.mobile;

import android.graphics.Bitmap;
import android.view.View;

import cj.mobile.adsdk.lib.helper.imp.StartManager;
import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;
import cj.mobile.fw.component.splash.SplashImageView;

/**
 * 闪屏广告图片加载回调
 */
public final class SplashImageLoadCallback implements DownloadImageTask.Callback {
    
    public final SplashImageView imageView;
    public final AdData adInfo;
    
    public SplashImageLoadCallback(SplashImageView imageView, AdData adInfo) {
        this.imageView = imageView;
        this.adInfo = adInfo;
    }
    
    @Override
    public final void onLoad(Bitmap bitmap) {
        // Without ad data the bitmap is dropped, nothing is shown and StartManager is never
        // reached.
        if (adInfo == null) {
            notifyError(50009, new Exception("广告数据为空"));
            return;
        }
        
        // 设置图片布局参数和内容
        View splashImage = imageView.splashImage;
        // A missing image view only skips the display; the loaded notification and the
        // StartManager handoff below still run.
        if (splashImage != null) {
            splashImage.setLayoutParams(SplashImageView.createLayoutParams(imageView, adInfo));
            imageView.splashImage.setImageBitmap(bitmap);
            imageView.splashImage.setVisibility(View.VISIBLE);
            
            // 开启 fitToScreen 时用链接信息调用 AdLinkOpener
            if (imageView.fitToScreen) {
                // An ad without link info passes an empty URL to AdLinkOpener.
                String linkUrl = adInfo.getLinkInfo() != null ? 
                    adInfo.getLinkInfo().url : "";
                AdLinkOpener.open(imageView.getContext(), linkUrl, imageView.advertLayout);
            }
        }
        
        // 通知加载完成
        notifyAdLoaded();
        
        // 交给 StartManager 处理广告内容
        new StartManager().sv(
            imageView.getContext(), 
            imageView, 
            adInfo, 
            imageView.advertLayout, 
            imageView.hotArea, 
            imageView.shakeLayout,
            imageView.extraView);
    }
    
    @Override
    public final void onError(Exception e) {
        // Download failures share code 50009 with missing ad data, so the two cannot be told apart
        // by code alone.
        notifyError(50009, e);
    }
    
    /**
     * 通知广告加载完成
     */
    private void notifyAdLoaded() {
        // With no listener set, both notifications are silently skipped.
        AdErrorListener listener = imageView.errorListener;
        if (listener != null) {
            listener.onLoaded();
        }
    }
    
    /**
     * 通知广告错误
     */
    private void notifyError(int errorCode, Exception e) {
        AdErrorListener listener = imageView.errorListener;
        if (listener != null) {
            listener.onError(imageView, errorCode, e);
        }
    }
}
