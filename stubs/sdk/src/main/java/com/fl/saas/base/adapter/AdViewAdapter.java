// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.fl.saas.config.exception.YdError;

/** What the FL SaaS view adapters share; the stand-in SDK never runs an adapter. */
public abstract class AdViewAdapter {
    private Context context;
    private String appId;
    private String posId;
    private final AdSource adSource = new AdSource();
    private int ecpm;

    public abstract void handle(Activity activity);

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public boolean isCache() {
        return false;
    }

    public void onShowEvent() {
    }

    public void onClickedEvent() {
    }

    public void onClosedEvent() {
    }

    public void disposeError(YdError error) {
    }

    public void destroy() {
    }
}
