/*
 * Immutable snapshot of one rewarded playback to report. It copies the request and placement ids
 * out of the ad and turns null bid, user and ad-unit ids into empty strings, so later steps can
 * put them into JSON as given.
 */
package com.belrenor.reward;

import com.belrenor.ad.AdInfo;

public final class PlaybackReport {
    public final int type;
    public final AdInfo ad;
    public final String requestId;
    public final String placementId;
    public final String bidId;
    public final String userId;
    public final String adUnitId;
    public final int quantity;
    public final long startTime;
    public final long callbackTime;
    public final long playDuration;
    public final ReportSettings settings;

    public PlaybackReport(int type, AdInfo ad, String userId, String adUnitId, int quantity,
                          long startTime, long callbackTime, long playDuration, ReportSettings settings) {
        this.type = type;
        this.ad = ad;
        // Reading fields from ad throws NullPointerException when ad is null, so a report built
        // here always holds a non-null ad.
        this.requestId = ad.requestId;
        this.placementId = ad.placementId;
        String adBidId = ad.bidId;
        this.bidId = adBidId == null ? "" : adBidId;
        this.userId = userId == null ? "" : userId;
        this.adUnitId = adUnitId != null ? adUnitId : "";
        this.quantity = quantity;
        this.startTime = startTime;
        this.callbackTime = callbackTime;
        this.playDuration = playDuration;
        this.settings = settings;
    }
}
