/*
 * Runnable that hands its LoadRequest to the LoadManager singleton, so BidTokenCallback can submit
 * the load through the background executor.
 */
package com.belrenor.bidding;

/**
 * Submits a load request to LoadManager.
 */
public final class LoadTask implements Runnable {

    public final com.belrenor.load.LoadRequest task;

    public LoadTask(com.belrenor.load.LoadRequest task) {
        this.task = task;
    }

    @Override
    public void run() {
        com.belrenor.manager.LoadManager.getInstance().load(task);
    }
}
