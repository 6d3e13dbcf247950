package com.selralix.abp.other.game.gameV2.model;

public class LotteryRulesBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long lastTemBetTimeSum;
        private String winLotteryNo;

        public long getLastTemBetTimeSum() {
            return lastTemBetTimeSum;
        }

        public String getWinLotteryNo() {
            return winLotteryNo;
        }
    }
}
