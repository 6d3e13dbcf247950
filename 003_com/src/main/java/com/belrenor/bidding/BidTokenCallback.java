/*
 * Continues a bid once its token is ready. It marks the token with get_offer set to 2, records the
 * token time and moves the tracker from the token stage to the bid stage. It then sends a
 * one-token BidRequest through BidManager, with a BidResponseCallback taking the reply. A null
 * token, or a failure to add the field, fails the request with 10008 and -2 before anything is
 * sent. When no strategy was passed in, it also starts a direct background load whose result
 * reaches the request through LoadCallback.
 */
package com.belrenor.bidding;

import com.belrenor.sdk.api.ISDMAdManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Continues the bid request once the bid token is ready.
 *
 * <p>When no strategy was passed in, a direct load is started as well.</p>
 */
public final class BidTokenCallback implements ISDMAdManager.BidTokenCallBack {

    public final BidHandler owner;
    public final com.belrenor.pipeline.AdRequest request;
    public final com.belrenor.strategy.AdStrategy placement;
    public final String placementId;
    public final String adSourceId;
    /**
     * Passed unchanged into the BidRequest.
     */
    public final boolean isBidding;

    public BidTokenCallback(BidHandler owner, com.belrenor.pipeline.AdRequest request,
                            com.belrenor.strategy.AdStrategy placement, String placementId,
                            String adSourceId, boolean isBidding) {
        this.owner = owner;
        this.request = request;
        this.placement = placement;
        this.placementId = placementId;
        this.adSourceId = adSourceId;
        this.isBidding = isBidding;
    }

    @Override
    public void onComplete(JSONObject token) {
        if (token == null) {
            owner.fail(request, placement,
                    com.belrenor.error.ErrorFactory.create(
                            "10008",
                            "Bid request token is empty."), -2);
            return;
        }

        // JSONObject.put can throw; any throwable here is treated as an invalid token.
        try {
            token.put("get_offer", 2);
        } catch (Throwable t) {
            owner.fail(request, placement,
                    com.belrenor.error.ErrorFactory.create(
                            "10008",
                            "Bid request token is invalid."), -2);
            return;
        }

        long now = System.currentTimeMillis();
        com.belrenor.trace.TimingInfo timing = request.timing;
        if (timing != null) {
            // tokenTime is stamped only when timing exists; the bid stage starts right after the
            // token stage ends.
            timing.tokenTime = now;
        }
        com.belrenor.timing.AdLoadTracker tracker = request.tracker;
        if (tracker != null) {
            tracker.endStage("bidToken");
            tracker.startStage("bid");
        }

        List<JSONObject> bidRequests = new ArrayList<>();
        bidRequests.add(token);
        com.belrenor.request.BidRequest bidRequest =
                new com.belrenor.request.BidRequest(
                        placementId, adSourceId, placement, bidRequests, isBidding, false);
        // Tracker and the "bid" tag are copied onto both the request and its base, and only when a
        // tracker exists.
        if (request.tracker != null) {
            bidRequest.tracker = request.tracker;
            bidRequest.tag = "bid";
            bidRequest.base.tracker = request.tracker;
            bidRequest.base.tag = "bid";
        }

        com.belrenor.manager.BidManager.getInstance().send(
                bidRequest, new BidResponseCallback(owner, request, placement));

        // With a strategy present, the bid reply alone drives the load.
        if (placement != null) {
            return;
        }
        // No strategy yet: start a direct load alongside the bid request.
        request.fallbackLoad = true;
        // The load is built from adSourceId alone with no config, and it runs alongside the bid
        // rather than after it.
        com.belrenor.load.LoadOptions options = new com.belrenor.load.LoadOptions(adSourceId);
        options.config = null;
        options.listener = new LoadCallback(request);
        com.belrenor.load.LoadRequest loadRequest = new com.belrenor.load.LoadRequest(options);
        com.belrenor.executor.ThreadExecutor.getInstance().runInBackground(new LoadTask(loadRequest));
    }
}
