/*
 * Holds account-wide statistics as a serializable data holder. For each of eight metrics (follows,
 * stories, zan, views, reviews, href, shares and collections) it keeps a total and a seven-day
 * increase, plus four follow series. Every accessor is a plain field read or write with no
 * validation or derived value. Totals and increases are therefore independent, and nothing checks
 * that an increase fits within its total or that a series matches the scalar fields.
 */
package com.selralix.abp.my.generalize.bean;

import java.io.Serializable;
import java.util.List;

public class StatisticsBean implements Serializable {

    /**
     * Fields come in pairs: a total followed by its seven-day increase. Being ints, they default
     * to 0, so a value that was never set reads as 0 rather than as missing.
     */
    private int totalFollow;
    private int sevenDaysFollowIncr;
    private int totalStories;
    private int sevenDaysStoriesIncr;
    private int totalZan;
    private int sevenDaysZanIncr;
    private int totalView;
    private int sevenDaysViewIncr;
    private int totalReview;
    private int sevenDaysReviewIncr;
    private int totalHref;
    private int sevenDaysHrefIncr;
    private int totalShare;
    private int sevenDaysShareIncr;
    private int totalCollection;
    private int sevenDaysCollectionIncr;

    /**
     * Nothing in this class ties the four follow series to each other or to sevenDaysFollowIncr.
     * No length is enforced either, so a list may hold more or fewer than seven entries. Each list
     * stays null until set.
     */
    private List<Integer> sevenDaysFollowIncrList;
    private List<Integer> sevenDaysFollowCancelList;
    private List<Integer> sevenDaysFollowGrowthList;
    private List<Integer> sevenDaysFollowTotalList;

    /**
     * The int getters can never return null, unlike the list getters below, so callers may use
     * them directly in arithmetic.
     */
    public int getTotalFollow() {
        return totalFollow;
    }

    public void setTotalFollow(int totalFollow) {
        this.totalFollow = totalFollow;
    }

    public int getSevenDaysFollowIncr() {
        return sevenDaysFollowIncr;
    }

    public void setSevenDaysFollowIncr(int sevenDaysFollowIncr) {
        this.sevenDaysFollowIncr = sevenDaysFollowIncr;
    }

    public int getTotalStories() {
        return totalStories;
    }

    public void setTotalStories(int totalStories) {
        this.totalStories = totalStories;
    }

    public int getSevenDaysStoriesIncr() {
        return sevenDaysStoriesIncr;
    }

    public void setSevenDaysStoriesIncr(int sevenDaysStoriesIncr) {
        this.sevenDaysStoriesIncr = sevenDaysStoriesIncr;
    }

    public int getTotalZan() {
        return totalZan;
    }

    public void setTotalZan(int totalZan) {
        this.totalZan = totalZan;
    }

    public int getSevenDaysZanIncr() {
        return sevenDaysZanIncr;
    }

    public void setSevenDaysZanIncr(int sevenDaysZanIncr) {
        this.sevenDaysZanIncr = sevenDaysZanIncr;
    }

    public int getTotalView() {
        return totalView;
    }

    public void setTotalView(int totalView) {
        this.totalView = totalView;
    }

    public int getSevenDaysViewIncr() {
        return sevenDaysViewIncr;
    }

    public void setSevenDaysViewIncr(int sevenDaysViewIncr) {
        this.sevenDaysViewIncr = sevenDaysViewIncr;
    }

    public int getTotalReview() {
        return totalReview;
    }

    public void setTotalReview(int totalReview) {
        this.totalReview = totalReview;
    }

    public int getSevenDaysReviewIncr() {
        return sevenDaysReviewIncr;
    }

    public void setSevenDaysReviewIncr(int sevenDaysReviewIncr) {
        this.sevenDaysReviewIncr = sevenDaysReviewIncr;
    }

    public int getTotalHref() {
        return totalHref;
    }

    public void setTotalHref(int totalHref) {
        this.totalHref = totalHref;
    }

    public int getSevenDaysHrefIncr() {
        return sevenDaysHrefIncr;
    }

    public void setSevenDaysHrefIncr(int sevenDaysHrefIncr) {
        this.sevenDaysHrefIncr = sevenDaysHrefIncr;
    }

    public int getTotalShare() {
        return totalShare;
    }

    public void setTotalShare(int totalShare) {
        this.totalShare = totalShare;
    }

    public int getSevenDaysShareIncr() {
        return sevenDaysShareIncr;
    }

    public void setSevenDaysShareIncr(int sevenDaysShareIncr) {
        this.sevenDaysShareIncr = sevenDaysShareIncr;
    }

    public int getTotalCollection() {
        return totalCollection;
    }

    public void setTotalCollection(int totalCollection) {
        this.totalCollection = totalCollection;
    }

    public int getSevenDaysCollectionIncr() {
        return sevenDaysCollectionIncr;
    }

    public void setSevenDaysCollectionIncr(int sevenDaysCollectionIncr) {
        this.sevenDaysCollectionIncr = sevenDaysCollectionIncr;
    }

    /**
     * The list accessors pass references through without copying. If a caller changes a list after
     * handing it to a setter, this bean returns the changed list.
     */
    public List<Integer> getSevenDaysFollowIncrList() {
        return sevenDaysFollowIncrList;
    }

    public void setSevenDaysFollowIncrList(List<Integer> sevenDaysFollowIncrList) {
        this.sevenDaysFollowIncrList = sevenDaysFollowIncrList;
    }

    public List<Integer> getSevenDaysFollowCancelList() {
        return sevenDaysFollowCancelList;
    }

    public void setSevenDaysFollowCancelList(List<Integer> sevenDaysFollowCancelList) {
        this.sevenDaysFollowCancelList = sevenDaysFollowCancelList;
    }

    public List<Integer> getSevenDaysFollowGrowthList() {
        return sevenDaysFollowGrowthList;
    }

    public void setSevenDaysFollowGrowthList(List<Integer> sevenDaysFollowGrowthList) {
        this.sevenDaysFollowGrowthList = sevenDaysFollowGrowthList;
    }

    public List<Integer> getSevenDaysFollowTotalList() {
        return sevenDaysFollowTotalList;
    }

    /**
     * Passing null is accepted, and later reads then return null, so callers of the getter must
     * handle that case.
     */
    public void setSevenDaysFollowTotalList(List<Integer> sevenDaysFollowTotalList) {
        this.sevenDaysFollowTotalList = sevenDaysFollowTotalList;
    }
}
