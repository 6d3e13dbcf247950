/*
 * Turns one bid-network reply into stored result state on an AdRequest, then hands control back to
 * the owning BidHandler. In onBidResponse, an error_code of 40006 inside placement_strategy closes
 * the bid, reports a tracking event and calls owner.retry. Otherwise, the first reply resolves a
 * strategy, checks the first returned ad and stores strategy, AdInfo and session on the request.
 * It then loads at once or schedules an ExpireTask for the rest of the strategy timeout. A reply
 * arriving after owner.responded is already true only records its strategy and may report a
 * late-ad loss. The responded and timedOut flags on the owner are shared with BidTimeoutTask.
 */
package com.belrenor.bidding;

import android.text.TextUtils;

import com.belrenor.sdk.api.format.SDMLossInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles bid-network responses and bridges them into BidHandler result state.
 *
 * <p>This callback resolves the strategy from the bid payload, validates the
 * returned ad source, stores the result on the request, and schedules the
 * follow-up load.</p>
 */
public final class BidResponseCallback implements com.belrenor.manager.BidListener {

    /**
     * Holds the atomic responded and timedOut flags that decide which path a reply takes; every
     * outcome goes through its fail, retry, finishRequest or loadAd.
     */
    public final BidHandler owner;
    public final com.belrenor.pipeline.AdRequest request;
    /**
     * May be null; used only for owner.fail and as the last argument of the late-ad loss report.
     */
    public final com.belrenor.strategy.AdStrategy placement;

    public BidResponseCallback(BidHandler owner, com.belrenor.pipeline.AdRequest request,
                               com.belrenor.strategy.AdStrategy placement) {
        this.owner = owner;
        this.request = request;
        this.placement = placement;
    }

