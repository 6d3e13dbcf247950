/*
 * Wraps one YouTui SDK feed ad as a native ad for the mediation layer. The constructor copies
 * title, description, icon, images, interaction type and source type into the base class through
 * initAdData. getAdMediaView builds a FrameLayout once, places the SDK video player in it, and
 * forwards play start, completion and errors. prepare registers click views and the close view
 * with the SDK, which reports exposure and clicks back as impression and click notifications.
 * clear removes listeners from a bound view; destroy also stops the player, empties the container
 * and releases the SDK ad, after which the media, info and prepare methods return null or return
 * early.
 */
package com.anythink.network.youtui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.NMNativeADEventListener;
import com.alliance.ssp.ad.api.NMPlayerView;
import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告
 */

public class YtATFeedAd extends CustomNativeAd {

    private final String tag;
    private final Activity activity;
    /**
     * Set to null by destroy(); the other methods check it first, so calls made after destroy
     * return null or return early.
     */
    private SAAllianceNativeFeedAdData feedAdData;

    /**
     * Kept so its click listener can be removed again in clear() and destroy().
     */
    private View closeView;

    private final boolean videoMuted;

    /**
     * Created on the first getAdMediaView call that has a video URL, then returned on each later
     * call; the player draws into it.
     */
    private View mediaContainer;
    /**
     * Non-null once a player has been created; collectClickViews also stops at this view when
     * gathering click targets.
     */
    private NMPlayerView playerView;
    public YtATFeedAd(Activity context, SAAllianceNativeFeedAdData feedAd, boolean videoMuted) {
        tag = "YtATFeedAd";
        this.activity = context;
        this.feedAdData = feedAd;
        this.videoMuted = videoMuted;
        // Fills the base-class fields right away, so title, images and interaction type are set
        // before any view is requested.
        initAdData();
    }

    @Override
    public void clear(View view) {
        // Only listeners are reset here; the ad data, player and container stay alive, so the ad
        // can be prepared again.
        clearClickListeners(view);
        clearCloseListener();
    }

    @Override
    public void destroy() {
        // Each release step has its own try, so a failure in one still lets the later steps run
        // and the fields be nulled.
        clearCloseListener();
        if (playerView != null) {
            try {
                playerView.stopVideo();
            } catch (Throwable ignored) {
            }
            playerView = null;
        }
        if (mediaContainer instanceof ViewGroup) {
            try {
                ((ViewGroup) mediaContainer).removeAllViews();
            } catch (Throwable ignored) {
            }
        }
        mediaContainer = null;
        if (feedAdData != null) {
            try {
                feedAdData.destroy();
            } catch (Throwable ignored) {
            }
            feedAdData = null;
        }
    }

