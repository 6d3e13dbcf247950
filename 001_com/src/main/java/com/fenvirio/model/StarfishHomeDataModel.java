/*
 * Gathers a list of StarfishHomeRewardsModel entries, a list of StarfishHomeProductModel entries
 * and an int userStarfish. Both lists stay null until set, so a caller that iterates them must
 * check for null first.
 */
package com.fenvirio.model;

import java.util.List;

public class StarfishHomeDataModel {
    private List<StarfishHomeRewardsModel> rewards;
    private List<StarfishHomeProductModel> product;
    /**
     * This is an int, so an unset value reads 0 rather than missing.
     */
    private int userStarfish;

    public List<StarfishHomeRewardsModel> getRewards() {
        return rewards;
    }

    public void setRewards(List<StarfishHomeRewardsModel> rewards) {
        this.rewards = rewards;
    }

    public List<StarfishHomeProductModel> getProduct() {
        return product;
    }

    public void setProduct(List<StarfishHomeProductModel> product) {
        this.product = product;
    }

    public int getUserStarfish() {
        return userStarfish;
    }

    public void setUserStarfish(int userStarfish) {
        this.userStarfish = userStarfish;
    }
}