    @Override
    public void onBidResponse(List ads, JSONObject bidResponse) {
        // A null payload or one without placement_strategy leaves errorCode at 0, so the normal
        // path runs.
        org.json.JSONObject placementStrategy = bidResponse != null
                ? bidResponse.optJSONObject("placement_strategy") : null;
        int errorCode = 0;
        if (placementStrategy != null) {
            errorCode = placementStrategy.optInt("error_code", 0);
        }
        // This code skips strategy resolution entirely; the request goes straight back to
        // owner.retry.
        if (errorCode == 40006) {
            long now;
            com.belrenor.pipeline.AdRequest request = this.request;
            BidHandler owner = this.owner;

            // Only the reply that flips responded from false to true does any work; a later reply
            // with the same code falls through to the return below.
            if (owner.responded.compareAndSet(false, true)) {
                com.belrenor.timing.AdLoadTracker tracker = request.tracker;
                if (tracker != null) {
                    boolean tokenStageCompleted = tracker.endStage("bidToken");
                    boolean bidStageCompleted = tracker.endStage("bid");
                    // The bid stage is cancelled rather than kept when ending the token stage
                    // returns true but ending the bid stage returns false.
                    if (tokenStageCompleted && !bidStageCompleted) {
                        tracker.cancelStage("bid");
                    }
                }

                // Cancels whichever timeout task the request holds (ExpireTask or TimeoutTask) so
                // it cannot load or fail this request after the reply has been handled.
                com.belrenor.scheduler.Task timeoutTask = request.timeoutTask;
                if (timeoutTask != null) {
                    com.belrenor.scheduler.TaskScheduler.getInstance().cancel(timeoutTask);
                }

                now = System.currentTimeMillis();
                com.belrenor.trace.TimingInfo responseTiming = request.timing;
                if (responseTiming != null) {
                    responseTiming.endTime = now;
                }
                request.recordTime(System.currentTimeMillis());
                request.responded = true;
                request.response = bidResponse;

                // placementId and adUnitId are copied into the event only when non-empty, so
                // otherwise the event keeps its own values for them.
                com.belrenor.event.TrackingEvent trackingEvent = new com.belrenor.event.TrackingEvent(
                        String.valueOf(request.adType),
                        String.valueOf(66));
                String errorCodeString = String.valueOf(errorCode);
                {
                    String placementId = request.placementId;
                    String adUnitId = request.adUnitId;
                    int loadStrategyType = request.strategyType;
                    now = System.currentTimeMillis();
                    trackingEvent.eventId = "3000021";
                    if (!TextUtils.isEmpty(placementId)) {
                        trackingEvent.placementId = placementId;
                    }
                    if (!TextUtils.isEmpty(adUnitId)) {
                        trackingEvent.adUnitId = adUnitId;
                    }
                    trackingEvent.strategyType = String.valueOf(loadStrategyType);
                    trackingEvent.errorCode = errorCodeString;
                    trackingEvent.timestamp = String.valueOf(now);
                    com.belrenor.report.EventReporter.report(trackingEvent);
                }

                owner.retry(request);
            }
            return;
        }
        // Normal path: runs at most once per owner, because responded stays true afterwards.
        if (owner.responded.compareAndSet(false, true)) {
            long now = System.currentTimeMillis();
            com.belrenor.trace.TimingInfo responseTiming = request.timing;
            if (responseTiming != null) {
                responseTiming.endTime = now;
            }
            request.recordTime(System.currentTimeMillis());
            request.response = bidResponse;
            com.belrenor.strategy.AdStrategy strategy = null;
            boolean fallbackStrategy = false;
            // Prefers the strategy parsed from this reply; the cached LoadManager strategy is used
            // only when strategyType is 2. For example, with strategyType 1 and an invalid parsed
            // strategy, strategy stays null and the request fails with 10006.
            com.belrenor.strategy.AdStrategy resolved = com.belrenor.manager.StrategyResolver.resolve(
                    request.adType, request.placementId, bidResponse);
            if (BidHandler.isValid(resolved, request.adType)) {
                strategy = resolved;
            } else if (request.strategyType == 2) {
                com.belrenor.strategy.AdStrategy apiStrategy =
                        com.belrenor.manager.LoadManager.getInstance().findStrategy(request.placementId);
                if (BidHandler.isValid(apiStrategy, request.adType)) {
                    strategy = apiStrategy;
                    fallbackStrategy = true;
                }
            }

            // All three failure exits below run the same steps in the same order: clearBidState,
            // end the bid stage, fail, reportFailure with -4, then finishRequest.
            if (strategy == null) {
                BidHandler.clearBidState(request);
                com.belrenor.timing.AdLoadTracker tracker = request.tracker;
                if (tracker != null) {
                    tracker.endStage("bid");
                }
                request.fail(com.belrenor.error.ErrorFactory.create(
                        "10006",
                        "Bid response placement strategy is invalid."));
                BidHandler.reportFailure(request, BidHandler.codeOf(strategy), -4);
                owner.finishRequest(request);
                return;
            }

            if (ads == null || ads.isEmpty()) {
                BidHandler.clearBidState(request);
                com.belrenor.timing.AdLoadTracker tracker = request.tracker;
                if (tracker != null) {
                    tracker.endStage("bid");
                }
                request.fail(com.belrenor.error.ErrorFactory.create(
                        "10008",
                        "Bid response bidding result is empty."));
                BidHandler.reportFailure(request, BidHandler.codeOf(strategy), -4);
                owner.finishRequest(request);
                return;
            }

            // Apply the "adx_st" settings from the response, or from the cached strategy.
            if (!fallbackStrategy && bidResponse.optJSONObject("placement_strategy") != null) {
                if (!ads.isEmpty()) {
                    JSONObject responseStrategy = bidResponse.optJSONObject("placement_strategy");
                    com.belrenor.manager.StrategyResolver.applyAdxSettings(ads,
                            responseStrategy != null ? responseStrategy.optJSONObject("adx_st") : null);
                }
            } else if (!ads.isEmpty()) {
                // Used when the strategy came from the cache, or when the reply has no
                // placement_strategy; a null json passes null settings to applyAdxSettings.
                JSONObject strategyJson = strategy.json;
                com.belrenor.manager.StrategyResolver.applyAdxSettings(ads,
                        strategyJson != null ? strategyJson.optJSONObject("adx_st") : null);
            }

            // Only the first ad is examined. It is accepted when adSourceId is non-empty, equals
            // offerSourceId and networkFirmId is 66; anything else leaves adInfo null.
            com.belrenor.bid.AdData ad = (com.belrenor.bid.AdData) ads.get(0);
            com.belrenor.ad.AdInfo adInfo = null;
            if (ad != null && !TextUtils.isEmpty(ad.adSourceId)
                    && TextUtils.equals(ad.adSourceId, ad.offerSourceId) && ad.networkFirmId == 66) {
                com.belrenor.ad.AdInfo strategyAdInfo = strategy.getBidAdInfo();
                // A strategy bid slot with a different non-empty source id fails the request with
                // both ids in the message; adInfo stays null, so the shared failure exit runs
                // below.
                if (strategyAdInfo != null && !TextUtils.isEmpty(strategyAdInfo.adSourceId)
                        && !TextUtils.equals(ad.adSourceId, strategyAdInfo.adSourceId)) {
                    request.fail(com.belrenor.error.ErrorFactory.create("10008",
                            "Bid response bidding ad source is invalid. strategy="
                                    + strategyAdInfo.adSourceId + " offer=" + ad.adSourceId));
                } else {
                    // Starts from a copy of the strategy's bid AdInfo, or from a new AdInfo(4)
                    // with empty extras. Source, network id, price and bidType 1 are then taken
                    // from the ad.
                    adInfo = strategyAdInfo != null
                            ? strategyAdInfo.copy() : new com.belrenor.ad.AdInfo(4);
                    adInfo.networkFirmId = ad.networkFirmId;
                    adInfo.adSourceId = ad.adSourceId;
                    adInfo.bidType = 1;
                    adInfo.price = ad.price;
                    if (strategyAdInfo == null) {
                        adInfo.serverExtra = "";
                        adInfo.localExtras = new HashMap<>();
                    }
                }
            }
            if (adInfo == null) {
                BidHandler.clearBidState(request);
                com.belrenor.timing.AdLoadTracker tracker = request.tracker;
                if (tracker != null) {
                    tracker.endStage("bid");
                }
                // Keeps the more specific mismatch error set above instead of overwriting it with
                // the generic one.
                if (request.error == null) {
                    request.fail(com.belrenor.error.ErrorFactory.create(
                            "10008",
                            "Bid response bidding ad source is invalid."));
                }
                BidHandler.reportFailure(request, BidHandler.codeOf(strategy), -4);
                owner.finishRequest(request);
                return;
            }

            adInfo.adData = ad;
            adInfo.bindAdData(ad, 0, ad.valid ? 1 : 0);

            // An invalid ad is still stored and loaded, but it is also reported as a loss with
            // internal loss info 3.
            if (!ad.valid) {
                com.belrenor.loss.LossReporter.report(ad, SDMLossInfo.newInternalLossInfo(3),
                        request.loadId, true);
            }

            request.strategy = strategy;
            request.adInfo = adInfo;
            request.bidData = ad;
            request.session = com.belrenor.session.SessionFactory.create(request.adUnitId, strategy, adInfo);
            request.session.tracker = request.tracker;

            // Only strategies parsed from this reply are recorded, so a cached fallback is not
            // written back.
            if (!fallbackStrategy) {
                BidHandler.recordStrategy(request.placementId, strategy, bidResponse);
            }
            com.belrenor.result.ResultReporter.report(request.loadId, strategy);
            // With bidReady set, TimeoutScheduler returns early and does not arm its own
            // TimeoutTask for this request.
            request.bidReady = true;
            com.belrenor.timing.AdLoadTracker readyTracker = request.tracker;
            if (readyTracker != null) {
                synchronized (readyTracker) {
                }
            }
            com.belrenor.timing.AdLoadTracker bidTracker = request.tracker;
            if (bidTracker != null) {
                bidTracker.endStage("bid");
            }
            BidHandler.clearBidState(request);

            // The remaining wait is the strategy timeout, or 3000 ms when that is zero or
            // negative, minus the bid time. For example, with timeout 0 and a bid that took 1200
            // ms, ExpireTask is scheduled after 1800 ms; at 3500 ms spent, loadAd runs
            // immediately.
            long timeout = strategy.timeout;
            if (timeout <= 0) {
                timeout = 3000L;
            }
            long spent = request.timing != null
                    ? request.timing.endTime - request.timing.startTime : 0;
            // A null timing or a negative difference counts as 0 ms spent.
            if (spent <= 0) spent = 0;
            long remaining = timeout - spent;
            if (remaining <= 0) {
                owner.loadAd(request);
            } else {
                ExpireTask expireTask = new ExpireTask(owner, request);
                // Stored so that a 40006 reply can cancel the pending load through
                // request.timeoutTask.
                request.timeoutTask = expireTask;
                com.belrenor.scheduler.TaskScheduler.getInstance().executor.schedule(
                        expireTask, remaining);
            }

            // Success is reported and retry is called in both the immediate and the scheduled
            // case.
            BidHandler.reportSuccess(request, adInfo, 0);
            owner.retry(request);
            return;
        }

        String placementId = request.placementId;

        // A late reply still records a valid strategy from its payload, even though it no longer
        // affects this request.
        com.belrenor.strategy.AdStrategy strategy = com.belrenor.manager.StrategyResolver.resolve(
                request.adType, request.placementId, bidResponse);
        if (BidHandler.isValid(strategy, request.adType)) {
            BidHandler.recordStrategy(request.placementId, strategy, bidResponse);
        }

        // timedOut is set by BidTimeoutTask. compareAndSet clears it, so at most one late reply
        // reports its first ad as a loss with internal loss info 2.
        if (owner.timedOut.get() && ads != null && !ads.isEmpty()) {
            com.belrenor.bid.AdData lateAd = (com.belrenor.bid.AdData) ads.get(0);
            if (lateAd != null && owner.timedOut.compareAndSet(true, false)) {
                TextUtils.isEmpty(lateAd.sourceTag);
                com.belrenor.loss.LossReporter.report(lateAd,
                        SDMLossInfo.newInternalLossInfo(2),
                        request.loadId, placement != null);
            }
        }
    }

    @Override
    public void onBidEmpty(List adResponse) {
        // The list argument is not read; every empty reply fails with 10008 and the same -4 code
        // used for bid-response failures.
        owner.fail(request, placement,
                com.belrenor.error.ErrorFactory.create(
                        "10008",
                        "Bid response does not include result data."),
                -4);
    }

    @Override
    public void onBidError(com.belrenor.error.ErrorInfo error) {
        // Passes the network's error through unchanged, with -4.
        owner.fail(request, placement, error, -4);
    }
}
