// Stand-in for the Pangle/GroMore mediation SDK (com.bytedance.sdk.openadsdk): plain, no ad network calls these loaders.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationAdSlot {
    int getRewardAmount();

    String getRewardName();
}
