/*
 * Renders a feed ad as a title beside one cover image that takes three eighths of the usable
 * width. initView inflates the layout and fills the shared BaseFeedView fields (root, close
 * button, shake area, cover container) and this view's own title and image. setAd binds the title,
 * starts the cover download and keeps the whole view hidden until the bitmap arrives.
 * errorListener gets onLoaded on success and onError with code 50009 on any failure.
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

public class NativeViewLeftImage extends BaseFeedView {
    public TextView titleView;
    public ImageView sideCoverImage;

    public NativeViewLeftImage(Context context) {
        super(context);
    }

    public NativeViewLeftImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeViewLeftImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(Context context) {
        // The layout is inflated with a null parent, so its XML root's layout params are dropped;
        // the addView call at the end sets MATCH_PARENT width and WRAP_CONTENT height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.fw_native_view_left_image, null);
        rootView = view.findViewById(R.id.ptgRootView);
        closeButton = view.findViewById(R.id.ptgImgClose);
        shakeLayout = view.findViewById(R.id.ptgShakeLayout); //摇一摇布局
        // The icon is found inside shakeLayout, so if the layout has no ptgShakeLayout this line
        // throws a NullPointerException.
        AdItem = shakeLayout.findViewById(R.id.ptgShakeIv); //摇一摇图标
        coverLayout = view.findViewById(R.id.ptgCoverLayout);
        // The cover container takes whatever ratio holds when initView runs; changing ratio later
        // does not resize it here.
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
            // 20dp of padding is subtracted, then 3/8 is taken with integer division: for width
            // 1080 and dp2px(20) returning 60, (1080 - 60) * 3 / 8 = 382.
            int cw = (width - ScreenUtils.dp2px(20)) * 3 / 8;
            coverLayout.setLayoutParams(new LinearLayout.LayoutParams(cw, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setAd(AdData ad) {
        try {
            // The view is hidden first and shown only from onLoad, so a cover that fails to load
            // leaves it GONE while the listener receives 50009.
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
                        errorListener.onError(NativeViewLeftImage.this, 50009, e);
                    }
                }
            });
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(NativeViewLeftImage.this, 50009, e);
            }
        }
    }
}
