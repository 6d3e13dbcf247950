/*
 * Plain data holder for a user's lottery state: entries waiting to be claimed, the next issue and
 * its start, and two counters. Every field is set and read only through its own setter and getter,
 * with no checks or derived values.
 */
package com.selralix.abp.my.account.model;

import java.util.List;

public class MyLotteryInfo {

    private List<PrizeToClaimedBean> prizeToClaimed;
    /**
     * nextBeginTime is a long and nextBegin a String; neither is derived from the other here, so
     * the two can disagree if only one is set.
     */
    private long nextBeginTime;
    private int lotteryCountsAfterLastLogin;
    private String nextIssue;
    private String nextBegin;
    private int notBettingCounts;

    public List<PrizeToClaimedBean> getPrizeToClaimed() {
        return prizeToClaimed;
    }

    public void setPrizeToClaimed(List<PrizeToClaimedBean> prizeToClaimed) {
        this.prizeToClaimed = prizeToClaimed;
    }

    public long getNextBeginTime() {
        return nextBeginTime;
    }

    public void setNextBeginTime(long nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    public int getLotteryCountsAfterLastLogin() {
        return lotteryCountsAfterLastLogin;
    }

    public void setLotteryCountsAfterLastLogin(int lotteryCountsAfterLastLogin) {
        this.lotteryCountsAfterLastLogin = lotteryCountsAfterLastLogin;
    }

    public String getNextIssue() {
        return nextIssue;
    }

    public void setNextIssue(String nextIssue) {
        this.nextIssue = nextIssue;
    }

    public int getNotBettingCounts() {
        return notBettingCounts;
    }

    public void setNotBettingCounts(int notBettingCounts) {
        this.notBettingCounts = notBettingCounts;
    }

    public String getNextBegin() {
        return nextBegin;
    }

    public void setNextBegin(String nextBegin) {
        this.nextBegin = nextBegin;
    }

    /**
     * One claimable entry: an issue string paired with its count.
     */
    public static class PrizeToClaimedBean {

        private String issue;
        private int count;

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
