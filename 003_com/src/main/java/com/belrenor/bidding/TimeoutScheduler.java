/*
 * Pipeline step that arms a TimeoutTask for a request still waiting on its bid, with a delay equal
 * to the strategy timeout minus the time already spent; every branch returns true, so the chain
 * always continues.
 */
package com.belrenor.bidding;

/**
 * Schedules a timeout task whose delay equals the remaining strategy timeout.
 */
public final class TimeoutScheduler extends com.belrenor.pipeline.RequestHandler {

    @Override
    public boolean handle(com.belrenor.pipeline.AdRequest request) {
        // Nothing to time out once the request is finished or BidResponseCallback has stored its
        // bid.
        if (request.isDone() || request.bidReady) {
            return true;
        }
        // A response that already armed its own task keeps that task.
        if (request.responded && request.timeoutTask != null) {
            return true;
        }

        com.belrenor.trace.TimingInfo timing = request.timing;
        if (timing != null) {
            // For example, a strategy timeout of 5000 ms with 2000 ms spent schedules the task
            // after 3000 ms; with no strategy the base is 3000 ms. A null timing schedules
            // nothing.
            long spent = timing.endTime - timing.startTime;
            if (spent <= 0) spent = 0;
            long timeoutMs = (request.strategy != null) ? request.strategy.timeout : 3000L;
            TimeoutTask task = new TimeoutTask(this, request);
            com.belrenor.scheduler.TaskScheduler.getInstance().executor.schedule(
                    task, timeoutMs - spent);
            request.timeoutTask = task;
        }
        return true;
    }
}