    @Override
    public ATAdAppInfo getAdAppInfo() {
        // App details are offered only when the landing type is 1, the same case initAdData maps
        // to interaction type 1; every other type gets null.
        if (feedAdData != null && feedAdData.getLdpType() == 1) {
            // The getters read feedAdData when they are called rather than copying values now, so
            // they must be used before destroy() clears the field.
            return new ATAdAppInfo() {
                @Override
                public String getAppName() {
                    return feedAdData.getApkName();
                }

                @Override
                public String getAppPackageName() {
                    // Package name, size and download count are not taken from the ad data; these
                    // getters return null or 0.
                    return null;
                }

                @Override
                public String getAppVersion() {
                    return feedAdData.getVersionName();
                }

                @Override
                public String getAppPermissonUrl() {
                    return feedAdData.getPermissionUrl();
                }

                @Override
                public String getPublisher() {
                    return feedAdData.getAppPublisher();
                }

                @Override
                public String getAppPrivacyUrl() {
                    return feedAdData.getPrivacyUrl();
                }

                @Override
                public String getFunctionUrl() {
                    // The function URL slot carries the app intro text from the ad data.
                    return feedAdData.getAppIntro();
                }

                @Override
                public long getAppSize() {
                    return 0;
                }

                @Override
                public String getDownloadCount() {
                    return null;
                }

            };
        }
        return null;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        try {
            // Returns null when there is no ad, no activity or no video URL, or when player setup
            // throws; image-only ads therefore get no media view.
            if (feedAdData != null && activity != null) {
                String videoUrl = feedAdData.getVideoUrl();
                if (TextUtils.isEmpty(videoUrl)) {
                    return null;
                }
                // The player is built only once; repeat calls skip this block and return the same
                // container, so showVideo is not called again.
                if (playerView == null) {
                    if (mediaContainer == null) {
                        mediaContainer = new FrameLayout(activity);
                    }
                    playerView = feedAdData.getNmApAdVideo(activity);
                    // Muting follows the flag given to the constructor; the listener is attached
                    // before showVideo so the first start event is not missed.
                    playerView.setVideoMute(videoMuted);
                    // Only start, completion and error reach the mediation layer; the error code
                    // is passed on as text, for example 3 becomes "3".
                    playerView.setNMApAdNativeVideoviewListener(new NMPlayerView.NMAPAdNativeVideoViewListener() {
                        @Override
                        public void onVideoReady() {
                        }

                        @Override
                        public void onVideoStart() {
                            notifyAdVideoStart();
                        }

                        @Override
                        public void onVideoPause() {
                        }

                        @Override
                        public void onVideoResume() {
                        }

                        @Override
                        public void onVideoCompleted() {
                            notifyAdVideoEnd();
                        }

                        @Override
                        public void onVideoStop() {
                        }

                        @Override
                        public void onVideoError(int errorCode) {
                            notifyAdVideoVideoPlayFail(String.valueOf(errorCode), "onVideoError");
                        }

                        @Override
                        public void onVideoLoading() {
                        }
                    });
                    playerView.showVideo(mediaContainer);
                }
                return mediaContainer;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void prepare(View anyView, ATNativePrepareInfo prepareInfo) {
        try {
            // All three must be present; if one is missing, nothing is registered and the ad gets
            // no impression or click tracking.
            if (feedAdData == null || activity == null || anyView == null) return;

            List<View> clickViews = new ArrayList<>();
            // A non-empty click list from prepareInfo is used as given; otherwise every leaf view
            // under anyView becomes a click target, except the player.
            boolean isRefresh = prepareInfo != null && prepareInfo.getClickViewList() != null && !prepareInfo.getClickViewList().isEmpty();
            if (isRefresh) {
                clickViews.addAll(prepareInfo.getClickViewList());
            } else {
                collectClickViews(clickViews, anyView);
            }
            if (prepareInfo != null) {
                // The close view is remembered so its listener can be cleared later; a tap on it
                // reports a dislike click.
                closeView = prepareInfo.getCloseView();
                if (closeView != null) {
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyAdDislikeClick();
                        }
                    });
                }
            }
            // The SDK reports exposure and clicks through this listener, and they become
            // impression and click notifications.
            feedAdData.registerPACAViews(activity, anyView, clickViews, new NMNativeADEventListener() {
                @Override
                public void onAdExposed() {
                    notifyAdImpression();
                }

                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initAdData() {
        // Nothing is set when the constructor gets null ad data.
        if (feedAdData == null) return;
        try {
            setTitle(feedAdData.getTitle());
            setDescriptionText(feedAdData.getDesc());
            String iconUrl = feedAdData.getIconUrl();
            setIconImageUrl(iconUrl);
            List<String> pictureUrlList = feedAdData.getImgUrl();
            // Empty entries are dropped first; for example ["", "a", "b"] gives main image "a" and
            // list [a, b], while a list of only empty strings sets neither.
            if (pictureUrlList != null && !pictureUrlList.isEmpty()) {
                List<String> imageUrlList = new ArrayList<>(pictureUrlList.size());
                for (String data : pictureUrlList) {
                    if (!TextUtils.isEmpty(data)) {
                        imageUrlList.add(data);
                    }
                }
                if (!imageUrlList.isEmpty()) {
                    setMainImageUrl(imageUrlList.get(0));
                    setImageUrlList(imageUrlList);
                }
            }

            // Maps landing type to interaction type: 1 to 1, 0 to 2, 2 to 3 and any other value to
            // 0; for example, type 2 becomes 3.
            switch (feedAdData.getLdpType()) {
                case 1:// app
                    setNativeInteractionType(1);
                    break;
                case 0:
                    setNativeInteractionType(2);
                    break;
                case 2:
                    setNativeInteractionType(3);
                    break;
                default:
                    setNativeInteractionType(0);
                    break;
            }

            String videoUrl = feedAdData.getVideoUrl();
            StringBuilder sb = new StringBuilder();
            sb.append("setAdData videoUrl: ").append(videoUrl);

            // The source type is "1" when a video URL is present and "2" otherwise, the same test
            // getAdMediaView uses to decide whether it returns a view.
            if (!TextUtils.isEmpty(videoUrl)) {
                mAdSourceType = "1";
            }else {
                mAdSourceType = "2";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void clearCloseListener() {
        if (closeView != null) {
            try {
                closeView.setOnClickListener(null);
            } catch (Throwable ignored) {
            }
            closeView = null;
        }
    }

    private void collectClickViews(List<View> output, View view) {
        // Walks the tree depth first and adds leaf views in child order; ViewGroups themselves are
        // never added, and the player view is skipped along with anything under it.
        if (view == null || view == playerView) return;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectClickViews(output, group.getChildAt(i));
            }
        } else {
            output.add(view);
        }
    }

    private void clearClickListeners(View view) {
        // Same walk as collectClickViews but without the player check: each leaf loses its
        // listener and is made non-clickable, while ViewGroups keep their own listeners.
        if (view == null) return;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearClickListeners(group.getChildAt(i));
            }
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }
}
