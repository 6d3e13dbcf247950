/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * base of the feed ad views: the shared parts and the loading of title and covers.
 */
package cj.mobile.fw.component.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.mobile.AdData;
import app.mobile.AdErrorListener;
import app.mobile.ImageViewTarget;
import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;
import cj.mobile.fw.component.widgets.PtgRatioLayout;
import cj.mobile.fw.component.widgets.PtgVideoView;

public abstract class BaseFeedView extends FrameLayout {

    public View rootView;
    public View closeButton;
    public ViewGroup shakeLayout;
    public View AdItem;
    public PtgRatioLayout coverLayout;
    public PtgRatioLayout coverLayout2;
    public PtgRatioLayout coverLayout3;
    public ImageView coverImage;
    public PtgVideoView videoView;
    /** Width : height of the covers. */
    public float ratio = 16f / 9f;
    public AdErrorListener errorListener;

    public BaseFeedView(Context context) {
        super(context);
        initView(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public abstract void initView(Context context);

    public abstract void setCoverWidth(int width);

    public abstract void setAd(AdData ad);

    public void bindTitle(AdData ad, TextView titleView, boolean hideWhenEmpty) {
        if (titleView == null) {
            return;
        }
        String title = ad != null ? ad.title : null;
        titleView.setText(title);
        if (hideWhenEmpty) {
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Downloads image index of the ad into imageView; callback (may be null) hears the result.
     */
    public void loadCover(AdData ad, int index, ImageView imageView, PtgRatioLayout layout, DownloadImageTask.Callback callback) {
        String url = ad != null && index < ad.images.size() ? ad.images.get(index).url : null;
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(new Exception("no cover image " + index));
            }
            return;
        }
        new DownloadImageTask(getContext(), new DownloadImageTask.Callback() {
            @Override
            public void onLoad(Bitmap bitmap) {
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.onLoad(bitmap);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }).start(new String[]{url});
    }

    /**
     * Downloads the video's cover image into coverImage, at the given width : height ratio.
     */
    public void loadVideoCover(AdData ad, float coverRatio, DownloadImageTask.Callback callback) {
        if (videoView != null) {
            videoView.setVideoRatio(coverRatio);
        }
        String url = ad != null && ad.videoCover != null ? ad.videoCover.url : null;
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(new Exception("no video cover"));
            }
            return;
        }
        new DownloadImageTask(getContext(), new ImageViewTarget(coverImage) {
            @Override
            public void onLoad(Bitmap bitmap) {
                if (coverImage != null) {
                    super.onLoad(bitmap);
                }
                if (callback != null) {
                    callback.onLoad(bitmap);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }).start(new String[]{url});
    }
}
