/*
 * Holds the shared state of one ad view: the slot request, the application context, the config and
 * the preload flag, plus retry, error, attachment, timing and event fields that callers and
 * subclasses fill in. The constructor marks the view failed at once when the request is absent or
 * invalid. requestShow passes a show to the request, and buildTrackInfo takes a snapshot of the
 * content view's size and screen position for tracking. Subclasses build the view and supply its
 * container.
 */
package com.belrenor.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrenor.adconfig.AdConfig;
import com.belrenor.adinfo.AdInfo;
import com.belrenor.adslot.AdSlotContext;
import com.belrenor.render.ViewOptions;
import com.belrenor.track.TrackInfo;

import org.json.JSONArray;

public abstract class BaseAdView {
    private static final int STATE_INIT = 1;
    private static final int STATE_FAILED = 2;
    public final AdSlotContext adRequest;
    public final Context appContext;
    public final AdConfig adConfig;
    public final boolean preloaded;
    public int state = STATE_INIT;

    public int retries;
    public int retryLimit;
    public String errorMessage;
    public boolean requested = false;
    public boolean attached;
    public AdInfo adInfo;
    public long startedAt;
    public JSONArray eventLog;
    public volatile boolean released;

    public BaseAdView(Context context, AdSlotContext adRequest, AdConfig adConfig, boolean preloaded) {
        appContext = context.getApplicationContext();
        this.adRequest = adRequest;
        this.adConfig = adConfig;
        this.preloaded = preloaded;
        // A null request, or one whose isValid returns false, starts in STATE_FAILED (2); any
        // other request starts in STATE_INIT (1).
        state = (adRequest == null || !adRequest.isValid())
            ? STATE_FAILED
            : STATE_INIT;
    }

    public final boolean requestShow(boolean isClick, boolean fromExternal) {
        // Only a request with adFormat 67 can be shown; a null request or any other format returns
        // false and leaves requested unchanged.
        if (adRequest == null || adRequest.adFormat != 67) {
            return false;
        }
        // An internal call goes through at most once: the first one sets requested, and later ones
        // return false. External calls skip this guard and neither read nor set the flag, so they
        // can repeat.
        if (!fromExternal) {
            if (requested) {
                return false;
            }
            requested = true;
        }
        return adRequest.performShow(isClick, fromExternal);
    }

    public final TrackInfo buildTrackInfo() {
        TrackInfo trackInfo = new TrackInfo(adConfig, "");
        View adView = ((DefaultAdView) this).contentView;
        // With no content view, the TrackInfo holds only what its constructor takes from the
        // config.
        if (adView != null) {
            trackInfo.width = adView.getWidth();
            trackInfo.height = adView.getHeight();
            // If getLocationOnScreen throws, the error is ignored and screenX and screenY keep
            // their initial values.
            try {
                int[] coords = new int[2];
                adView.getLocationOnScreen(coords);
                trackInfo.screenX = coords[0];
                trackInfo.screenY = coords[1];
            } catch (Throwable ignored) {
            }
            // A startedAt of zero or less means no start was recorded, so startTime is left as the
            // constructor set it.
            if (startedAt > 0) {
                trackInfo.startTime = startedAt;
            }
        }

        return trackInfo;
    }

    public abstract View createView(Context context, ViewOptions config);

    public abstract ViewGroup getContainer();

    public View getOverlayView() {
        return null;
    }
}
