/*
 * Scheduler task that calls the owner's loadAd for its request when run, and reports false from
 * isMainThread like the other bidding tasks.
 */
package com.belrenor.bidding;

/**
 * Runs loadAd for a request as a scheduled task.
 */
public final class RetryTask implements com.belrenor.scheduler.Task {

    public final BidHandler owner;
    public final com.belrenor.pipeline.AdRequest request;

    public RetryTask(BidHandler owner, com.belrenor.pipeline.AdRequest request) {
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
