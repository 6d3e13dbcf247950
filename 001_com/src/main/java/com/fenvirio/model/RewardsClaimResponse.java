/*
 * Wraps one RewardsClaimData under data; it is null until setData is called.
 */
package com.fenvirio.model;

public class RewardsClaimResponse {
    private RewardsClaimData data;

    public RewardsClaimData getData() {
        return data;
    }

    public void setData(RewardsClaimData data) {
        this.data = data;
    }
}
