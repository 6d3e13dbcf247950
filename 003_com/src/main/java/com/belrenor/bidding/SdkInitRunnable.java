/*
 * Starts SDK init when run, keeping the strategy, SDK context, tracker and bid context that
 * SdkInitCallback reads once init reports back.
 */
package com.belrenor.bidding;

import com.belrenor.sdk.core.SDKContext;
import com.belrenor.strategy.BidContext;
import com.belrenor.timing.AdLoadTracker;

public final class SdkInitRunnable implements Runnable {

    public final SdkInitStrategy owner;
    public final SDKContext sdkContext;
    public final AdLoadTracker tracker;
    public final BidContext context;

    public SdkInitRunnable(SdkInitStrategy ctrl, SDKContext sdk, AdLoadTracker t, BidContext bc) {
        this.owner = ctrl;
        this.sdkContext = sdk;
        this.tracker = t;
        this.context = bc;
    }

    @Override
    public final void run() {
        // Each run builds a new callback.
        sdkContext.init(new SdkInitCallback(this));
    }
}
