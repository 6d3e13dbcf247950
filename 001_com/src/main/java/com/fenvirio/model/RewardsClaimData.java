/*
 * Holds one int rewards value, which reads 0 until it is set.
 */
package com.fenvirio.model;

public class RewardsClaimData {

    private int rewards;
    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }
}
