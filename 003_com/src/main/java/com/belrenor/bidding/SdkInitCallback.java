/*
 * Receives the result of SDK init for one SdkInitRunnable and ends the stateCheck stage either
 * way. Success marks the SDK initialized, notifies SdkInitStrategy, stamps successTime and
 * continues with loadAd.
 */
package com.belrenor.bidding;

import com.belrenor.error.ErrorFactory;
import com.belrenor.sdk.api.SDMSDK;
import com.belrenor.strategy.BidContext;

public final class SdkInitCallback implements SDMSDK.InitCallBack {

    public final SdkInitRunnable task;

    public SdkInitCallback(SdkInitRunnable t) {
        this.task = t;
    }

    @Override
    public final void success() {
        task.sdkContext.markInitialized();
        SdkInitStrategy.onSdkReady(task.context);
        long t = System.currentTimeMillis();
        BidContext ctx = task.context;
        if (ctx.timing != null) ctx.timing.successTime = t;
        if (task.tracker != null)
            task.tracker.endStage("stateCheck");
        task.owner.loadAd(task.context);
    }

    @Override
    public final void fail(String err) {
        // The 10010 error carrying the SDK's message is set before handleFailure so the owner sees
        // it.
        task.context.setError(ErrorFactory.create("10010", err));
        if (task.tracker != null)
            task.tracker.endStage("stateCheck");
        task.owner.handleFailure(task.context);
    }
}
