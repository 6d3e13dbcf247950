/*
 * Lays out a feed ad with a title, a small source image and a full-width cover that may be a video
 * or a still image. initView wires the base fields plus the source image view, coverImage and a
 * videoView that shares the cover ratio. setAd hides the view, binds the title and downloads the
 * source image from ad.material.imageUrl without a callback. It then loads the video cover or
 * image cover 0, and only that cover's result makes the view visible or reaches errorListener,
 * with error code 50009.
 */
package cj.mobile.fw.component.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.ad.ly.R;
import app.mobile.AdData;
import app.mobile.AdLogoHelper;
import app.mobile.ContextProvider;
import app.mobile.ImageViewTarget;
import cj.mobile.adsdk.lib.utils.dev.ScreenUtils;
import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;

public class NativeViewTopImage extends BaseFeedView {

    public TextView titleView;
    public ImageView sourceImage;

    public NativeViewTopImage(Context context) {
        super(context);
    }

    public NativeViewTopImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeViewTopImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fw_native_view_top_image, null);
        rootView = view.findViewById(R.id.ptgRootView);
        closeButton = view.findViewById(R.id.ptgImgClose);
        shakeLayout = view.findViewById(R.id.ptgShakeLayout); //摇一摇布局
        AdItem = shakeLayout.findViewById(R.id.ptgShakeIv); //摇一摇图标
        coverLayout = view.findViewById(R.id.ptgCoverLayout);
        coverLayout.setRatio(ratio);
        titleView = view.findViewById(R.id.ptgTvTitle);
        // The source image is separate from coverImage; setAd fills it from material.imageUrl.
        sourceImage = view.findViewById(R.id.ptgImgSource);
        coverImage = view.findViewById(R.id.ptgImgCover);
        videoView = view.findViewById(R.id.ptgVideoView);
        videoView.setVideoRatio(ratio);
        AdLogoHelper.attach(view.findViewById(R.id.ptg_sdk_ad_logo_iv),
                0);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void setCoverWidth(int width) {
        if (coverLayout != null) {
            // The cover spans the width minus 20dp: width 1080 with dp2px(20) returning 60 gives
            // 1020.
            int cw = width - ScreenUtils.dp2px(20);
            coverLayout.setLayoutParams(new LinearLayout.LayoutParams(cw, LayoutParams.WRAP_CONTENT));
        }
    }


    @Override
    public void setAd(AdData ad) {
        try {
            setVisibility(GONE);
            bindTitle(ad, titleView,false);
            ImageView logo = sourceImage;
            // The source image step is skipped when ad is null. The later ad.isVideo() call then
            // throws, and the catch block reports it as 50009.
            if (ad != null && logo != null) {
                String url = null;
                // A null material leaves url null, which goes down the same branch as an empty
                // string and hides the source image.
                if (ad.material != null) {
                    url = ad.material.imageUrl;
                }
                // An empty URL hides the image view. Hiding it keeps the view from showing an
                // empty placeholder, so the title and cover remain visible.
                if (TextUtils.isEmpty(url)) {
                    logo.setVisibility(View.GONE);
                } else {
                    logo.setVisibility(View.VISIBLE);


                    // This download has no callback, so a failed source image neither hides the ad
                    // nor reaches errorListener; only the cover load below decides those.
                    new DownloadImageTask(ContextProvider.of(getContext()),
                            new ImageViewTarget(logo)).start(
                            new String[]{url});

                }
            }
            // Video ads load their cover through loadVideoCover using the ratio. Non-video ads
            // load image index 0 into coverImage. Each branch has its own callback, and both make
            // the view visible and call onLoaded on success.
            if (ad.isVideo()) {
                loadVideoCover(ad, ratio, new DownloadImageTask.Callback() {
                    @Override
                    public void onLoad(Bitmap bitmap) {
                        setVisibility(VISIBLE);
                        if (errorListener != null) {
                            errorListener.onLoaded();
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                        if (errorListener != null) {
                            errorListener.onError(NativeViewTopImage.this, 50009, e);
                        }
                    }
                });
            } else {
                loadCover(ad, 0, coverImage, coverLayout, new DownloadImageTask.Callback() {
                    @Override
                    public void onLoad(Bitmap bitmap) {
                        setVisibility(VISIBLE);
                        if (errorListener != null) {
                            errorListener.onLoaded();
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                        if (errorListener != null) {
                            errorListener.onError(NativeViewTopImage.this, 50009, e);
                        }
                    }
                });
            }
        } catch (Exception e) {

            // This catch also receives exceptions thrown while building the source image download,
            // so a failure on that step is reported with the same 50009 code as a cover failure.
            if (errorListener != null) {
                errorListener.onError(NativeViewTopImage.this, 50009, e);
            }
        }
    }

}
