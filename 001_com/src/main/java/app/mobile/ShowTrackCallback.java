/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * what a show tracking reports back to the splash's StartManager.
 */
package app.mobile;

import android.widget.LinearLayout;

import cj.mobile.adsdk.lib.helper.imp.StartManager;

public class ShowTrackCallback {

    public final StartManager manager;
    public final LinearLayout adLogoLayout;
    public final ShowTrackRequest request;
    public final long startTime;
    public final SplashCustomView touch;
    public final AdData data;
    public final String adId;
    public final AdShowConfig config;
    public final boolean canShow;
    public final SplashExtraView extraView;

    public ShowTrackCallback(StartManager manager, LinearLayout adLogoLayout, ShowTrackRequest request, long startTime,
                             SplashCustomView touch, AdData data, String adId, AdShowConfig config, boolean canShow,
                             SplashExtraView extraView) {
        this.manager = manager;
        this.adLogoLayout = adLogoLayout;
        this.request = request;
        this.startTime = startTime;
        this.touch = touch;
        this.data = data;
        this.adId = adId;
        this.config = config;
        this.canShow = canShow;
        this.extraView = extraView;
    }
}
