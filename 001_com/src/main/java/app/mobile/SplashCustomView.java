/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the splash ad view as the click handling sees it.
 */
package app.mobile;

import cj.mobile.fw.component.splash.BaseCustomView;

public interface SplashCustomView {

    boolean isClosed();

    boolean isReleased();

    void setVisibilityChanged(BaseCustomView.VisibilityListener listener);
}
