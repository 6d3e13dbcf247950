/*
 * Scheduled by BidResponseCallback for the time left in the strategy timeout; when run, it calls
 * the owner's loadAd and reports false from isMainThread.
 */
package com.belrenor.bidding;

/**
 * Starts loading once the remaining strategy timeout has elapsed.
 */
public final class ExpireTask implements com.belrenor.scheduler.Task {

    public final BidHandler owner;
    public final com.belrenor.pipeline.AdRequest request;

    public ExpireTask(BidHandler owner, com.belrenor.pipeline.AdRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        owner.loadAd(request);
    }

    @Override
    public boolean isMainThread() {
        return false;
    }
}
