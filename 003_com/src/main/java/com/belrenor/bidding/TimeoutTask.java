/*
 * Runs when the TimeoutScheduler delay elapses. It fails the request with 10005 and then calls
 * onTimeout on the scheduler that created it.
 */
package com.belrenor.bidding;

/**
 * Failure path to run when a request exceeds its configured timeout window.
 */
public final class TimeoutTask implements com.belrenor.scheduler.Task {

    public final TimeoutScheduler owner;
    public final com.belrenor.pipeline.AdRequest request;

    public TimeoutTask(TimeoutScheduler owner, com.belrenor.pipeline.AdRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        // The failure is set first, so the request already carries the 10005 error when onTimeout
        // runs.
        request.fail(com.belrenor.error.ErrorFactory.create("10005", ""));
        com.belrenor.timing.AdLoadTracker tracker = request.tracker;
        if (tracker != null) {
            synchronized (tracker) {
            }
        }
        owner.onTimeout(request);
    }

    @Override
    public boolean isMainThread() {
        return false;
    }
}
