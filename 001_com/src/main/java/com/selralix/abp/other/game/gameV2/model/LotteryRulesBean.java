package com.selralix.abp.other.game.gameV2.model;

public class LotteryRulesBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private long lastTemBetTimeSum;
        private String winLotteryNo;

        public long getLastTemBetTimeSum() {
            return lastTemBetTimeSum;
        }

        public void setLastTemBetTimeSum(long lastTemBetTimeSum) {
            this.lastTemBetTimeSum = lastTemBetTimeSum;
        }

        public String getWinLotteryNo() {
            return winLotteryNo;
        }

        public void setWinLotteryNo(String winLotteryNo) {
            this.winLotteryNo = winLotteryNo;
        }
    }
}
