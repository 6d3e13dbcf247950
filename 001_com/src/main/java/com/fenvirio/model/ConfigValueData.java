/*
 * Mutable bean for a config response's data block. It holds ad settings, several int values, and
 * two lists of YQFishingIndexModel entries, one for freshwater and one for sea. It has only plain
 * getters and setters with no checks. Any field that is never set stays at 0 or null.
 */
package com.fenvirio.model;

import java.util.List;

public class ConfigValueData {
    private int interstitialInterval;
    private int adpercent;
    private int value;
    /**
     * The array is stored and returned by reference. A caller that edits the returned array
     * changes this object's state.
     */
    private int[] thirdAdOrder;
    private int display;
    private int trialvip;
    private int vip;
    private int normal;
    /**
     * Both lists stay null until they are set, so check them before iterating.
     */
    private List<YQFishingIndexModel> freshwater;
    private List<YQFishingIndexModel> sea;
    private int appPrivacyPolicy;

    public int getInterstitialInterval() {
        return interstitialInterval;
    }

    public void setInterstitialInterval(int interstitialInterval) {
        this.interstitialInterval = interstitialInterval;
    }

    public int getAdpercent() {
        return adpercent;
    }

    public void setAdpercent(int adpercent) {
        this.adpercent = adpercent;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int[] getThirdAdOrder() {
        return thirdAdOrder;
    }

    public void setThirdAdOrder(int[] thirdAdOrder) {
        this.thirdAdOrder = thirdAdOrder;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getTrialvip() {
        return trialvip;
    }

    public void setTrialvip(int trialvip) {
        this.trialvip = trialvip;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    /**
     * Returns the stored list itself, not a copy, so additions made through it show up here.
     */
    public List<YQFishingIndexModel> getFreshwater() {
        return freshwater;
    }

    public void setFreshwater(List<YQFishingIndexModel> freshwater) {
        this.freshwater = freshwater;
    }

    public List<YQFishingIndexModel> getSea() {
        return sea;
    }

    public void setSea(List<YQFishingIndexModel> sea) {
        this.sea = sea;
    }

    public int getAppPrivacyPolicy() {
        return appPrivacyPolicy;
    }

    public void setAppPrivacyPolicy(int appPrivacyPolicy) {
        this.appPrivacyPolicy = appPrivacyPolicy;
    }
}
