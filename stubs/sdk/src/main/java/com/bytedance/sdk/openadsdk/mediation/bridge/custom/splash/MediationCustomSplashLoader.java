// Stand-in for the Pangle/GroMore mediation SDK (com.bytedance.sdk.openadsdk): plain, no ad network calls these loaders.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public abstract class MediationCustomSplashLoader extends MediationCustomLoader {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract void showAd(ViewGroup container);

    public void callSplashAdShow() {
    }

    public void callSplashAdClicked() {
    }

    public void callSplashAdDismiss() {
    }
}
