/*
 * Groups an issue string with two entry counts and a BetListInfo list, each held behind a getter
 * and setter that do no checking.
 */
package com.selralix.abp.other.game.model;

import java.io.Serializable;
import java.util.List;

public class MyLotteryInfo implements Serializable{
    private String issue;
    private int myLotteryCounts; //我的参与数量
    /**
     * Stored independently of myLotteryCounts and of betList's size; nothing here derives one
     * value from the others, so they can disagree.
     */
    private int myUnbetLotteryCounts; //剩余数量
    private List<BetListInfo> betList;

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public int getMyLotteryCounts() {
        return myLotteryCounts;
    }

    public void setMyLotteryCounts(int myLotteryCounts) {
        this.myLotteryCounts = myLotteryCounts;
    }

    public int getMyUnbetLotteryCounts() {
        return myUnbetLotteryCounts;
    }

    public void setMyUnbetLotteryCounts(int myUnbetLotteryCounts) {
        this.myUnbetLotteryCounts = myUnbetLotteryCounts;
    }

    public List<BetListInfo> getBetList() {
        return betList;
    }

    public void setBetList(List<BetListInfo> betList) {
        this.betList = betList;
    }
}
