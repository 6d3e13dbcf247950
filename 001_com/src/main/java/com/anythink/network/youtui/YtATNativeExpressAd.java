/*
 * Loads express feed ads, which the SDK renders itself, for a native placement and reports them to
 * an AdListener in two stages. loadAd builds request params from the mute setting and an accepted
 * view size. The load callback drops null ads, wraps each remaining ad in a YtATExpressAd and
 * reports all of them at once through onNativeAdDataLoaded. Each ad is then rendered. The render
 * callbacks share the wrapper array, a countdown and a once-only flag, so after the last render
 * result one success or failure is sent, holding only the ads that rendered.
 */
package com.anythink.network.youtui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class YtATNativeExpressAd extends YtATNativeAd {

    private final String tag = "YtATNativeExpressAd";

    private final AdListener listener;

    public YtATNativeExpressAd(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(Activity activity, SAAllianceAd saAd, String posId, String userId, String extraInfo, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            // The express and unified native loaders pass 1 as the second argument to
            // YtATConst.resolveVideoMuted, where the reward adapter passes 0.
            boolean muteOnStart = YtATConst.resolveVideoMuted(serverExtra, 1);
            // Width defaults to the full screen width, converted from pixels to dp; for example,
            // 1080 px at density 3.0 gives 360 dp.
            int acceptWidth = pxToDp(activity, activity.getResources().getDisplayMetrics().widthPixels);
            // A height of zero means no accepted height is sent; see the positive-size check
            // below.
            int acceptHeight = 0;

            // key_width and key_height are read from localExtra as pixel integers and converted to
            // dp. A value that fails to parse is swallowed and leaves the defaults in place. If
            // key_width parses but key_height does not, the width override is kept.
            try {
                if (localExtra != null && localExtra.containsKey("key_width")) {
                    acceptWidth = pxToDp(activity, Integer.parseInt(localExtra.get("key_width").toString()));
                }
                if (localExtra != null && localExtra.containsKey("key_height")) {
                    acceptHeight = pxToDp(activity, Integer.parseInt(localExtra.get("key_height").toString()));
                }
            } catch (Throwable ignored) {
            }

            Thread.currentThread().getName();

            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setPosId(posId);
            params.setMute(muteOnStart);
            params.setUserId(userId);
            if (!TextUtils.isEmpty(extraInfo)) {
                params.setExtraInfo(extraInfo);
            }
            // Only positive sizes are set on the params, so a zero height, or a width that rounds
            // to 0 dp, leaves that dimension unset.
            if (acceptWidth > 0) {
                params.setExpressViewAcceptedWidth(acceptWidth);
            }
            if (acceptHeight > 0) {
                params.setExpressViewAcceptedHeight(acceptHeight);
            }

            // SDK errors are forwarded as load failures, with the numeric code turned into a
            // string; onResourceLoad is ignored.
            saAd.loadSAExpressFeedAd(params, null, new SAExpressFeedAdLoadListener() {

                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onNativeAdFailToLoad(String.valueOf(code), message);
                    }
                }

                @Override
                public void onResourceLoad() {
                }

                @Override
                public void onExpressFeedAdLoad(List<SAExpressFeedAd> ads) {
                    // A null or empty list and a list holding only null items are both reported as
                    // failures with an empty code, and no rendering is started.
                    if (ads == null || ads.isEmpty()) {
                        if (listener != null) {
                            listener.onNativeAdFailToLoad("", "express list is null");
                        }
                        return;
                    }
                    List<SAExpressFeedAd> validAds = new ArrayList<>(ads.size());
                    for (SAExpressFeedAd ad : ads) {
                        if (ad != null) {
                            validAds.add(ad);
                        }
                    }
                    if (validAds.isEmpty()) {
                        if (listener != null) {
                            listener.onNativeAdFailToLoad("", "express list contains only null items");
                        }
                        return;
                    }

                    // This eCPM comes from the first non-null ad and is the price sent with the
                    // early data-loaded report; the final report recomputes it from the first ad
                    // that actually rendered.
                    final long firstEcpm = YtATConst.parseEcpm(validAds.get(0).getECPM());
                    final int loadedCount = validAds.size();
                    // Indexes in this array match validAds. A slot is set to null when its ad
                    // fails to render, which drops the ad from the final report and silences its
                    // later show, click and close events.
                    final YtATExpressAd[] rendered = new YtATExpressAd[loadedCount];
                    for (int i = 0; i < loadedCount; i++) {
                        rendered[i] = new YtATExpressAd(validAds.get(i), null);
                    }
                    List<CustomNativeAd> customList = new ArrayList<>(loadedCount);
                    Collections.addAll(customList, rendered);
                    // All wrappers are reported before any render starts, so the listener sees ads
                    // here that may later be left out of the success report.
                    if (listener != null) {
                        listener.onNativeAdDataLoaded(customList, saAd, firstEcpm);
                    }

                    // pending starts at the number of ads, and each render result decrements it
                    // once; settled lets the final report go out at most once.
                    final AtomicInteger pending = new AtomicInteger(loadedCount);
                    final AtomicBoolean settled = new AtomicBoolean(false);

                    for (int i = 0; i < loadedCount; i++) {
                        final int idx = i;
                        SAExpressFeedAd ad = validAds.get(i);
                        ad.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                YtATExpressAd c = rendered[idx];
                                if (c != null) {
                                    c.notifyAdImpression();
                                }
                            }

                            @Override
                            public void onAdClick() {
                                YtATExpressAd c = rendered[idx];
                                if (c != null) {
                                    c.notifyAdClicked();
                                }
                            }

                            // A close event from the SDK is forwarded as a dislike click on the
                            // wrapper.
                            @Override
                            public void onAdClose() {
                                YtATExpressAd c = rendered[idx];
                                if (c != null) {
                                    c.notifyAdDislikeClick();
                                }
                            }

                            @Override
                            public void onRenderFail(int code, String message) {
                                rendered[idx] = null;
                                notifyIfAllRendered();
                            }

                            @Override
                            public void onRenderSuccess(View view) {
                                new StringBuilder("onRenderSuccess[").append(idx).append("]:").append(view);
                                // A successful render that delivers a null view is treated the
                                // same as a failed render.
                                if (view != null) {
                                    rendered[idx].setMediaView(view);
                                } else {
                                    rendered[idx] = null;
                                }
                                notifyIfAllRendered();
                            }

                            // Reports the load result once, after every ad has finished rendering.
                            private void notifyIfAllRendered() {
                                // Only the callback that brings pending to zero continues; with 3
                                // ads, the first two render results return here and the third
                                // builds the report.
                                if (pending.decrementAndGet() != 0) {
                                    return;
                                }
                                if (!settled.compareAndSet(false, true)) {
                                    return;
                                }
                                List<CustomNativeAd> successAds = new ArrayList<>(loadedCount);
                                // resultEcpm starts at firstEcpm but is replaced by the eCPM of
                                // the first ad that rendered. If ad 0 fails and ads 1 and 2
                                // render, the price comes from ad 1.
                                long resultEcpm = firstEcpm;
                                for (int j = 0; j < loadedCount; j++) {
                                    YtATExpressAd adView = rendered[j];
                                    if (adView != null) {
                                        successAds.add(adView);
                                        if (successAds.size() == 1) {
                                            resultEcpm = YtATConst.parseEcpm(validAds.get(j).getECPM());
                                        }
                                    }
                                }
                                if (successAds.isEmpty()) {
                                    if (listener != null) {
                                        listener.onNativeAdFailToLoad("", "all renders failed");
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onNativeAdLoadSuccess(successAds, saAd, resultEcpm);
                                    }
                                }
                            }
                        });
                        // render is called only after this ad's interaction listener is set, so
                        // its render result reaches the callbacks above.
                        ad.render();
                    }
                }
            });
        } catch (Throwable t) {
            // Exceptions thrown while building params or starting the load are reported as a
            // failure with an empty code and the exception message.
            if (listener != null) {
                listener.onNativeAdFailToLoad("", "loadAd exception:" + t.getMessage());
            }
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Converts pixels to dp by dividing by the display density, then rounds to the nearest whole
     * number by adding 0.5 and truncating. A non-positive density is treated as 1, so 300 px at
     * density 0 gives 300 dp.
     */
    private static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0f) {
            scale = 1f;
        }
        return (int) (pxValue / scale + 0.5f);
    }
}
