/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the splash ad container: its slot, ad and click listener.
 */
package cj.mobile.fw.component.splash;

import android.content.Context;
import android.widget.FrameLayout;

import app.mobile.AdData;
import cj.mobile.adsdk.lib.interf.PtgSplashAd;
import cj.mobile.adsdk.lib.model.AdSlot;

public class SplashView extends FrameLayout {

    public AdSlot adSlot;
    public AdData adData;
    public PtgSplashAd.AdInteractionListener interactionListener;

    public SplashView(Context context) {
        super(context);
    }
}
