/*
 * Shows a feed ad as a full-width cover with the title laid over it, and can play video as well as
 * show a still image. initView wires the base fields plus coverImage and a videoView, which share
 * the cover ratio. setAd hides the view, binds the title, then loads either a video cover or an
 * image cover depending on ad.isVideo(). Both paths make the view visible and call onLoaded once a
 * bitmap arrives, and both report 50009 on error.
 */
package cj.mobile.fw.component.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cj.ad.ly.R;
import app.mobile.AdData;
import app.mobile.AdLogoHelper;
import cj.mobile.adsdk.lib.utils.dev.ScreenUtils;
import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;

public class NativeViewTextFloat extends BaseFeedView {
    public TextView titleView;

    public NativeViewTextFloat(Context context) {
        super(context);
    }

    public NativeViewTextFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeViewTextFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fw_native_view_text_float, null);
        rootView = view.findViewById(R.id.ptgRootView);
        closeButton = view.findViewById(R.id.ptgImgClose);
        shakeLayout = view.findViewById(R.id.ptgShakeLayout); //摇一摇布局
        AdItem = shakeLayout.findViewById(R.id.ptgShakeIv); //摇一摇图标
        coverLayout = view.findViewById(R.id.ptgCoverLayout);
        coverLayout.setRatio(ratio);
        titleView = view.findViewById(R.id.ptgTvTitle);
        coverImage = view.findViewById(R.id.ptgImgCover);
        // The video view is also looked up directly, so the layout must contain ptgVideoView or
        // the setVideoRatio call throws.
        videoView = view.findViewById(R.id.ptgVideoView);
        // The video view gets the same ratio as the cover container, so video and image covers
        // fill the same box.
        videoView.setVideoRatio(ratio);
        // The sound control sits at the bottom-right corner of the video.
        videoView.setSoundGravity(Gravity.BOTTOM | Gravity.RIGHT);
        AdLogoHelper.attach(view.findViewById(R.id.ptg_sdk_ad_logo_iv),
                0);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void setCoverWidth(int width) {
        if (coverLayout != null) {
            // The cover spans the width minus 20dp of padding, with no fraction taken: width 1080
            // with dp2px(20) returning 60 gives 1020.
            int cw = width - ScreenUtils.dp2px(20);
            // FrameLayout params are used here, unlike the LinearLayout params in the side-image
            // views, because the parent view reads its child's params and must accept this type.
            coverLayout.setLayoutParams(new FrameLayout.LayoutParams(cw, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setAd(AdData ad) {
        try {
            setVisibility(GONE);
            bindTitle(ad, titleView,false);
            // A video ad goes through loadVideoCover with the ratio and never touches coverImage;
            // a non-video ad loads image index 0 into coverImage.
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
                            errorListener.onError(NativeViewTextFloat.this, 50009, e);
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
                            errorListener.onError(NativeViewTextFloat.this, 50009, e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(NativeViewTextFloat.this, 50009, e);
            }
        }
    }


}
