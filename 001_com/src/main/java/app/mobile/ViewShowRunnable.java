/*
 * Runnable that asks the StartManager whether this ad may be shown. If it may, it sets the
 * manager's shared shown flag and puts the view's logo state to 6.
 */
package app.mobile;

import android.view.View;

import cj.mobile.adsdk.lib.helper.imp.StartManager;

public final class ViewShowRunnable implements Runnable {
    public final StartManager manager;
    public final AdShowConfig ad;
    public final View view;

    public ViewShowRunnable(StartManager manager, AdShowConfig ad, View view) {
        this.manager = manager;
        this.ad = ad;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.manager.canShowAd(this.ad)) {
            // The flag is set before the view state changes, so the manager already records the
            // show when the logo state is updated.
            this.manager.shown.set(true);
            AdLogoHelper.setState(this.view, 6);
        }
    }
}
