// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.base.adapter;

import android.app.Activity;

public abstract class AdViewInterstitialAdapter extends AdViewAdapter {
    protected abstract void showInterstitial(Activity activity);

    public void onLoadedEvent() {
    }
}
