/*
 * Shows a splash ad image. initViews inflates the layout, keeps references to its image, hot-area
 * and shake views, and attaches it. setAd starts an asynchronous load of the ad's image URL and
 * hands the result to a callback that holds this view and the ad data; a config flag decides which
 * loader is used. createLayoutParams sizes the image against the view's aspect ratio, and
 * stopAnimations cancels the shake effect.
 */
package cj.mobile.fw.component.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.ad.ly.R;
import app.mobile.ContextProvider;
import app.mobile.SplashAdCallback;
import app.mobile.HotAreaHelper;
import app.mobile.SplashImageLoadCallback;
import cj.mobile.adsdk.lib.PtgAdSdk;
import cj.mobile.adsdk.lib.utils.TextUtil;
import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;
import cj.mobile.adsdk.lib.utils.ImageLoader;
import cj.mobile.fw.component.widgets.PtgShakeView;
import app.mobile.ImageRequest;
import app.mobile.AdData;

public class SplashImageView extends BaseCustomView{

    public FrameLayout advertLayout;
    public ImageView splashImage;
    public TextView hotArea;
    public LinearLayout shakeLayout;
    public PtgShakeView shakeView;
    /**
     * Written by createLayoutParams: true when one side of the image was shrunk to the image's
     * aspect ratio, false when the image fills the view.
     */
    public boolean fitToScreen = false;

    public SplashImageView(Context context) {
        super(context);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, so its root layout params are ignored and the
        // params built below are supplied when it is added.
        contentView = inflater.inflate(R.layout.fw_splash_image_layout, null);
        advertLayout = contentView.findViewById(R.id.ptgAdvertLayout);
        splashImage = contentView.findViewById(R.id.ptgSplashIv);
        hotArea = contentView.findViewById(R.id.ptgSplashHotArea);
        shakeLayout = contentView.findViewById(R.id.ptgSplashShakeLayout);
        shakeView = contentView.findViewById(R.id.ptgSplashShakeIv);
        HotAreaHelper.apply(hotArea);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(contentView, lp);
        setGravity(Gravity.CENTER);
    }

    /**
     * Reads the view's current width and height, so the result only makes sense once the view has
     * been laid out.
     */
    public static FrameLayout.LayoutParams createLayoutParams(SplashImageView splashImageView, AdData materialMeta) {
        int viewWidth = splashImageView.getWidth();
        int viewHeight = splashImageView.getHeight();
        int imgWidth = materialMeta.getImageWidth();
        int imgHeight = materialMeta.getImageHeight();
        int targetWidth = viewWidth;
        int targetHeight = viewHeight;
        // The threshold the view and image aspect ratios must differ by before one side is shrunk.
        final double first = 0.8d;
        // shrink one side to the image's aspect ratio when it differs strongly from the view's
        double viewRatio = ((double) viewHeight) / ((double) viewWidth);
        if (viewRatio > 1.0) {
            double imgRatio = ((double) imgHeight) / imgWidth;
            // Example: a 1080x2340 view gives a ratio of 2.17. A square 1080x1080 image has a
            // ratio of 1.0, and the difference of 1.17 exceeds 0.8, so the height becomes 1080. A
            // 1080x1920 image has a ratio of 1.78, the difference of 0.39 does not exceed 0.8, and
            // the image fills the view.
            if (viewRatio - imgRatio > first) {
                targetHeight = (int) (((double) viewWidth) * imgRatio);
                splashImageView.fitToScreen = true;
            } else {
                splashImageView.fitToScreen = false;
                // -1 equals MATCH_PARENT, so both sides fill the parent.
                targetWidth = -1;
                targetHeight = -1;
            }
        } else {
            double imgRatio = ((double) imgWidth) / imgHeight;
            // This landscape branch mirrors the portrait case with width and height swapped,
            // shrinking the width to height times the image's width/height ratio.
            if (((double) viewWidth) / ((double) viewHeight) - imgRatio > first) {
                targetWidth = (int) (((double) viewHeight) * imgRatio);
                splashImageView.fitToScreen = true;
            } else {
                splashImageView.fitToScreen = false;
                targetWidth = -1;
                targetHeight = -1;
            }
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(targetWidth, targetHeight);
        // Centring places a shrunk image in the middle with equal empty bands on either side.
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    public final void stopAnimations() {
        super.stopAnimations();
        PtgShakeView view = shakeView;
        if (view != null) {
            // Clears the animation running on the shake view's target and cancels the stored
            // animation. The field is set to null so that animation object is not started again.
            View targetView = view.targetView;
            if (targetView != null) {
                targetView.clearAnimation();
            }
            Animation shakeAnimation = view.shakeAnimation;
            if (shakeAnimation != null) {
                shakeAnimation.cancel();
                view.shakeAnimation = null;
            }
        }
    }

    @Override
    public void setAd(final AdData materialMeta) {
        if (PtgAdSdk.getConfig().imageUpgrade() && null != materialMeta.getImage()
                && !TextUtil.isEmpty(materialMeta.getImage().url)) {
            String url;
            if (null != materialMeta.getImage()) {
                url = materialMeta.getImage().url;
            } else {
                url = "";
            }
            System.currentTimeMillis();
            SplashAdCallback splashAdCallback = new SplashAdCallback(this, materialMeta);
            // A missing or empty URL does not reach this path; the download task below reports it.
            if (!TextUtil.isEmpty(url)) {
                ImageLoader.load(new ImageRequest(url, splashAdCallback));
            }
        } else {
            String url;
            if (null != materialMeta.getImage()) {
                url = materialMeta.getImage().url;
            } else {
                url = "";
            }
            try {
                DownloadImageTask imgTask = new DownloadImageTask(ContextProvider.resolve(getContext()), new SplashImageLoadCallback(this, materialMeta));
                // Unlike the other branch, the URL is passed even when it is empty.
                imgTask.start(3000, true, new String[]{url});
            } catch (Exception e) {
                // A failure while creating or starting the task is reported with code 50009 only
                // when an error listener is set; otherwise it is dropped.
                if (null != errorListener) {
                    errorListener.onError(this, 50009, e);
                }
            }
        }
    }
}
