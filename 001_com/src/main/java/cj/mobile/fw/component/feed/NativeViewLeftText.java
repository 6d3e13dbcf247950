/*
 * Lays out a feed ad as a title next to a single side image, inflated from
 * fw_native_view_left_text. The flow matches the left-image view. initView wires the base fields
 * and the title and image views. setCoverWidth gives the image column three eighths of the width.
 * setAd hides the view, binds the title and reveals the view only when the first cover bitmap
 * loads. Failures reach errorListener as code 50009, whether they come from the download callback
 * or from an exception thrown while binding.
 */
package cj.mobile.fw.component.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.ad.ly.R;
import app.mobile.AdData;
import app.mobile.AdLogoHelper;
import cj.mobile.adsdk.lib.utils.dev.ScreenUtils;
import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;

public class NativeViewLeftText extends BaseFeedView {
    public TextView titleView;
    public ImageView sideCoverImage;

    public NativeViewLeftText(Context context) {
        super(context);
    }

    public NativeViewLeftText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeViewLeftText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fw_native_view_left_text, null);
        rootView = view.findViewById(R.id.ptgRootView);
        closeButton = view.findViewById(R.id.ptgImgClose);
        shakeLayout = view.findViewById(R.id.ptgShakeLayout); //摇一摇布局
        // This lookup depends on shakeLayout being found first; a layout without ptgShakeLayout
        // makes it throw.
        AdItem = shakeLayout.findViewById(R.id.ptgShakeIv); //摇一摇图标
        coverLayout = view.findViewById(R.id.ptgCoverLayout);
        // The ratio is applied once here, so it must already be set when initView runs.
        coverLayout.setRatio(ratio);
        titleView = view.findViewById(R.id.ptgTvTitle);
        sideCoverImage = view.findViewById(R.id.ptgImgCover);
        AdLogoHelper.attach(view.findViewById(R.id.ptg_sdk_ad_logo_iv),
                0);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void setCoverWidth(int width) {
        if (coverLayout != null) {
            // Worked example: width 720 with dp2px(20) returning 40 gives (720 - 40) * 3 / 8 = 255
            // after integer truncation. The LinearLayout params assume the container's parent is a
            // LinearLayout.
            int cw = (width - ScreenUtils.dp2px(20)) * 3 / 8;
            coverLayout.setLayoutParams(new LinearLayout.LayoutParams(cw, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setAd(AdData ad) {
        try {
            // Visibility flips to VISIBLE only in onLoad, so a failed or never-finished download
            // keeps the view hidden.
            setVisibility(GONE);
            bindTitle(ad, titleView,false);
            loadCover(ad, 0, sideCoverImage, coverLayout, new DownloadImageTask.Callback() {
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
                        errorListener.onError(NativeViewLeftText.this, 50009, e);
                    }
                }
            });
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(NativeViewLeftText.this, 50009, e);
            }
        }
    }
}
