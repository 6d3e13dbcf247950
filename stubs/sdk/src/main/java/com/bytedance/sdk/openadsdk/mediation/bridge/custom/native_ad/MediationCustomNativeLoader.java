// Stand-in for the Pangle/GroMore mediation SDK (com.bytedance.sdk.openadsdk): plain, no ad network calls these loaders.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomLoader {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public void callLoadSuccess(List<? extends MediationCustomNativeAd> ads) {
    }
}
