/*
 * Receives LoadManager events for the direct load that BidTokenCallback starts when no strategy
 * exists. Only onLoaded and onFailed act: each calls request.complete with either the strategy or
 * the error, and the other argument null. Start, ready and cancel events are ignored.
 */
package com.belrenor.bidding;

import com.belrenor.sdk.api.AdError;

/**
 * Bridges LoadManager callback events back into the AdRequest result model.
 */
public final class LoadCallback implements com.belrenor.manager.LoadListener {

    public final com.belrenor.pipeline.AdRequest request;

    public LoadCallback(com.belrenor.pipeline.AdRequest request) {
        this.request = request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onReady(com.belrenor.strategy.AdStrategy strategy) {
    }

    @Override
    public void onLoaded(com.belrenor.strategy.AdStrategy strategy) {
        request.complete(strategy, null);
    }

    @Override
    public void onFailed(AdError error) {
        request.complete(null, error);
    }

    @Override
    public void onCancel() {
    }
}
