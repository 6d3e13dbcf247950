/*
 * Renders a feed ad as a title above a row of three equal-width cover images. initView wires three
 * cover containers, each with the same ratio, and three image views. setCoverWidth splits the
 * usable width into thirds. setAd hides the view and loads image indexes 0, 1 and 2. Only the
 * first download decides whether the view becomes visible and what errorListener hears. The second
 * and third downloads run without a callback.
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

public class NativeViewThreeImages extends BaseFeedView {
    public TextView titleView;
    public ImageView coverImage1;
    public ImageView coverImage2;
    public ImageView coverImage3;

    public NativeViewThreeImages(Context context) {
        super(context);
    }

    public NativeViewThreeImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeViewThreeImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fw_native_view_three_image, null);
        rootView = view.findViewById(R.id.ptgRootView);
        closeButton = view.findViewById(R.id.ptgImgClose);
        shakeLayout = view.findViewById(R.id.ptgShakeLayout); //摇一摇布局
        AdItem = shakeLayout.findViewById(R.id.ptgShakeIv); //摇一摇图标
        // All three containers must exist in the layout; any missing one makes its setRatio call
        // throw, and initView stops before the rest of the wiring.
        coverLayout = view.findViewById(R.id.ptgCoverLayout1);
        coverLayout.setRatio(ratio);
        coverLayout2 = view.findViewById(R.id.ptgCoverLayout2);
        coverLayout2.setRatio(ratio);
        coverLayout3 = view.findViewById(R.id.ptgCoverLayout3);
        coverLayout3.setRatio(ratio);
        titleView = view.findViewById(R.id.ptgTvTitle);
        coverImage1 = view.findViewById(R.id.ptgImgCover1);
        coverImage2 = view.findViewById(R.id.ptgImgCover2);
        coverImage3 = view.findViewById(R.id.ptgImgCover3);
        AdLogoHelper.attach(view.findViewById(R.id.ptg_sdk_ad_logo_iv),
                0);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void setCoverWidth(int width) {
        // Widths are set only if all three containers were found, so the row is never left partly
        // resized.
        if (coverLayout != null && coverLayout2 != null && coverLayout3 != null) {
            // 30dp is subtracted, then the remainder is split into thirds: width 1080 with
            // dp2px(30) returning 90 gives (1080 - 90) / 3 = 330, and integer division drops any
            // leftover pixels.
            int cw = (width - ScreenUtils.dp2px(30)) / 3;
            // One params instance is shared by all three containers, so they always get the same
            // width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cw, LayoutParams.WRAP_CONTENT);
            coverLayout.setLayoutParams(params);
            coverLayout2.setLayoutParams(params);
            coverLayout3.setLayoutParams(params);
        }
    }

    @Override
    public void setAd(AdData ad) {
        try {
            setVisibility(GONE);
            // true is passed here, while the single-image views pass false.
            bindTitle(ad, titleView, true);
            // Index 0 carries the only callback, so the view becomes visible and onLoaded fires as
            // soon as the first image loads, whether or not the others succeed.
            loadCover(ad, 0, coverImage1, coverLayout, new DownloadImageTask.Callback() {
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
                        errorListener.onError(NativeViewThreeImages.this, 50009, e);
                    }
                }
            });
            // These two loads pass no callback, so their success or failure never changes
            // visibility or reaches errorListener.
            loadCover(ad, 1, coverImage2, coverLayout2, null);
            loadCover(ad, 2, coverImage3, coverLayout3, null);
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(NativeViewThreeImages.this, 50009, e);
            }
        }
    }

}
