/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the click listener of a SplashView (kept under its compiled name, as the SDK's callers
 * name it).
 */
package cj.mobile.fw.component.splash;

import app.mobile.SplashExtraView;

public class SplashView$ClickListener implements SplashExtraView {

    public final SplashView this$0;

    public SplashView$ClickListener(SplashView splashView) {
        this$0 = splashView;
    }
}
