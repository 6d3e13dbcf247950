package com.belrenor.bidding;

/**
 * Timeout handling for the bidding phase.
 *
 * <p>If a bid response has already arrived, loading starts right away;
 * otherwise the bid is marked as timed out and the request fails.</p>
 */
public final class BidTimeoutTask implements com.belrenor.scheduler.Task {

    public final BidHandler owner;
    public final com.belrenor.pipeline.AdRequest request;
    public final com.belrenor.strategy.AdStrategy placement;

    public BidTimeoutTask(BidHandler owner, com.belrenor.pipeline.AdRequest request,
                          com.belrenor.strategy.AdStrategy placement) {
        this.owner = owner;
        this.request = request;
        this.placement = placement;
    }

    @Override
    public void run() {
        // A bid response already claimed the responded flag, so loading starts instead of failing.
        if (owner.responded.get()) {
            owner.loadAd(request);
            return;
        }
        // Set before failing so a late offer is reported once as lost. BidResponseCallback clears
        // the flag when it reports one.
        owner.timedOut.set(true);
        owner.fail(request, placement,
                com.belrenor.error.ErrorFactory.create("10005", ""),
                -3);
    }

    @Override
    public boolean isMainThread() {
        return false;
    }
}
